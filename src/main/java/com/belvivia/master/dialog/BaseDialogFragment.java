/*
 * Common DialogFragment base for these dialogs. getContentView returns null here, and subclasses
 * may override it.
 */
package com.belvivia.master.dialog;

import android.support.v4.app.DialogFragment;
import android.view.View;

public  class  BaseDialogFragment extends DialogFragment
{

    public View getContentView()
    {
        return null;
    }

}
