/*
 * Sends user feedback and closes after success. The submit button passes the trimmed text to
 * GetAddSuggestionControl with handler; a 1007 reply shows a success dialog and schedules an
 * automatic close. The finish override sets result 1008 when the application holds a mobile
 * number, for both the back button and the automatic close.
 */
package com.belvivia.master.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvivia.master.R;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.control.GetAddSuggestionControl;
import com.belvivia.master.dialog.DialogManager;
import com.belvivia.master.event.AutoRunnable;
import com.belvivia.master.event.TitleClickEvent;
import com.belvivia.master.utils.AutoCloseActivityUtil;
import com.lidroid.xutils.util.LogUtils;

/**
 * @描述：意见反馈页面
 */
public class FeedBackActivity extends BaseFragmentActivity{
    public static final String TAG = FeedBackActivity.class.getName();
    private Button btn_tijiao;
    private EditText suggestion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        suggestion= (EditText) findViewById(R.id.suggestion);
        // The listener refers to btn_tijiao, which is assigned a few lines below; this works
        // because focus callbacks only run after onCreate returns. The blue background is never
        // switched back when focus is lost.
        suggestion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    btn_tijiao.setBackgroundResource(R.drawable.btn_blue);
                }
            }
        });
        btn_tijiao= (Button) findViewById(R.id.btn_tijiao);
        btn_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces becomes empty and is not sent.
                String msg=suggestion.getText().toString().trim();
                LogUtils.d(msg+"意见反馈信息");
                if(msg!=null && !msg.equals("")){
                    GetAddSuggestionControl.getSuggest(mContext, msg, handler);
                }
            }
        });
        inittitlebar("意见反馈","","");
        setTitleEvent(new TitleClickEvent() {
            @Override
            public void leftClick() {
                FeedBackActivity.this.finish();
            }

            @Override
            public void rightClick() {
            }
        });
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
                    DialogManager.DialogSuccessFragment(mContext, "提交成功");
                    AutoCloseActivityUtil.autoFinish(new AutoRunnable(mContext));
                    break;
            }
        }
    };

    /**
     * Every close path, back title click or automatic close after 1007, passes through here, so
     * result 1008 depends only on whether a mobile is stored.
     */
    public void finish() {
        MyApplication app= (MyApplication) getApplication();
        if(app.getMobile()!=null){//已经登录
            setResult(1008);
        }
        super.finish();
    }
}
