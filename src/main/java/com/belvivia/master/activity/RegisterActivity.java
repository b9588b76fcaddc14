/*
 * Registers a user by phone number and verification code. Tapping the code button reads the phone
 * field, requests a code and starts a one-second countdown that keeps the button disabled. Tapping
 * the title's right action sends that phone and the typed code to GetLoginControl. A 1008 reply
 * whose status is ok saves the phone on the application object and closes the screen. The same
 * handler carries both the network replies and the countdown runnable.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivia.master.R;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.base.CheckBean;
import com.belvivia.master.control.GetLoginControl;
import com.belvivia.master.control.GetVerificationCodeControl;
import com.belvivia.master.event.TitleClickEvent;

/**
 * 注册
 */
public class RegisterActivity extends BaseFragmentActivity {
    private TextView btn_login;
    private Button btn_validation;
    private EditText validation;
    private EditText mobile;
    private String phone;
    private String code;
    private int time = 60;
    /**
     * Static field, set in onCreate from the activity's application.
     */
    public static MyApplication app;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1008:
                    CheckBean bean = (CheckBean) msg.getData().getSerializable("content");
                    // Any status other than ok leaves the screen open with nothing shown.
                    if (bean.getStatus().equals("ok")) {
                        app.setMobile(phone);
                        finish();
                    }
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        inittitlebar("我", "", "注册");
        app = (MyApplication) mContext.getApplication();
        setTitleEvent(new TitleClickEvent() {

            @Override
            public void rightClick() {
                //注册
                code = validation.getText().toString().trim();
                // phone is the value captured when the code button was last tapped, not the
                // current field text, so the code button has to be tapped first.
                GetLoginControl.login(mContext, phone, code, handler);
            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        initview();
    }

    private void initview() {
        btn_login = (TextView) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        validation = (EditText) findViewById(R.id.validation);
        code = validation.getText().toString().trim();
        mobile = (EditText) findViewById(R.id.mobile);
        btn_validation = (Button) findViewById(R.id.btn_validation);
        btn_validation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_validation:
                //发送获取验证码接口
                phone = mobile.getText().toString().trim();
                GetVerificationCodeControl.getVerificationCode(mContext, phone, handler);
                // The runnable re-posts itself every second. With time at 60 the button shows 60,
                // then 59, down to 1. The next run finds 0, re-enables the button and resets time
                // to 60, about sixty seconds in total.
                handler.post(new Runnable() {
                    public void run() {
                        if (time > 0) {
                            btn_validation.setClickable(false);
                            btn_validation.setText("重发(" + time + ")");
                            //设置不可点击的颜色
                            btn_validation.setTextColor(mContext.getResources().getColor(R.color.txt_hint_color));
                            handler.postDelayed(this, 1000);
                            --time;
                        } else {
                            btn_validation.setClickable(true);
                            btn_validation.setText("获取验证码");
                            btn_validation.setTextColor(mContext.getResources().getColor(R.color.black));
                            time = 60;
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown reposts itself every second; it ends with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
