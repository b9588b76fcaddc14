/*
 * Lets the user give an order a star rating and a written comment, then submits them with the
 * order id taken from the "orderId" extra. The title's right button trims the text and calls
 * GetSaveCommentsControl with the current star count. On a 1007 message the screen shows a success
 * dialog, sets result 1014 and closes itself through AutoRunnable.
 */
package com.belvivia.master.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belvivia.master.R;
import com.belvivia.master.control.GetSaveCommentsControl;
import com.belvivia.master.dialog.DialogManager;
import com.belvivia.master.event.AutoRunnable;
import com.belvivia.master.event.TitleClickEvent;
import com.belvivia.master.utils.AutoCloseActivityUtil;

/**
 * 评价页面
 */
public class AppraiseActivity extends BaseFragmentActivity {

	private RatingBar ratingbar;
	/**
	 * Starts at 5, so the request sends five stars if the bar is never touched.
	 */
	private int stars = 5;

	private EditText pingjia;
	private String txt_pingjia;

	private String orderId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraise);
		inittitlebar("评价订单", "", "提交");

		ratingbar = (RatingBar) findViewById(R.id.rating_bar);
		pingjia = (EditText) findViewById(R.id.pingjia);

		// A step of 1 keeps ratings whole, so the (int) cast in the listener drops nothing; a
		// rating of 4.0 becomes 4.
		ratingbar.setStepSize(1);
		
		if(getIntent()!=null || getIntent().getExtras().get("orderId")!=null){
			orderId = (String) getIntent().getExtras().get("orderId");
		}
		
		
		setTitleEvent(new TitleClickEvent() {

			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
				txt_pingjia = pingjia.getText().toString().trim();
				GetSaveCommentsControl.getSaveComments(mContext, orderId, txt_pingjia, stars, handler);
			}
		});

		ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				stars = (int) rating;
			}
		});

	}




	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1001:
				showloading();
				break;
			case 1005:
				hideLoading();
				break;
			case 1007:
				DialogManager.DialogSuccessFragment(mContext, "订单评价成功");
				setResult(1014);
				AutoCloseActivityUtil.autoFinish(new AutoRunnable(mContext));
				break;

			default:
				break;
			}

		}
	};

}
