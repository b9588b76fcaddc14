/*
 * Logs in with a phone number and an SMS code. The code button checks the number, requests a code
 * through GetVerificationCodeControl and starts a countdown on the same handler. The right title
 * button checks the number format and a non-empty code before calling GetLoginControl.login. A
 * 1008 reply saves the phone to preferences and the application, sets result 1008 and closes the
 * screen automatically. The text button opens RegisterActivity.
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
import android.widget.Toast;

import com.belvivia.master.R;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.control.GetLoginControl;
import com.belvivia.master.control.GetVerificationCodeControl;
import com.belvivia.master.dialog.DialogManager;
import com.belvivia.master.event.AutoRunnable;
import com.belvivia.master.event.TitleClickEvent;
import com.belvivia.master.utils.AutoCloseActivityUtil;
import com.belvivia.master.utils.PreferenceUtils;
import com.belvivia.master.utils.SigleToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @描述： 登入界面
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener{
    private EditText validation,mobile;
    private Button btn_validation;
    private String phone,code;
    private TextView btn_login;
    /**
     * Seconds left in the countdown; it runs from 60 down to 0 and is reset to 60 when the button
     * is enabled again.
     */
    private int time = 60;
    public static MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        inittitlebar("我","","登录");
        app= (MyApplication) mContext.getApplication();

        setTitleEvent(new TitleClickEvent() {
            @Override
            public void leftClick() {
                LoginActivity.this.finish();
            }

            @Override
            public void rightClick() {
                phone=mobile.getText().toString().trim();
                code=validation.getText().toString().trim();
                // trim never returns null, so the format check alone decides; an empty number
                // fails the pattern and shows the format toast.
                if(phone!=null && !isMobileNo(phone)){
                    SigleToast.showToast(mContext,"手机号格式有误，请重新输入",Toast.LENGTH_LONG);
                }else if(code!=null && !code.equals("")){
                    GetLoginControl.login(mContext,phone,code,handler);
                }else{
                    SigleToast.showToast(mContext,"请输入验证码",Toast.LENGTH_LONG);
                }
            }
        });
        initview();
    }

    private void initview() {
        btn_login= (TextView) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        validation= (EditText) findViewById(R.id.validation);
        // Read while the field is still empty; rightClick reads the field again before use.
        code=validation.getText().toString().trim();
        mobile= (EditText) findViewById(R.id.mobile);
        btn_validation= (Button) findViewById(R.id.btn_validation);
        btn_validation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_validation:
                phone=mobile.getText().toString().trim();
                if(!isMobileNo(phone)){
                    SigleToast.showToast(mContext,"手机号格式有误，请重新输入",Toast.LENGTH_LONG);
                }else{
                    GetVerificationCodeControl.getVerificationCode(mContext, phone, handler);
                    // The first run happens at once and shows 60. Each later run, one second
                    // apart, shows the next value: 60, 59, ... 1. When time reaches 0, the next
                    // run re-enables the button, about 60 seconds after the tap. The button stays
                    // unclickable while counting, so a second countdown cannot start.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (time > 0){
                                btn_validation.setClickable(false);
                                btn_validation.setText("重发(" + time
                                        + ")");
                                btn_validation.setTextColor(mContext.getResources().getColor(R.color.txt_hint_color));
                                handler.postDelayed(this, 1000);
                                time--;
                            }else{
                                btn_validation.setClickable(true);
                                btn_validation.setText("获取验证码");
                                btn_validation.setTextColor(mContext.getResources().getColor(R.color.black));
                                time = 60;
                            }
                        }

                    });
                }
                break;
            case R.id.btn_login:
                Intent intent=new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The pattern accepts 11 digits starting 13 plus any digit, 15 plus any digit but 4, or 18
     * plus any digit but 1 or 4. For example, "13812345678" matches and "15412345678" does not.
     * matches() requires the whole string to fit, so a twelfth digit fails.
     */
    public static boolean isMobileNo(String mobile){
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[^1^4,\\D]))\\d{8}");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    showloading();
                    break;
                case 1005:
                    hideLoading();
                    break;
                case 1007:
                    SigleToast.showToast(mContext,"获取验证码成功",Toast.LENGTH_SHORT);
                    break;
                case 1008:
                    // Saves the number read at the last right title tap, which is the one sent to
                    // login.
                    PreferenceUtils.setPrefString(mContext, "mobile", phone);
                    app.setMobile(phone);
                    DialogManager.DialogSuccessFragment(mContext, "登录成功");
                    // Set before the delayed close, so the caller sees 1008.
                    setResult(1008);
                    AutoCloseActivityUtil.autoFinish(new AutoRunnable(mContext));
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The countdown reposts itself every second; it ends with the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
