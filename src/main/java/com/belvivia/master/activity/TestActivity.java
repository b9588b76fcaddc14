/*
 * Opens the address layout and requests the car brand list through GetCarBrandControl, giving it
 * this handler, whose switch has only a default case, so every reply message is ignored.
 */
package com.belvivia.master.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belvivia.master.R;
import com.belvivia.master.control.GetCarBrandControl;

public class TestActivity extends BaseFragmentActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		GetCarBrandControl.getCarBrand(mContext, handler);
	}
	
	public Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
		
	};
}
