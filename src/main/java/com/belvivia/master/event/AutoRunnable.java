/*
 * A Runnable that removes the screen's dialog through DialogManager and then finishes the
 * activity.
 */
package com.belvivia.master.event;

import android.app.Activity;

import com.belvivia.master.dialog.DialogManager;

/**
 * Closes the screen and its dialog.
 */
public class AutoRunnable implements Runnable {
    protected final Activity activity;

    public AutoRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Subclasses such as CloseActivitiesRunnable run this step last, through super.run().
        DialogManager.removeDialog(activity);
        activity.finish();
    }
}
