/*
 * Order confirmation screen for the car and goods passed in the "carInfo" and "goodes" extras; it
 * closes at once when the car is missing. Loading runs as a chain through the handler: the service
 * price request (code 300) adds a fee row and the total, then starts the service time request
 * (code 400), whose result is kept for the time dialog. An address picked in AddressActivity and a
 * time picked in BirthDateDialog fill the fields that the confirm button checks before it builds a
 * CommitOrderBean and sends it. On success (code 1007) a dialog appears and OrderListActivity's
 * intent is handed to AutoCloseActivityUtil. loading_switch records which request is running, so
 * the handler knows when to show or hide the loading indicator.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvivia.master.R;
import com.belvivia.master.adapter.GoodsAdapter;
import com.belvivia.master.adapter.PayWayAdapter;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.address.AddressBean;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.bean.order.CommitOrderBean;
import com.belvivia.master.bean.order.ServicePriceBaseBean;
import com.belvivia.master.bean.product.ProductBean;
import com.belvivia.master.bean.time.TimeBaseBean;
import com.belvivia.master.bean.time.TimeBean;
import com.belvivia.master.control.GetCommitOrderControl;
import com.belvivia.master.control.GetServicePriceControl;
import com.belvivia.master.control.GetServiceTimeControl;
import com.belvivia.master.dialog.DialogManager;
import com.belvivia.master.event.CloseActivitiesRunnable;
import com.belvivia.master.utils.AutoCloseActivityUtil;
import com.belvivia.master.utils.DecimalFormatUtil;
import com.belvivia.master.utils.PreferenceUtils;
import com.belvivia.master.utils.SigleToast;
import com.lidroid.xutils.util.LogUtils;
import com.wheel.view.BirthDateDialog;

import java.util.ArrayList;

public class OrderCreateActivity extends BaseFragmentActivity {
    private CarBean carInfoBean;
    private ListView paywayList;
    private ListView goodsList;
    private EditText invoiceTitle;
    private EditText mailingAddress;
    private ArrayList<ProductBean> goods;
    private GoodsAdapter goodsAdapter;
    private ArrayList<String> payWayArray;
    private PayWayAdapter adapter;
    LinearLayout userInfo;
    LinearLayout selAddr;
    private MyApplication app;
    private TextView total_price;
    private String price;
    /**
     * Id of the address returned by AddressActivity; it stays null until one comes back and is
     * sent as it is.
     */
    private String addressId;
    private String body;
    private TimeBean timeBean;
    /**
     * dayTime, hourTime and minTime stay null until the time dialog reports a choice, and confirm
     * refuses to submit while any of them is null.
     */
    private String dayTime;
    private String hourTime;
    private String minTime;
    private LinearLayout selAddrLayout;
    private TextView selectTime;
    private String servicePay;
    private int payWayCode = 1; // matches row 0 (刷卡支付), checked at start
    // 控制加载动画
    private int loading_switch;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1001:
                    if (loading_switch != 1)
                        showloading();
                    break;
                // Unlike 1005, code 1004 hides the indicator in every stage.
                case 1004:
                    hideLoading();
                    break;
                case 1005:
                    if (loading_switch != 0) {
                        hideLoading();
                    }
                    break;
                case 1007:
                    // 创建订单成功
                    DialogManager.DialogSuccessFragment(mContext, "订单创建成功");
                    // OrderListActivity is not started here; its intent goes into the
                    // CloseActivitiesRunnable that is passed to AutoCloseActivityUtil.autoFinish.
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    AutoCloseActivityUtil.autoFinish(new CloseActivitiesRunnable(mContext, intent));
                    break;
                case 300:
                    ServicePriceBaseBean servicePayBean=(ServicePriceBaseBean) bundle.getSerializable("content");
                    // The raw price string is kept because it is both shown as a goods row and
                    // sent with the order.
                    servicePay = servicePayBean.getMydata();

                    ProductBean product = new ProductBean();
                    product.setBrand("服务费");
                    product.setPrice(servicePay);
                    // The fee row is branded 服务费, and the confirm step uses that brand to leave it
                    // out of the product slots.
                    goods.add(product);
                    goodsAdapter= new GoodsAdapter(mContext, goods, R.id.goods_list);
                    goodsList.setAdapter(goodsAdapter);
                    total_price=(TextView) findViewById(R.id.total_price);
                    // The total is read only after the fee row is added, then parsed with
                    // Float.valueOf and formatted by DecimalFormatUtil.
                    total_price.setText("总计：￥ "+  DecimalFormatUtil.getInstance().format(Float.valueOf(goodsAdapter.getTotalPrice())));
                    loading_switch = 1 ;
                    // Times are requested only after the price arrives; if the price never comes,
                    // timeBean stays null and getDate passes null to the dialog.
                    GetServiceTimeControl.getServiceTime(mContext, handler);
                    break;
                case 400:
                    TimeBaseBean timeBaseBean = (TimeBaseBean) msg.getData().getSerializable("content");
                    // Only stored here; getDate passes it to BirthDateDialog.
                    timeBean =timeBaseBean.getMydata();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create);
        // 记录当前界面
        app = (MyApplication) mContext.getApplication();
        app.getActivitieList().add(this);
        inittitlebar("我的订单", "", null);
        // app is assigned above, which finish() needs in order to unregister; when the car is
        // missing nothing below runs and no request is sent.
        carInfoBean = (CarBean) getIntent().getSerializableExtra("carInfo");
        if (carInfoBean == null) {
            finish();
        } else {
            goods = (ArrayList<ProductBean>) getIntent().getSerializableExtra("goodes");
            //车辆信息
            View carInfoView;
            // A type-1 car shows its licence image; BitmapFactory.decodeFile returns null for a
            // path it cannot decode, which leaves the ImageView empty.
            if (carInfoBean.getTextType() == 1) {
                // 车牌行驶证textType=1
                carInfoView = View.inflate(mContext, R.layout.item_car_license, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                carInfoView.setLayoutParams(params);
                TextView carInfo = ((TextView) carInfoView
                        .findViewById(R.id.car_info));
                // For category C, name N, year Y and displacement D the line reads "C N Y款 D"; the
                // other branch puts the plate number on a line above the same text.
                carInfo.setText(carInfoBean.getCategoryName() + " " + carInfoBean.getCarName()
                        + " " + carInfoBean.getYearType() + "款 " + carInfoBean.getDisplayment());
                String licensePath = carInfoBean.getFilePath();
                Bitmap license = BitmapFactory.decodeFile(licensePath);
                ImageView carIcon = ((ImageView) carInfoView
                        .findViewById(R.id.license));
                carIcon.setImageBitmap(license);
            } else {
                // 车型车牌列表 textType=0
                carInfoView = View.inflate(mContext, R.layout.item_car_info, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                carInfoView.setLayoutParams(params);
                TextView carInfo = ((TextView) carInfoView
                        .findViewById(R.id.car_info));
                carInfo.setText(carInfoBean.getCarNo() + "\n"
                        + carInfoBean.getCategoryName() + " " + carInfoBean.getCarName()
                        + " " + carInfoBean.getYearType() + "款 " + carInfoBean.getDisplayment());

            }
            LinearLayout carinfoLayout = (LinearLayout) findViewById(R.id.carinfo_layout);
            carinfoLayout.addView(carInfoView);
            goodsList = (ListView) findViewById(R.id.goods_list);
            loading_switch = 0 ;
            // Starts stage 0 of the chain, which continues in the handler's case 300.
            GetServicePriceControl.getServicePrcie(mContext, handler);
            //发票信息
            invoiceTitle=(EditText)findViewById(R.id.invoice_title);
            mailingAddress=(EditText)findViewById(R.id.mailing_address);
            // 付款方式
            paywayList = (ListView) findViewById(R.id.pay_list);
            payWayArray = new ArrayList<String>();
            payWayArray.add("刷卡支付");
            payWayArray.add("现金支付");
            adapter = new PayWayAdapter(mContext, payWayArray, R.layout.list_item_pay_way);
            paywayList.setAdapter(adapter);
            // Row 0 is checked at start and payWayCode starts at 1 to match, so an untouched
            // choice is sent as card.
            paywayList.setItemChecked(0, true);
            paywayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //刷卡支付payWayCode=1  现金支付payWayCode=6
                    String payway = (String) adapterView.getItemAtPosition(i);
                    if (payway == "刷卡支付") {
                        payWayCode = 1;
                    } else {
                        if (payway == "现金支付") {
                            payWayCode = 6;
                        }
                    }
                }
            });

            //联系人信息
            userInfo = (LinearLayout) findViewById(R.id.user_info);
            userInfo.setOnClickListener(this);
            // userInfo starts hidden and selAddr visible; confirm treats a visible selAddr as no
            // address chosen, and onActivityResult swaps the two once an address returns.
            userInfo.setVisibility(View.GONE);
            selAddrLayout = (LinearLayout) findViewById(R.id.sel_addr);
            selAddrLayout.setVisibility(View.VISIBLE);
            selAddrLayout.setOnClickListener(this);
            //提交订单
            Button commit = (Button) findViewById(R.id.confirm);
            commit.setOnClickListener(this);
            //选择上门时间
            selectTime=(TextView)findViewById(R.id.select_time);
            selectTime.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_location:
                SigleToast.showToast(mContext, "定位图标", Toast.LENGTH_SHORT);
                break;
            case R.id.user_info:
            case R.id.sel_addr:
                // Both the contact block and the select-address block open AddressActivity with
                // request code 200, and onActivityResult acts only on result code 200.
                Intent intent = new Intent(mContext, AddressActivity.class);
                intent.putExtra("order", "orderCreate");
                startActivityForResult(intent, 200);
                break;
            case R.id.select_time:
                getDate();
                break;
            case R.id.confirm:
                // The checks stop at the first failure: address, then time, then invoice. The
                // invoice title and mailing address must both be empty or both be filled; for
                // example, a title with no address asks for the address.
                if (selAddrLayout.getVisibility() == View.VISIBLE) {
                    SigleToast.showToast(mContext, "请选择车主信息", Toast.LENGTH_SHORT);
                } else if (dayTime == null || hourTime == null || minTime == null) {
                    SigleToast.showToast(mContext, "请填写服务时间", Toast.LENGTH_SHORT);
                } else if (invoiceTitle.getText().toString().equals("") && !mailingAddress.getText().toString().equals("")) {
                    SigleToast.showToast(mContext, "请填写发票抬头", Toast.LENGTH_SHORT);
                } else if (!invoiceTitle.getText().toString().equals("") && mailingAddress.getText().toString().equals("")) {
                    SigleToast.showToast(mContext, "请填写发票邮寄地址", Toast.LENGTH_SHORT);
                } else {
                    CommitOrderBean commitOrderBean = new CommitOrderBean();
                    // 110100 is used both when the preference is missing and when it is stored as
                    // an empty string.
                    String cityId = PreferenceUtils.getPrefString(mContext,
                            "cityId", "110100");
                    //城市id,默认携带的是北京的城市id
                    if (cityId.equals("")) {
                        cityId = "110100";
                    }
                    commitOrderBean.setCity(cityId);
                    LogUtils.d("---cityId---: " + commitOrderBean.getCity());
                    //联系人手机号码
                    commitOrderBean.setMobile((((TextView) findViewById(R.id.user_phone))).getText().toString());
                    LogUtils.d("---Mobile---: " + commitOrderBean.getMobile());
                    //客户车辆id
                    commitOrderBean.setCustomCar_id(carInfoBean.getId());
                    LogUtils.d("---customCar_id---: " + commitOrderBean.getCustomCar_id());
                    //车型id
                    commitOrderBean.setCarId(carInfoBean.getCarId());
                    LogUtils.d("---carId---: " + commitOrderBean.getCarId());
                    //服务费
                    commitOrderBean.setServicePay(servicePay);
                    LogUtils.d("---servicePay---: " + commitOrderBean.getServicePay());

                    //客户收货地址 addressid 可为空
                    commitOrderBean.setAddressId(addressId);
                    LogUtils.d("---addressId---: " + commitOrderBean.getAddressId());
                    //发票抬头:
                    commitOrderBean.setInvoiceTitle(((TextView) findViewById(R.id.invoice_title)).getText().toString());
                    LogUtils.d("---InvoiceTitle---: " + commitOrderBean.getInvoiceTitle());
                    //邮寄地址:
                    commitOrderBean.setMailingAddress(((TextView) findViewById(R.id.mailing_address)).getText().toString());
                    LogUtils.d("---MailingAddress---: " + commitOrderBean.getMailingAddress());
                    //上门时间:天
                    commitOrderBean.setDay(dayTime);
                    LogUtils.d("---Day---: " + commitOrderBean.getDay());
                    // 上门时间：小时
                    commitOrderBean.setTime(hourTime);
                    LogUtils.d("---hour---: " + commitOrderBean.getTime());
                    // 上门时间: 分钟
                    commitOrderBean.setSecond(minTime);
                    LogUtils.d("---Second---: " + commitOrderBean.getSecond());
                    //备注描述
                    commitOrderBean.setRemark(getIntent().getStringExtra("remark"));
                    LogUtils.d("---Remark---: " + commitOrderBean.getRemark());
                    // 1 is card (also when no row was tapped), 6 is cash.
                    commitOrderBean.setPayType(payWayCode + "");
                    LogUtils.d("---PayType---: "
                            + commitOrderBean.getPayType());
                    //按商品类型存放 "typeId_id"，服务费除外
                    String goodsName[] = new String[4];
                    for (ProductBean good : goods) {
                        if (good.getBrand() != "服务费") {
                            goodsName[Integer.valueOf(good.getTypeId()) - 1] = good.getTypeId() + "_" + good.getId();
                        }
                    }
                    commitOrderBean.setProducts(goodsName);
                    // Stage 2: the commit request both shows and hides the indicator.
                    loading_switch = 2;
                    GetCommitOrderControl.commitOrder(mContext, commitOrderBean, handler);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any child returning 200 with an "address" extra
        // fills the contact block.
        if (resultCode == 200) {
            AddressBean mobileBean = (AddressBean) data.getSerializableExtra("address");
            addressId = mobileBean.getId();
            ((TextView) findViewById(R.id.user_name)).setText(mobileBean
                    .getCustomName());
            ((TextView) findViewById(R.id.user_phone)).setText(mobileBean
                    .getMobile());
            // The address and POI lines change only when present, so a null keeps the text already
            // shown.
            if (mobileBean.getAddress() != null) {
                ((TextView) findViewById(R.id.user_addr)).setText(mobileBean
                        .getAddress());
            }
            if (mobileBean.getAddressPoi() != null) {
                ((TextView) findViewById(R.id.user_addr_poi)).setText(mobileBean
                        .getAddressPoi());
            }
            // Swapping visibility is what lets the confirm check pass.
            userInfo.setVisibility(View.VISIBLE);
            selAddrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The start and end dates are all zeros and are passed with the screen size, the title and
     * timeBean. The dialog reports the chosen day, hour and minute through refreshPriorityUI,
     * which fills the label and the three fields that confirm checks.
     */
    public void getDate() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        int height = dm.heightPixels;// 屏幕高度（像素）
        // 起始时间
        int startDate[] = new int[] { 0, 0, 0 };
        int endDate[] = new int[3];
        endDate[0] = 0;
        endDate[1] = 0;
        endDate[2] = 0;

        BirthDateDialog birthDiolog = new BirthDateDialog(this, new BirthDateDialog.PriorityListener() {

            @Override
            public void refreshPriorityUI(String dayTime, String hourTime,
                                          String minTime) {
                selectTime.setText(dayTime + "   " + hourTime + ":" + minTime);
                OrderCreateActivity.this.dayTime = dayTime;
                OrderCreateActivity.this.hourTime = hourTime;
                OrderCreateActivity.this.minTime = minTime;
            }
        }, startDate[0], startDate[1], startDate[2], endDate[0], endDate[1], endDate[2], width, height,"上门时间",timeBean);
        Window window = birthDiolog.getWindow();
        // The dialog sits at the bottom of the screen and uses the dialogstyle window animations.
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        birthDiolog.setCancelable(true);
        birthDiolog.show();
    }

    /**
     * 将日期字符串按分隔符拆分为整数数组
     */
    public static int[] getYMDArray(String datetime, String splite) {
        int[] date = new int[] { 0, 0, 0, 0, 0 };
        if (datetime != null && datetime.length() > 0) {
            String[] dates = datetime.split(splite);
            int i = 0;
            for (String temp : dates) {
                date[i] = Integer.valueOf(temp);
                i++;
            }
        }
        return date;
    }

    @Override
    public void finish() {
        // Pairs with the registration in onCreate and also runs on the early exit when the car is
        // missing.
        app.getActivitieList().remove(this);
        super.finish();
    }

}
