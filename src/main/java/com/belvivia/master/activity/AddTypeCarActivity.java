/*
 * Lets the user finish adding a chosen car model, either by typing details on
 * AddTypeCarTextActivity or by picking a licence image and uploading it. A picked image is turned
 * into a local file path, copied into the cache first when it comes from a content provider, and
 * passed to GetAddMyCarControl.AddCar with the model's typeId and the handler. The handler then
 * drives the screen: it shows and hides the loading view and prints the upload percent. On success
 * it completes the CarBean and closes the flow. The screen adds itself to MyApplication's activity
 * list so CloseActivitiesRunnable can close every flow screen together, and it removes itself in
 * finish().
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvivia.master.R;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.bean.car.CustomCarIdBaseBean;
import com.belvivia.master.control.GetAddMyCarControl;
import com.belvivia.master.dialog.DialogManager;
import com.belvivia.master.event.CloseActivitiesRunnable;
import com.belvivia.master.utils.AutoCloseActivityUtil;
import com.belvivia.master.utils.PreferenceUtils;
import com.belvivia.master.utils.SigleToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选好车型后的添加方式：手动输入（AddTypeCarTextActivity）或上传行驶证照片。需要 "carInfo" 的 CarBean。
 */
public class AddTypeCarActivity extends BaseFragmentActivity {

	/**
	 * The model chosen earlier, passed in as the "carInfo" extra; it goes on to the text screen,
	 * or is completed after upload.
	 */
	private CarBean carBean;
	private MyApplication app;
	private TextView progress;
	private String filePath;//行驶证图片路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addtype_car);
		inittitlebar("添加车型", "", "");
		app = (MyApplication) mContext.getApplication();
		// Added here and removed in finish(), so the shared list holds only screens that are still
		// open.
		app.getActivitieList().add(this);
		carBean = (CarBean) getIntent().getSerializableExtra("carInfo");
		progress = (TextView) findViewById(R.id.progress);
		findViewById(R.id.btn_text).setOnClickListener(this);
		findViewById(R.id.btn_photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_text) {
			Intent intent = new Intent(mContext, AddTypeCarTextActivity.class);
			intent.putExtra("carInfo", carBean);
			startActivity(intent);
		} else if (v.getId() == R.id.btn_photo) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// Any app that can return an image may answer; the chosen image comes back in
			// onActivityResult.
			startActivityForResult(intent, 1);
		}
	}

	// 选图返回：取得图片文件路径后上传
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		Uri uri = data.getData();
		if ("file".equals(uri.getScheme())) {
			filePath = uri.getPath();
		} else {
			// content:// 的图片复制到缓存目录
			File file = new File(getCacheDir(), "license.jpg");
			try (InputStream in = getContentResolver().openInputStream(uri);
				 OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks; the loop ends when read returns -1 at end of stream, or
				// 0.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				// On a read failure nothing is uploaded and filePath keeps whatever value it had
				// before.
				SigleToast.showToast(mContext, "图片读取失败", Toast.LENGTH_SHORT);
				return;
			}
			filePath = file.getPath();
		}
		// Only the model's typeId and the image path carry data here; the other arguments are 0 or
		// empty. Progress and the result come back through handler.
		GetAddMyCarControl.AddCar(mContext, 0, "", carBean.getTypeId(), "", "", "", filePath, handler);
	}

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 1001 shows and 1005 hides the loading view, 1010 carries the upload percent as the
			// "progress" string, and 1007 carries a CustomCarIdBaseBean under "content".
			switch (msg.what) {
			case 1001:
				showloading();
				break;
			case 1005:
				hideLoading();
				break;
			case 1010:
				progress.setText("上传进度：" + msg.getData().getString("progress") + "%");
				break;
			case 1007:
				CustomCarIdBaseBean customCarIdBaseBean = (CustomCarIdBaseBean) msg.getData().getSerializable("content");
				DialogManager.DialogSuccessFragment(mContext, "爱车添加成功");
				// carId takes the model's typeId, while id and customCar_id both take the custom
				// car id from the reply.
				carBean.setCarId(carBean.getTypeId());
				carBean.setId(customCarIdBaseBean.getMydata().getCustomCar_id());
				carBean.setCustomCar_id(customCarIdBaseBean.getMydata().getCustomCar_id());
				carBean.setCarName(carBean.getName());
				carBean.setCategoryLogo(app.getCategoryLogo());
				// Brand name stored when the brand was picked; "1" if none was stored.
				carBean.setCategoryName(PreferenceUtils.getPrefString(mContext, "categoryName", "1"));
				// textType 1: 以行驶证图片显示
				carBean.setTextType(1);
				carBean.setFilePath(filePath);
				// acount is true when the my-cars entry opened the flow: the car list is reopened
				// with result 100 set. Otherwise ordering goes on to SelectGoodsActivity with the
				// completed carBean.
				if (app.isAcount()) {
					Intent fragmentIntent = new Intent(mContext, MyLoveCarActivity.class);
					AddTypeCarActivity.this.setResult(100);
					AutoCloseActivityUtil.autoFinish(new CloseActivitiesRunnable(mContext, fragmentIntent));
				} else {
					Intent intent = new Intent(mContext, SelectGoodsActivity.class);
					intent.putExtra("carInfo", carBean);
					AutoCloseActivityUtil.autoFinish(new CloseActivitiesRunnable(mContext, intent));
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void finish() {
		// Keeps MyApplication's list limited to screens that are still open.
		app.getActivitieList().remove(this);
		super.finish();
	}
}
