/*
 * Robolectric tests that drive the app's core screens (splash, main menu, SMS login, registration
 * and the dialog manager) with real clicks, then check texts, toasts, started intents, result
 * codes and the login state. State is shared through the application object that app() returns:
 * screens write the account flag and mobile into it, and the assertions read them back.
 * requestCode is the common first step of the login and register tests. It types the phone number,
 * taps the code button and polls the server until a code for that number is recorded.
 */
package com.belvivia.master;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;

import com.belvivia.master.activity.AddressActivity;
import com.belvivia.master.activity.BaoXianActivity;
import com.belvivia.master.activity.FeedBackActivity;
import com.belvivia.master.activity.LoginActivity;
import com.belvivia.master.activity.MainActivity;
import com.belvivia.master.activity.MyLoveCarActivity;
import com.belvivia.master.activity.OrderListActivity;
import com.belvivia.master.activity.RegisterActivity;
import com.belvivia.master.activity.SplashActivity;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.dialog.BaseDialogFragment;
import com.belvivia.master.dialog.DialogFailure;
import com.belvivia.master.dialog.DialogManager;
import com.belvivia.master.dialog.DialogSuccess;
import com.belvivia.master.dialog.ProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoreTest extends AppTest {

    /**
     * Casts Robolectric's running application so tests can read the account flag and the stored
     * mobile that screens write into it.
     */
    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashShowsVersionThenChannelAndOpensMain() {
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals("app版本:1.0", text(splash, R.id.version));
        // The first two taps leave the version text unchanged and only the third switches it to
        // the channel line, so the check after two taps pins the switch at exactly three taps.
        splash.findViewById(R.id.version).performClick();
        splash.findViewById(R.id.version).performClick();
        assertEquals("app版本:1.0", text(splash, R.id.version));
        splash.findViewById(R.id.version).performClick();
        assertEquals("升级渠道：official", text(splash, R.id.version));
        // Advancing the clock by 2500 ms is enough for the splash delay to run out; the screen
        // then finishes and MainActivity is the next activity it started.
        idle(2500);
        assertTrue(splash.isFinishing());
        assertNotNull(next(splash, MainActivity.class));
    }

    @Test
    public void mainEntriesOpenEachFeature() {
        MainActivity main = start(MainActivity.class, null);
        // Both car entries open MyLoveCarActivity and are told apart by the extra ("shangmen" or
        // "lookcar") and by the account flag: false for order service, true for my cars.
        main.findViewById(R.id.btn_order_service).performClick();
        assertFalse(app().isAcount());
        assertNotNull(next(main, MyLoveCarActivity.class).getIntent().getStringExtra("shangmen"));
        main.findViewById(R.id.btn_my_cars).performClick();
        assertTrue(app().isAcount());
        assertNotNull(next(main, MyLoveCarActivity.class).getIntent().getStringExtra("lookcar"));
        main.findViewById(R.id.btn_my_address).performClick();
        assertEquals("person", next(main, AddressActivity.class).getIntent().getStringExtra("order"));
        // The remaining entries only need their target class checked, so the two arrays are
        // parallel and index i of ids must match index i of screens.
        int[] ids = {R.id.btn_my_orders, R.id.btn_feedback, R.id.btn_insurance, R.id.btn_main_login};
        Class<?>[] screens = {OrderListActivity.class, FeedBackActivity.class, BaoXianActivity.class, LoginActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
    }

    /** Types the phone and asks for a code as a user does; returns the code the stand-in sent. */
    private static String requestCode(Activity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
        // idle(10) lets the click's posted work run; the code comes back later, so waitFor polls
        // until a code for this exact mobile exists, and the return reads that same value.
        screen.findViewById(R.id.btn_validation).performClick();
        idle(10);
        waitFor(() -> server.lastCode(mobile) != null);
        return server.lastCode(mobile);
    }

    @Test
    public void loginBySmsCode() {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.mobile)).setText("12345");
        login.findViewById(R.id.btn_validation).performClick();
        // A five-digit number fails the format check at once, with this toast and no wait, so
        // nothing is sent for it.
        assertEquals("手机号格式有误，请重新输入", latestToast());

        String code = requestCode(login, "13800000001");
        Button resend = (Button) login.findViewById(R.id.btn_validation);
        // After a successful request the button becomes a countdown whose label starts with "重发(".
        assertTrue(resend.getText().toString().startsWith("重发("));
        waitFor(() -> "获取验证码成功".equals(latestToast()));

        ((EditText) login.findViewById(R.id.validation)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.title_right).performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));
        // A rejected code must leave no mobile on the application.
        assertNull(app().getMobile());

        ((EditText) login.findViewById(R.id.validation)).setText(code);
        login.findViewById(R.id.title_right).performClick();
        waitFor(login::isFinishing);
        // A successful login finishes with result code 1008 for whichever screen opened it.
        assertEquals(1008, shadowOf(login).getResultCode());
        assertEquals("13800000001", app().getMobile());
        // The mobile is also written to the default shared preferences under "mobile", so it
        // outlasts the application object.
        assertEquals("13800000001", PreferenceManager.getDefaultSharedPreferences(login).getString("mobile", null));
        // Running the clock 61 s past the request ends the countdown and restores the button's
        // original label.
        idle(61000);
        assertEquals("获取验证码", resend.getText().toString());
    }

    @Test
    public void registerLogsInAndCloses() {
        RegisterActivity register = start(RegisterActivity.class, null);
        // Registration uses the same mobile, code and confirm ids as login, and a correct code
        // both signs in and closes the screen.
        String code = requestCode(register, "15900000002");
        ((EditText) register.findViewById(R.id.validation)).setText(code);
        register.findViewById(R.id.title_right).performClick();
        waitFor(register::isFinishing);
        assertEquals("15900000002", app().getMobile());
    }

    @Test
    public void dialogManagerShowsOneDialogAtATime() {
        FragmentActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle(10) after each call lets the fragment transaction commit before isAdded or the tag
        // lookup is checked.
        ProgressDialog progress = DialogManager.ProgressDialogFragment(screen, screen.getLayoutInflater().inflate(R.layout.dialog_progress, null));
        idle(10);
        assertTrue(progress.isAdded());
        // Showing the success dialog removes the progress dialog, and the new one takes the
        // "dialog_center" tag, so at most one dialog holds that tag at a time.
        DialogSuccess success = DialogManager.DialogSuccessFragment(screen, "提交成功");
        idle(10);
        assertFalse(progress.isAdded());
        assertEquals(success, screen.getSupportFragmentManager().findFragmentByTag("dialog_center"));
        DialogFailure failure = DialogManager.DialogFailureFragment(screen, "失败");
        idle(10);
        assertFalse(success.isAdded());
        BaseDialogFragment shown = (BaseDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_center");
        assertEquals(failure, shown);
        // removeDialog drops whichever dialog holds the tag, here the failure dialog.
        DialogManager.removeDialog(screen);
        idle(10);
        assertFalse(failure.isAdded());
    }
}
