/*
 * Shows a message in a dialog with no title. newInstance stores the text in the arguments Bundle
 * under "msg", and onCreate reads it back. onCreateView inflates the layout and puts the text into
 * its TextView.
 */
package com.belvivia.master.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.master.R;

public class DialogFailure   extends BaseDialogFragment
{

    /**
     * This field is static, so it holds the view of the most recently created DialogFailure and is
     * shared by all instances.
     */
    private static View mContentView;
    private TextView dialog_msg;
    private String  mMessage;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PanelDialog);
        Bundle args = getArguments();
        // Reading the message from the arguments lets it survive when the fragment is recreated,
        // for example after a rotation.
        mMessage = args.getString("msg");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        mContentView = inflater.inflate(R.layout.dialog_failure, container, false);
        dialog_msg = (TextView) mContentView.findViewById(R.id.dialog_msg);
        dialog_msg.setText(mMessage);
        return mContentView;
    }
    public static  DialogFailure newInstance(String msg){

        DialogFailure f = new DialogFailure();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        f.setArguments(args);
        return f;
    }

}
