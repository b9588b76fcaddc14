package com.belvivia.master.event;

import android.app.Activity;
import android.content.Intent;

import com.belvivia.master.application.MyApplication;

import java.util.ArrayList;

/**
 * Opens the next screen, then closes every screen of the flow held in MyApplication and this one.
 */
public class CloseActivitiesRunnable extends AutoRunnable {
    private final Intent intent;

    public CloseActivitiesRunnable(Activity activity, Intent intent) {
        super(activity);
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
        // A copy, since each screen's finish() takes it out of the list.
        for (Activity open : new ArrayList<Activity>(((MyApplication) activity.getApplication()).getActivitieList())) {
            if (open != activity) {
                open.finish();
            }
        }
        super.run();
    }
}
