/*
 * Edits an address passed in the intent, or adds a new one when none is passed. A
 * GetLocationControl bound to handler delivers a located AddressBean as message 1009, and its
 * place name fills text_location. A right title tap checks that all four fields are filled, then
 * submits them with the current bean's coordinates and the application's city id. A 1007 reply
 * shows a success dialog, sets result 100 and closes the screen automatically.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvivia.master.R;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.address.AddressBean;
import com.belvivia.master.control.GetAddMyAddressControl;
import com.belvivia.master.control.GetLocationControl;
import com.belvivia.master.dialog.DialogManager;
import com.belvivia.master.event.AutoRunnable;
import com.belvivia.master.event.TitleClickEvent;
import com.belvivia.master.utils.AutoCloseActivityUtil;
import com.lidroid.xutils.util.LogUtils;

/**
 * @描述： 编辑地址
 */
public class EditAddressActivity extends BaseFragmentActivity implements TitleClickEvent{
    public static final String TAG = EditAddressActivity.class.getName();
    private EditText name,phone,address;
    private TextView btn_locaton;
    private TextView text_location;
    private GetLocationControl getLocationControl;
    /**
     * Starts as the address being edited and is then replaced by each located or returned address;
     * its latitude and longitude are the ones sent on save.
     */
    private AddressBean bean;
    private MyApplication app;
    private String customName,address_poi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        inittitlebar("编辑地址", "", "");
        app= (MyApplication) mContext.getApplicationContext();
        btn_locaton= (TextView) findViewById(R.id.btn_location);
        btn_locaton.setOnClickListener(this);
        text_location= (TextView) findViewById(R.id.txt_location);
        name= (EditText) findViewById(R.id.edit_txt_name);
        phone= (EditText) findViewById(R.id.edit_txt_phone);
        address= (EditText) findViewById(R.id.edit_txt_address);
        if(getIntent()!=null && getIntent().getSerializableExtra("address")!=null){
            bean= (AddressBean) getIntent().getSerializableExtra("address");
            // The title is set again so the right button gets its label, overriding the plain
            // title set above.
            inittitlebar("编辑地址", "  ", "确定");
            name.setText(bean.getCustomName());
            phone.setText(bean.getMobile());
            address.setText(bean.getAddress());
        }else{//新增
            inittitlebar("添加地址","  ","确定");
        }
        setTitleEvent(this);
        // Created once on create and again on each location-button tap, each time bound to this
        // handler.
        getLocationControl=new GetLocationControl(this,handler);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode rather than requestCode; only 1300 is handled, and it replaces
        // bean and the shown place name.
        switch (resultCode) {
            case 1300:
                bean = (AddressBean) data.getExtras().getSerializable("address");
                text_location.setText(bean.getAddressPoi());
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_location:
                LogUtils.d("定位");
                getLocationControl=new GetLocationControl(this,handler);
                break;
            default:
                break;
        }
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
                case 1009://定位
                    LogUtils.d("StatusCode.DATA_SUCCESS");
                    // Overwrites bean, so in edit mode the coordinates saved afterwards come from
                    // this location, not from the passed address.
                    bean= (AddressBean) msg.getData().getSerializable("address");
                    text_location.setText(bean.getAddressPoi());
                    break;
                case 1007://保存地址
                    DialogManager.DialogSuccessFragment(mContext, "添加地址成功");
                    // The result is set before the delayed close, so the caller receives 100.
                    setResult(100);
                    AutoCloseActivityUtil.autoFinish(new AutoRunnable(mContext));
                    break;
            }
        }
    };

    @Override
    public void leftClick() {
        finish();
    }

    @Override
    public void rightClick() {
        address_poi=text_location.getText().toString();
        customName=name.getText().toString();
        // Only exact empty strings are rejected, so a field holding just spaces counts as filled.
        if(name.getText().toString().equals("")|| phone.getText().toString().equals("")||address.getText().toString().equals("") || text_location.getText().toString().equals("")){
            Toast.makeText(mContext,"信息不完整，请补充完整",Toast.LENGTH_SHORT).show();
        }else{//全部都有
            GetAddMyAddressControl.getCitys(mContext,customName, phone.getText().toString(), address.getText().toString(), address_poi, bean.getLatitude(),bean.getLongitude(),app.getCityId(),handler);
        }
    }
}
