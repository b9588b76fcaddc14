/*
 * Collects a car's plate, frame number, purchase year and mileage for a car model passed in under
 * "carInfo", and submits them through GetAddMyCarControl.addCarText. onCreate reads the model from
 * the intent, fills the header line, and wires the title bar: left closes, right validates and
 * submits. The handler answers the control's messages: 1001 and 1005 show and hide the loading
 * dialog, and 1007 copies the entered values and the returned id into carBean before routing on.
 * The route depends on app.isAcount(): either back towards MyLoveCarActivity, or forward to
 * SelectGoodsActivity carrying carBean.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvivia.master.R;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.bean.car.CustomCarIdBaseBean;
import com.belvivia.master.control.GetAddMyCarControl;
import com.belvivia.master.dialog.DialogManager;
import com.belvivia.master.event.CloseActivitiesRunnable;
import com.belvivia.master.event.TitleClickEvent;
import com.belvivia.master.utils.AutoCloseActivityUtil;
import com.belvivia.master.utils.PreferenceUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddTypeCarTextActivity extends  BaseFragmentActivity {

	public static final String TAG = AddTypeCarTextActivity.class.getName();


	private EditText car_code;
	private EditText car_number;
	private EditText car_year;
	private TextView car_info;

	private EditText car_driver;

	private CarBean bean;
	private CarBean carBean;
	private String categoryName;
	private TextWatcher mVarValueTextWatcher;

	private String carNo;//车牌号
	private String carcode;//车架号
	private String carnumber;
	private String carName;//车的型号
	private String displayment;//车的排量
	private String caryear;//购车年份
	private String buyYear;//购车年份
	private String carId;//车的id
	private String driveDistance;//总公里数
	private String imageFile = null;
	private String mobile;//手机号
	private String id;
	private String cardriver;
	private String carFrame;


	private MyApplication app;

	/**
	 * Passed unchanged as the first argument of addCarText; nothing in this class reassigns it.
	 */
	private int type = 1;//1为文字，0为图片


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addtype_text);
		inittitlebar("添加车型","","确定");

		app = (MyApplication) mContext.getApplication();
		// Registered in the application's activity list so it can be closed together with the
		// other steps; finish() (or destruction without it) removes it again.
		app.getActivitieList().add(this);

		// carBean is used later by the header text and the 1007 branch, and carId is the one value
		// the submit check tests for null.
		if (getIntent() != null && getIntent().getExtras().getSerializable("carInfo") != null) {
			carBean = (CarBean) getIntent().getSerializableExtra("carInfo");
			carId = carBean.getTypeId();
			carName = carBean.getName();
			categoryName = carBean.getName();
			displayment = carBean.getDisplayment();
		}

		car_code = (EditText) findViewById(R.id.car_code);
		car_number = (EditText) findViewById(R.id.car_number);
		car_driver = (EditText) findViewById(R.id.car_driver);
		car_info = (TextView) findViewById(R.id.car_info);
		// The brand name comes from the "categoryName" preference that CarBrandActivity writes
		// when a brand is tapped, with "1" as the fallback; it is followed by model name, year
		// type plus the 款 suffix, and displacement, separated by two spaces.
		car_info.setText(PreferenceUtils.getPrefString(mContext,"categoryName","1")+"  "+ carBean.getName() + "  " + carBean.getYearType() + "款" + "  "+ carBean.getDisplayment());
		car_year = (EditText) findViewById(R.id.car_year);
		car_year.setOnClickListener(this);
		setTitleEvent(new TitleClickEvent() {

			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
				carNo = car_code.getText().toString();
				driveDistance = car_driver.getText().toString();
				carFrame = car_number.getText().toString();
				buyYear = car_year.getText().toString();

				// Any empty field, or no model id, shows the toast and sends nothing. Text is not
				// trimmed, so a field holding only a space counts as filled.
				if(carNo.equals("") || carId==null || carFrame.equals("") || buyYear.equals("") || driveDistance.equals("")){
					Toast.makeText(mContext, "信息填写不完整，请填写完整",Toast.LENGTH_SHORT).show();
				}else{
					LogUtils.d(carId+carNo+carFrame+buyYear+driveDistance+"数据");
					// The handler receives the loading messages and the 1007 result for this
					// request.
					GetAddMyCarControl.addCarText(mContext, type, carNo, carId, carFrame, buyYear, driveDistance, handler);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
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
				// The response carries the new record's id in getMydata().getCustomCar_id(); it
				// becomes carBean's id, while the model's type id is kept as carId.
				CustomCarIdBaseBean customCarIdBaseBean = (CustomCarIdBaseBean) msg.getData().getSerializable("content");
				DialogManager.DialogSuccessFragment(mContext, "爱车添加成功");
				// These values are read again from the views when the result arrives, not taken
				// from the fields captured on submit.
				carBean.setCarNo(car_code.getText().toString());
				carBean.setBuyYear(car_year.getText().toString());
				carBean.setCarFrame(car_number.getText().toString());
				carBean.setCarId(carBean.getTypeId());
				carBean.setId(customCarIdBaseBean.getMydata().getCustomCar_id());
				carBean.setCarName(carBean.getName());
				carBean.setCategoryLogo(app.getCategoryLogo());
				carBean.setCategoryName(PreferenceUtils.getPrefString(mContext, "categoryName", "1"));
				carBean.setTextType(2);
				if (app.isAcount()) {
					Intent fragmentIntent = new Intent(mContext, MyLoveCarActivity.class);
					// Result code 100 is set before the delayed close, so the caller receives it
					// when this screen finishes.
					AddTypeCarTextActivity.this.setResult(100);
					AutoCloseActivityUtil.autoFinish(new CloseActivitiesRunnable(mContext, fragmentIntent));
				} else {
					Intent intent = new Intent(AddTypeCarTextActivity.this, SelectGoodsActivity.class);
					intent.putExtra("carInfo", carBean);
					AutoCloseActivityUtil.autoFinish(new CloseActivitiesRunnable(mContext, intent));
				}
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 判断车牌号
	 * 
	 * @param carNo
	 * @return
	 */
	public static boolean iscarNoNo(String carNo) {
		boolean b = false;
		String str = "[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
		Pattern pattern = Pattern.compile(str);
		Matcher match = pattern.matcher(carNo);
		if (match.matches()) {
			b = true;
		} else {
			b = false;
		}
		return b;
	}


	@Override
	public void finish() {
		app.getActivitieList().remove(this);
		super.finish();
	}
}
