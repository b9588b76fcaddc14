/*
 * A dialog fragment without a title that shows one success message, taken from its "msg" argument.
 */
package com.belvivia.master.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.master.R;

public class DialogSuccess extends BaseDialogFragment
{
    private String  mMessage;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.PanelDialog);
        // Reading from the arguments lets the message survive when the system recreates the
        // fragment. Create it through newInstance, or getArguments() returns null here.
        mMessage = getArguments().getString("msg");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_success, container, false);
        ((TextView) view.findViewById(R.id.dialog_msg)).setText(mMessage);
        return view;
    }

    /**
     * Puts msg into the argument bundle that onCreate reads.
     */
    public static DialogSuccess newInstance(String msg){
        DialogSuccess f = new DialogSuccess();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        f.setArguments(args);
        return f;
    }
}
