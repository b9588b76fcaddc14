/*
 * Turns the raw reply codes from XutilsHttpUtils into the codes each caller's handler expects. For
 * a 1003 reply, the "content" payload is copied into a fresh Message whose what is the success
 * code: 1007 unless the constructor was given another. Codes 1004 and 1005 both become 1005, 1001
 * passes through, and any other code is dropped.
 */
package com.belvivia.master.control;

import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

public class MyHandler  extends Handler
{
    private  Handler handlerControl;
    /**
     * Callers set this per request, for example 1012 for more orders or 400 for service times.
     */
    private int successCode;
    /**
     * The constructors are package-private, so only classes in this package can create one.
     */
    MyHandler(Handler handlerControl)
    {
        this.handlerControl = handlerControl;
        successCode = 1007;

    }
    MyHandler(Handler handlerControl, int successCode)
    {
        this.handlerControl = handlerControl;
        this.successCode = successCode;

    }
    @Override
    public void handleMessage(Message msg)
    {

        switch (msg.what)
        {
            case 1003:
                Serializable serializable = msg.getData().getSerializable("content");
                Message msgControl = Message.obtain();
                msgControl.what = successCode;
                msgControl.getData().putSerializable("content", serializable);
                handlerControl.sendMessage(msgControl);
                break;
            case 1004:
            case 1005:
                handlerControl.sendEmptyMessage(1005);
                break;
            case 1001:
                handlerControl.sendEmptyMessage(1001);
                break;
        }
    }
}
