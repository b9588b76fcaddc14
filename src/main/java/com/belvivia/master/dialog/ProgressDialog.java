/*
 * A dialog fragment that displays a view built elsewhere instead of inflating a layout of its own.
 */
package com.belvivia.master.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvivia.master.R;

/**
 * Shows the progress view that the screen inflated (dialog_progress).
 */
public class ProgressDialog extends BaseDialogFragment
{
    private View mContentView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PanelDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Returns the given view as it is; it is null unless newInstance set it.
        return mContentView;
    }

    @Override
    public View getContentView()
    {
        return mContentView;
    }

    public static ProgressDialog newInstance(View contentView){
        ProgressDialog f = new ProgressDialog();
        // Set directly on the field, so only an instance made by this method has a view to show.
        f.mContentView = contentView;
        return f;
    }
}
