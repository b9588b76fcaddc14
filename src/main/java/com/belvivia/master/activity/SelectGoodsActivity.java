/*
 * Shows the chosen car at the top of the screen, asks GetAllProductControl for that car's product
 * catalog, and builds one animated category block for each non-empty product group when the
 * handler receives message 1007. Each block's GirdViewGroup is kept in ArrayItem, so tapping next
 * can gather one selected ProductBean per group. Those goods go to OrderCreateActivity together
 * with the car and the remark text. The activity adds itself to the application's activity list in
 * onCreate and removes itself in finish, which the title bar's back action relies on to close the
 * whole chain. onCreate needs a CarBean under the "carInfo" extra; without it the screen shows a
 * toast and closes itself.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvivia.master.Config;
import com.belvivia.master.R;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.bean.product.AllProductBaseBean;
import com.belvivia.master.bean.product.AllProductBean;
import com.belvivia.master.bean.product.ProductBean;
import com.belvivia.master.bean.product.ProductListBean;
import com.belvivia.master.control.GetAllProductControl;
import com.belvivia.master.event.AutoRunnable;
import com.belvivia.master.event.TitleClickEvent;
import com.belvivia.master.utils.AutoCloseActivityUtil;
import com.belvivia.master.utils.SigleToast;
import com.belvivia.master.views.GirdViewGroup;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class SelectGoodsActivity extends BaseFragmentActivity {
	public static final String TAG = SelectGoodsActivity.class.getName();
	private LinearLayout goodes_layout;
	/**
	 * Holds the selection gathered on the latest tap of next.
	 */
	private ArrayList<ProductBean> goodList;
	private ArrayList<ProductBean> allGoodList;
	private int goodsCatalogNum = -1;// 商品种类数量
	/**
	 * One grid per shown category, in display order; getSelectedGoods reads them in this order, so
	 * the goods sent on follow the category order.
	 */
	private ArrayList<GirdViewGroup> ArrayItem = new ArrayList<GirdViewGroup>();
	private Button next;// 下一步
	private EditText remarkEdit;
	private MyApplication app;
	/**
	 * Its text type picks both the header layout and how the back button behaves.
	 */
	private CarBean carInfoBean;
	private LinearLayout lay;
	/**
	 * lay and grid are overwritten for every category added, so they only ever refer to the most
	 * recently inflated block.
	 */
	private GirdViewGroup grid;
	/**
	 * Height of the most recently laid-out category block, used as that block's slide-in distance.
	 */
	private float heigh;
	private LinearLayout beizhu;
	/**
	 * Measured height of the remark block; until the first layout pass it is 0, and the remark
	 * slide-in then starts at its final position.
	 */
	private float beizhuheigh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_goods);
		app = (MyApplication) mContext.getApplication();
		// Registration here is paired with the removal in finish.
		app.getActivitieList().add(this);

		goodes_layout = (LinearLayout) findViewById(R.id.goodes_layout);
		beizhu = (LinearLayout) findViewById(R.id.beizhu);

		// Re-measures the remark block on every layout pass so addGoodsCatalog can slide it by its
		// current height.
		ViewTreeObserver vto = beizhu.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				beizhuheigh = beizhu.getHeight();
				LogUtils.d(TAG + "View的高度：" + heigh);

			}
		});

		inittitlebar("选择项目", "", null);
		// Read before the title event is set so leftClick can check it, but only checked for null
		// further down.
		carInfoBean = (CarBean) getIntent().getSerializableExtra("carInfo");
		setTitleEvent(new TitleClickEvent() {

			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				// Types 1 and 2 close every registered activity, type 0 (or no car) only this one,
				// and any other value does nothing.
				switch (carInfoBean == null ? 0 : carInfoBean.getTextType()) {
				case 0:
					finish();
					break;
				case 1:
					// This loop ends only because each finished activity removes itself from the
					// list, as this class's finish does; otherwise get(0) would keep returning the
					// same entry.
					while (app.getActivitieList().size() > 0) {
						app.getActivitieList().get(0).finish();
					}
					break;
				case 2:
					while (app.getActivitieList().size() > 0) {
						app.getActivitieList().get(0).finish();
					}
					break;
				default:

					break;
				}
			}
		});

		// Without a car, the screen toasts, closes itself and returns before any header is built
		// or any request is sent.
		if (carInfoBean == null) {
			SigleToast.showToast(mContext, "carInfoBean数据异常，请重试", Toast.LENGTH_SHORT);
			AutoCloseActivityUtil.autoFinish(new AutoRunnable(mContext));
			return;
		}
		View carInfoView;
		// Text type 1 shows a licence photo decoded from a local file; every other type shows the
		// brand logo loaded from Config.IMAGE_ROOT plus the logo name.
		if (carInfoBean.getTextType() == 1) {
			carInfoView = View.inflate(mContext, R.layout.item_car_license,
					null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			carInfoView.setLayoutParams(params);
			TextView carInfo = (TextView) carInfoView
					.findViewById(R.id.car_info);
			// The line reads category, car name, year followed by "款", then displacement,
			// separated by spaces.
			carInfo.setText(carInfoBean.getCategoryName() + " "
					+ carInfoBean.getCarName() + " "
					+ carInfoBean.getYearType() + "款 "
					+ carInfoBean.getDisplayment());
			String licensePath = carInfoBean.getFilePath();// 得到车牌
			// decodeFile returns null if the file cannot be decoded, and the image view is then
			// left empty.
			Bitmap license = BitmapFactory.decodeFile(licensePath);
			ImageView carIcon = (ImageView) carInfoView
					.findViewById(R.id.license);
			carIcon.setImageBitmap(license);
		} else {
			carInfoView = View.inflate(mContext, R.layout.item_car_info_icon,
					null);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			carInfoView.setLayoutParams(params);

			TextView carInfo = (TextView) carInfoView
					.findViewById(R.id.car_info);
			// With no car number the text is a single line; otherwise the number sits on its own
			// line above the model text.
			if (carInfoBean.getCarNo().equals("")) {
				carInfo.setText(carInfoBean.getCategoryName() + " "
						+ carInfoBean.getCarName() + " "
						+ carInfoBean.getYearType() + "款 "
						+ carInfoBean.getDisplayment());
			} else {
				carInfo.setText(carInfoBean.getCarNo() + "\n"
						+ carInfoBean.getCategoryName() + " "
						+ carInfoBean.getCarName() + " "
						+ carInfoBean.getYearType() + "款 "
						+ carInfoBean.getDisplayment());
			}
			ImageView carIcon = (ImageView) carInfoView
					.findViewById(R.id.image);
			BitmapUtils bitmapUtils = new BitmapUtils(
					mContext.getApplicationContext());
			// RGB_565 uses two bytes per pixel instead of the four of ARGB_8888.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			bitmapUtils.display(carIcon, Config.IMAGE_ROOT
					+ carInfoBean.getCategoryLogo());
		}

		LinearLayout carinfoLayout = (LinearLayout) findViewById(R.id.carinfo_layout);
		carinfoLayout.addView(carInfoView);
		// Taps on the header and on next go to this activity's onClick.
		carinfoLayout.setOnClickListener(this);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
		remarkEdit = (EditText) findViewById(R.id.remark);
		remarkEdit.setOnClickListener(this);
		// Results come back on the handler: 1001 shows the loading indicator, 1005 hides it, and
		// 1007 carries the catalog.
		GetAllProductControl.getAllProduct(mContext, "1",
				carInfoBean.getCarId(), handler);

	}

	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 1007:
				AllProductBaseBean products = (AllProductBaseBean) msg.getData()
						.getSerializable("content");
				// Only the first AllProductBean in the response is displayed.
				initGoods(products.getMydata().get(0));
				break;
			case 1001:
				showloading();
				break;
			case 1005:
				hideLoading();
				break;
			default:
				break;
			}
		};

	};

	@SuppressWarnings({ "unchecked" })
	private void initGoods(AllProductBean allProductBean) {
		// With no catalog nothing is added, so next finds no selection and shows its toast.
		if (allProductBean == null
				|| allProductBean.getProductlist().size() == 0) {
			return;
		}

		allGoodList = new ArrayList<ProductBean>();
		// Groups without products are skipped; for example, groups holding 3, 0 and 2 products
		// give two blocks, and ArrayItem grows by two.
		for (int i = 0; i < allProductBean.getProductlist().size(); i++) {
			int productCount = allProductBean.getProductlist().get(i)
					.getProducts().size();
			if (productCount == 0)
				continue;
			View view = addGoodsCatalog(allProductBean.getProductlist()
					.get(i));// 添加一个商品分类
			GirdViewGroup rg = (GirdViewGroup) view
					.findViewById(R.id.goods_group);
			// 设置数据给商品组
			rg.setData(allProductBean.getProductlist().get(i).getProducts());
			ArrayItem.add(rg);
			((LinearLayout) findViewById(R.id.goodes_layout)).addView(view);

		}

	}

	// 添加一个商品分类
	private View addGoodsCatalog(ProductListBean goodsCatalog) {
		// Inflates one category block, gives it a top margin, schedules its slide-in, restarts the
		// remark slide and sets the category title.
		final View view = View.inflate(mContext, R.layout.item_select_goods,
				null);

		lay = (LinearLayout) view.findViewById(R.id.xiangmu);
		grid = (GirdViewGroup) view.findViewById(R.id.goods_group);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(
				0,
				(int) getResources().getDimension(
						R.dimen.act_select_big_margin), 0, 0);
		view.setLayoutParams(params);

		// Once the block has a height, it slides down from its own height above into place with an
		// overshoot over 1000 ms; a block 300 px tall starts 300 px higher.
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				heigh = view.getHeight();
				LogUtils.d(TAG + "View的高度：" + heigh);
				TranslateAnimation animation = new TranslateAnimation(0, 0,
						-heigh, 0);
				animation.setInterpolator(new OvershootInterpolator());
				animation.setDuration(1000);
				animation.setStartOffset(0);
				animation.setFillAfter(true);

				view.startAnimation(animation);
				// Removing the listener makes the slide play once instead of on every later layout
				// pass.
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});

		// The remark block is slid again each time a category is added, using its last measured
		// height.
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				-beizhuheigh, 0);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(1000);
		animation.setStartOffset(0);
		animation.setFillAfter(true);

		beizhu.startAnimation(animation);

		TextView categoryNameView = (TextView) view
				.findViewById(R.id.category_name);
		// Raises the grid above its siblings in the block's drawing order.
		grid.bringToFront();

		String categoryName = goodsCatalog.getName();
		categoryNameView.setText(categoryName);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carinfo_layout:
			// Opens the car picker, marked by the "xuanze" extra.
			Intent intents = new Intent(mContext, MyLoveCarActivity.class);
			intents.putExtra("xuanze", "xuanze");
			startActivity(intents);
			break;
		case R.id.next:
			Intent intent = new Intent(mContext, OrderCreateActivity.class);
			intent.putExtra("carInfo", carInfoBean);
			// An empty selection stops here with a toast, and no screen is opened.
			goodList = getSelectedGoods();
			if (goodList.size() == 0) {
				SigleToast.showToast(mContext, "请选择您要购买的服务", Toast.LENGTH_SHORT);
				return;
			}
			intent.putExtra("goodes", goodList);
			intent.putExtra("remark", remarkEdit.getText().toString());
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	/**
	 * Adds one product for each grid whose selection is not null, in grid order; with three grids
	 * and nothing picked in the middle one, the list holds two items.
	 */
	private ArrayList<ProductBean> getSelectedGoods() {
		ArrayList<ProductBean> goodsList = new ArrayList<ProductBean>();
		for (int i = 0; i < ArrayItem.size(); i++) {
			if (ArrayItem.get(i).getSelcetedData() != null) {
				ProductBean product = ArrayItem.get(i).getSelcetedData();
				goodsList.add(product);
			}
		}
		return goodsList;
	}

	@Override
	public void finish() {
		// Removal comes before super.finish so the back loop sees the list shrink.
		app.getActivitieList().remove(this);
		super.finish();
	}

}
