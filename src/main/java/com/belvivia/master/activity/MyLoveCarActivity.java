/*
 * Shows the user's cars in a list filled by GetMyCarControl, which reports back through the
 * handler. Code 1001 shows the loading indicator, 1005 hides it, and 1007 replaces the adapter's
 * rows with the returned cars or attaches the empty view for a null or empty result. Loading
 * starts in onCreate only when the application holds a mobile number, and again when a child
 * screen returns result code 100. The title's right button and the add button both open
 * CarBrandActivity.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belvivia.master.R;
import com.belvivia.master.adapter.LoveCarListAdapter;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.bean.car.LoveCarListBaseBean;
import com.belvivia.master.control.GetMyCarControl;
import com.belvivia.master.event.TitleClickEvent;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

/**
 * Screen listing the user's cars. It registers itself in the application's activity list and
 * removes itself again in finish() or, failing that, when destroyed. A tapped car opens
 * SelectGoodsActivity only when the launching intent carries the matching extras.
 */
public class MyLoveCarActivity extends BaseFragmentActivity {
	private String TAG = MyLoveCarActivity.class.getSimpleName();

	private ListView list;

	private Button addcar;
	
	private MyApplication app;

	private BitmapUtils bitmapUtils;// 异步加载图片
	
	/**
	 * Backing list given to the adapter when it is built; the handler changes rows through the
	 * adapter's clearAll and add, not through this field.
	 */
	private ArrayList<CarBean> loveCarListBeans;

	private LoveCarListAdapter loveCarListAdapter;
	private View emptyView;

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				showloading();
				break;
			case 1005:
				LogUtils.d("StatusCode.ON_FINISH");
				hideLoading();
				break;
			case 1007:
				LoveCarListBaseBean loveCarListBaseBean = (LoveCarListBaseBean) msg.getData()
						.getSerializable("content");
				// Runs before the null and empty checks, so a null or empty result also drops the
				// rows of an earlier load.
				loveCarListAdapter.clearAll();
				if (loveCarListBaseBean.getMydata() != null) {
					if (loveCarListBaseBean.getMydata().size() == 0) {
						// ListView shows the empty view only while its adapter is empty, so a
						// later load with cars hides it again.
						list.setEmptyView(emptyView);
					} else {
						loveCarListAdapter.add(loveCarListBaseBean.getMydata());
					}
				} else {
					list.setEmptyView(emptyView);
				}
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_love);
		inittitleaddbar("我的爱车", "", "");
		app = (MyApplication) mContext.getApplication();
		// Must stay paired with the removal in finish() (or in onDestroy, without it).
		app.getActivitieList().add(this);
		setTitleEvent(new TitleClickEvent() {

			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
				Intent intent = new Intent(mContext, CarBrandActivity.class);
				startActivity(intent);
			}
		});

		addcar = (Button) findViewById(R.id.btn_addcar);
		list = (ListView) findViewById(R.id.list);
		// Car logos load through this xUtils loader, with the logo icon as both placeholder and
		// failure image; RGB_565 uses two bytes per pixel instead of four and has no alpha.
		bitmapUtils = new BitmapUtils(mContext.getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_car_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_car_logo);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		loveCarListBeans = new ArrayList<CarBean>();
		loveCarListAdapter = new LoveCarListAdapter (mContext, bitmapUtils, loveCarListBeans, R.layout.list_lovecar);
		emptyView = findViewById(R.id.empty_view);
		
		// 登录状态处理
		if (app.getMobile() != null) {
			firstLoad();
		} else {
			// Without a mobile number no request is sent, so the list stays empty and shows the
			// empty view.
			list.setEmptyView(emptyView);
		}
		list.setAdapter(loveCarListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// While app.isAcount() returns true, taps on cars do nothing.
				if (!app.isAcount()) {
				CarBean carBean = (CarBean) parent.getItemAtPosition(position);
				// OrderCreateActivity shows type 1 as a licence photo and any other value as plate
				// plus model text, so 0 selects the text form.
				carBean.setTextType(0);
				// With "shangmen", goods selection opens and this screen stays. With "xuanze" and
				// no "lookcar", this screen also finishes. Without extras a tap does nothing.
				if (getIntent() != null
						&& getIntent().getStringExtra("shangmen") != null) {
					Intent intent = new Intent(mContext,
							SelectGoodsActivity.class);
					intent.putExtra("carInfo", carBean);
					startActivityForResult(intent, 1);
				} else if (getIntent().getStringExtra("lookcar") == null
						&& getIntent().getStringExtra("xuanze") != null) {
					Intent intent = new Intent(mContext,
							SelectGoodsActivity.class);
					intent.putExtra("carInfo", carBean);
					startActivityForResult(intent, 1);
					// This screen closes right after starting the child, so it is gone before the
					// child's result could arrive.
					finish();
				}
				}
			}
		});

		addcar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyLoveCarActivity.this, CarBrandActivity.class);
				startActivity(intent);
				setAnimation();
			}
		});
	}

	@Override
	public void finish() {
		// The caller receives 1008 only when a mobile number is present; otherwise the result is
		// left as it was.
		if (app.getMobile()!=null) {
			setResult(1008);
		}
		// Unregisters before super.finish(), so the application's list does not keep a finished
		// screen.
		app.getActivitieList().remove(this);
		super.finish();

	}

	private void firstLoad() {
		GetMyCarControl.getMyCar(mContext, handler);
	}

	// 返回车型进行刷新
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch reads the result code and ignores the request code, so any child started for
		// a result that returns 100 reloads the list.
		switch (resultCode) {
		case 100:
			firstLoad();
			break;
		default:
			break;
		}
	}

	/**
	 * Each row fades in over 200 ms while sliding down over 300 ms from one row height above its
	 * place. The set lasts as long as its longest child, 300 ms, so the 0.5 delay starts each next
	 * row 150 ms after the previous one.
	 */
	private LayoutAnimationController getListAnim() {
		// 获取listview动画
		// 创建动画Set集合
		AnimationSet set = new AnimationSet(true);
		// 创建Alpha渐变动画
		Animation animation = new AlphaAnimation(0.0f,1.0f);
		animation.setDuration(200);
		// 将alpha渐变动画添加到set中；
		set.addAnimation(animation);
		// 创建Translate 位移动画，以自身为单位，1.0表示自身的1倍长度；
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		// 将渐变动画加入到动画集合中
		set.addAnimation(animation);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		return controller;
	}

}
