package com.belvivia.master;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.belvivia.master.application.MyApplication;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the API stand-in on 127.0.0.1 and helpers that run the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final ApiStandIn server = ApiStandIn.shared();

    /** Runs the main looper, moving its clock on, until cond holds; fails after 15 s of real time. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Moves the main looper's clock on by ms, running what falls due. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Makes mobile an account on the stand-in through its SMS code and logs the app in as LoginActivity does. */
    protected static String logIn(String mobile) {
        server.call("/login/getLoginMsg", "mobile", mobile);
        server.call("/login/login", "mobile", mobile, "verify_code", server.lastCode(mobile));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("mobile", mobile).commit();
        ((MyApplication) RuntimeEnvironment.getApplication()).setMobile(mobile);
        return mobile;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen that from asked for last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + intent);
        }
        return start(cls, intent);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
