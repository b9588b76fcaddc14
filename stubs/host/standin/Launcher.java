package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.master.R;
import com.belvivia.master.activity.MainActivity;
import com.belvivia.master.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's launcher: starts the API stand-in on 127.0.0.1, runs the app's start (SplashActivity,
 * then the screen it opens) under Robolectric and prints what the main screen shows, one text a line.
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final ApiStandIn server = ApiStandIn.shared();

    @Test
    public void launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println(((TextView) splash.findViewById(R.id.version)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        print(main.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
