/*
 * Shows progress, success and failure dialogs so that each new one replaces the one shown before
 * it. Each show method first dismisses whatever fragment is found under the shared tag. It then
 * builds the new dialog, shows it with a fade under that same tag, and returns it. The Activity
 * passed in must be a FragmentActivity, because every method casts it.
 */
package com.belvivia.master.dialog;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

public class DialogManager {

    /**
     * All three kinds share one tag, so any of them replaces any other.
     */
    private static String mDialogTag = "dialog_center";
    public static   ProgressDialog  ProgressDialogFragment(Activity  activity , View progressContent){

        final FragmentActivity fragmentActivity = (FragmentActivity) activity;
        removeDialog(fragmentActivity);
        ProgressDialog newFragment = ProgressDialog.newInstance(progressContent);
        // 设置两个参数 显示和 tag
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // show adds the fragment and commits the transaction itself, so no separate commit is
        // needed.
        newFragment.show(ft, mDialogTag);
         return newFragment;
    }
    public static   DialogSuccess  DialogSuccessFragment(Activity  activity , String msg){
        final FragmentActivity fragmentActivity = (FragmentActivity) activity;
        removeDialog(fragmentActivity);
        DialogSuccess newFragment = DialogSuccess.newInstance( msg);
        // 设置两个参数 显示和 tag
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
         newFragment.show(ft, mDialogTag);
         return newFragment;
    }
    public  static DialogFailure DialogFailureFragment(Activity  activity , String msg){
        final FragmentActivity fragmentActivity = (FragmentActivity) activity;
        removeDialog(fragmentActivity);
        DialogFailure newFragment = DialogFailure.newInstance( msg);
        // 设置两个参数 显示和 tag
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        newFragment.show(ft, mDialogTag);
        return newFragment;
    }
    /**
     * Errors are caught and printed rather than thrown. This includes a fragment under the tag
     * that is not a BaseDialogFragment.
     */
    public  static void removeDialog(Activity  activity){
        try{
            final FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                    .beginTransaction();
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            BaseDialogFragment prev = (BaseDialogFragment) fragmentActivity.getSupportFragmentManager()
                    .findFragmentByTag(mDialogTag);

            // When nothing is shown under the tag, this method does nothing.
            if (prev != null) {
                prev.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
