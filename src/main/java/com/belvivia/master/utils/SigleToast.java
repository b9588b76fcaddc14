package com.belvivia.master.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new one replaces the one still showing.
 */
public class SigleToast {
    private static Toast toast;

    public static void showToast(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
