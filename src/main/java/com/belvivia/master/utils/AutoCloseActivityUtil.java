package com.belvivia.master.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a closing step after a short delay, so that the success dialog is seen first.
 */
public class AutoCloseActivityUtil {
    public static final long DELAY = 1500L;

    public static void autoFinish(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, DELAY);
    }
}
