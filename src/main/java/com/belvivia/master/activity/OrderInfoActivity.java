/*
 * Shows one order's details and lets the user move it along its status flow. onCreate binds the
 * views, hides the content and the action bar, and asks GetOrderInfoControl for the order named by
 * the orderNo extra. The reply arrives on the handler, which stores the bean and fills the screen
 * through initOrderInfo. The shared OrderStatus field, set by initOrderStatus, decides both the
 * action button's label and what onClick sends: cancel, complete, or open the appraisal screen.
 * Each of these status changes reports result 1010 to the caller.
 */
package com.belvivia.master.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvivia.master.Config;
import com.belvivia.master.R;
import com.belvivia.master.adapter.GoodsAdapter;
import com.belvivia.master.bean.address.AddressBean;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.bean.order.DetailListBean;
import com.belvivia.master.bean.order.OrderInfoBaseBean;
import com.belvivia.master.bean.order.OrderInfoBean;
import com.belvivia.master.bean.order.OrderInfoListBean;
import com.belvivia.master.bean.product.ProductBean;
import com.belvivia.master.control.GetCancelOrderControl;
import com.belvivia.master.control.GetOrderInfoControl;
import com.belvivia.master.control.GetUpdateOrderControl;
import com.belvivia.master.event.AutoRunnable;
import com.belvivia.master.event.TitleClickEvent;
import com.belvivia.master.utils.AutoCloseActivityUtil;
import com.belvivia.master.utils.DecimalFormatUtil;
import com.belvivia.master.utils.SigleToast;
import com.belvivia.master.views.MyListView;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderInfoActivity extends BaseFragmentActivity  {

    private Button confirm;
    private RelativeLayout buttonLayout;
    private TextView orderNo;
    private TextView orderStatus;
    private TextView custom;
    private TextView addressPoi;
    private TextView address;
    private MyListView goodsList;
    private TextView payWay;
    private TextView orderPrice;
    private TextView serviceTime;
    private TextView fapiao;
    private TextView remark;
    private TextView car;

    private OrderInfoListBean orderInfoListBean;

    private String TAG = OrderInfoActivity.class.getSimpleName();
    private LinearLayout content;
    /**
     * Current status code. initOrderStatus writes it and onClick reads it, so the button acts on
     * the status most recently shown.
     */
    private int OrderStatus;

    /**
     * Receives the control classes' replies on the thread that created the activity. 1007 carries
     * the order bean under the key content. 1013 and 1011 show a toast, set result 1010 and pass a
     * runnable to AutoCloseActivityUtil. 1001 and 1005 show and hide the loading indicator.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1007:
                    OrderInfoBaseBean orderInfoBaseBean = (OrderInfoBaseBean) msg.getData().getSerializable("content");
                    // Only the mydata part of the payload is kept, and initOrderInfo reads
                    // everything from it.
                    orderInfoListBean = orderInfoBaseBean.getMydata();
                    initOrderInfo();
                    break;
                case 1013:
                    SigleToast.showToast(mContext, "订单已取消", 2000);
                    // Result 1010 is the value OrderListActivity checks before it reloads its
                    // list.
                    setResult(1010);
                    AutoCloseActivityUtil.autoFinish(new AutoRunnable(mContext));
                    break;
                case 1011:
                    SigleToast.showToast(mContext, "服务完成，感谢您的支持", 2000);
                    setResult(1010);
                    // The runnable switches the screen to status 8, so the button turns into the
                    // appraise action.
                    AutoCloseActivityUtil.autoFinish(new Runnable() {
                        @Override
                        public void run() {
                            initOrderStatus(8);
                        }
                    });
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
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        inittitlebar("订单详情", "", "");
        content = (LinearLayout) findViewById(R.id.content);
        // The body and the action bar stay hidden until initOrderInfo has a non-null order to
        // show.
        content.setVisibility(View.GONE);
        confirm = (Button) findViewById(R.id.confirm);
        buttonLayout = (RelativeLayout) findViewById(R.id.button_layout);
        buttonLayout.setVisibility(View.GONE);
        orderNo = (TextView) findViewById(R.id.order_seq);
        orderStatus = (TextView) findViewById(R.id.order_status);
        custom = (TextView) findViewById(R.id.order_custom);
        addressPoi = (TextView) findViewById(R.id.order_addr_poi);
        address = (TextView) findViewById(R.id.order_addr);
        goodsList = (MyListView) findViewById(R.id.goods_list);
        payWay = (TextView) findViewById(R.id.pay_way);
        orderPrice = (TextView) findViewById(R.id.order_price);
        serviceTime = (TextView) findViewById(R.id.service_time);
        fapiao = (TextView) findViewById(R.id.fapiao);
        remark = (TextView) findViewById(R.id.remark);

        setTitleEvent(new TitleClickEvent() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                onBackPressed();
            }
        });
        // The extra holds the order id, because OrderListActivity puts bean.getId() under this
        // key.
        String id = this.getIntent().getStringExtra("orderNo");
        // The reply comes back to the handler as message 1007, which triggers initOrderInfo.
        GetOrderInfoControl.getOrderInfo(mContext, id, handler);

    }

    /**
     * Fills every section from orderInfoListBean in turn: status, customer, car, reservation time,
     * goods rows, payment type, total, invoice and remark. The status string is parsed and passed
     * to initOrderStatus, which also sets up the action button.
     */
    private void initOrderInfo() {
        // A null payload only shows a toast, and the content and button stay hidden.
        if (orderInfoListBean == null) {
            SigleToast.showToast(mContext, "数据错误,请重试", Toast.LENGTH_SHORT);
        } else {
            content.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);
            OrderInfoBean orderBean = orderInfoListBean.getOrder();
            final CarBean carBean = orderInfoListBean.getCustomCar();
            AddressBean customBean = orderInfoListBean.getCustomAddress();
            ArrayList<DetailListBean> detailBeans = orderInfoListBean.getDetailList();

            // getStatus returns a string, and a non-numeric value throws NumberFormatException
            // here.
            OrderStatus = Integer.valueOf(orderBean.getStatus());
            orderNo.setText("订单编号：" + orderBean.getOrderSeq());
            // Taps go to this activity's onClick, which branches on OrderStatus.
            confirm.setOnClickListener(this);
            initOrderStatus(OrderStatus);
            // A missing phone or name falls back to placeholder text, so the line always has both
            // parts, separated by two spaces.
            String mobile;
            if (customBean.getMobile() == null) {
                mobile = "暂无电话";
            } else {
                mobile = customBean.getMobile();
            }
            String name;
            if (customBean.getCustomName() == null) {
                name = "暂无姓名";
            } else {
                name = customBean.getCustomName();
            }
            custom.setText(name + "  " + mobile);
            addressPoi.setText(customBean.getAddressPoi() == null ? "暂无地址" : customBean.getAddressPoi());
            address.setText(customBean.getAddress() == null ? "暂无地址" : customBean.getAddress());
            //如果没有车牌号显示车辆执照
            if (carBean.getCarNo() == null || carBean.getCarNo().equals("")) {
                // Without a plate number the licence layout is used. The image loads from
                // Config.API_ROOT joined with getDlcardUrl, and the text holds brand, model, year
                // and the getDisplayment value, separated by spaces.
                View carLicenseInfoView = View.inflate(mContext, R.layout.item_car_license, null);
                car = (TextView) carLicenseInfoView.findViewById(R.id.car_info);
                ImageView carIcon = (ImageView) carLicenseInfoView.findViewById(R.id.license);
                BitmapUtils bitmapUtils = new BitmapUtils(mContext.getApplicationContext());
                // RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888, which
                // halves the memory of the decoded licence image.
                bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
                String carUrl = Config.API_ROOT + carBean.getDlcardUrl();
                bitmapUtils.display(carIcon, carUrl);
                String carInfo = "";
                if (carBean.getCategoryName() == null) {
                    carInfo += "暂无品牌";
                } else {
                    carInfo += carBean.getCategoryName();
                }
                carInfo += " " + (carBean.getCarName() == null ? "暂无型号" : carBean.getCarName());
                carInfo += " " + (carBean.getYearType() == null ? "暂无年份" : carBean.getYearType());
                // A null value here adds only the separator, so the text can end in a space. For
                // example, brand A, model B, year Y and a null getDisplayment give "A B Y ".
                carInfo += " " + (carBean.getDisplayment() == null ? "" : carBean.getDisplayment());
                car.setText(carInfo);

                ((LinearLayout) findViewById(R.id.car_info_layout)).addView(carLicenseInfoView);
            } else {
                // With a plate number, the info layout shows the plate on the first line and the
                // same brand, model and year detail on the second.
                View carInfoView = View.inflate(mContext, R.layout.item_car_info, null);
                car = (TextView) carInfoView.findViewById(R.id.car_info);
                String carInfo = "";
                if (carBean.getCarNo() == null) {
                    carInfo += "暂无牌照";
                } else {
                    carInfo += carBean.getCarNo();
                }
                String carDetail = "";
                if (carBean.getCategoryName() == null) {
                    carDetail += "暂无品牌";
                } else {
                    carDetail += carBean.getCategoryName();
                }
                carDetail += " " + (carBean.getCarName() == null ? "暂无型号" : carBean.getCarName());
                carDetail += " " + (carBean.getYearType() == null ? "暂无年份" : carBean.getYearType());
                carDetail += " " + (carBean.getDisplayment() == null ? "" : carBean.getDisplayment());
                car.setText(carInfo + "\n" + carDetail);

                ((LinearLayout) findViewById(R.id.car_info_layout)).addView(carInfoView);
            }
            // The reservation time is a millisecond epoch string, and SimpleDateFormat renders it
            // in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date(Long.valueOf(orderBean.getReserveTime()));// 13位的时间戳
            serviceTime.setText(sdf.format(date));

            // Each detail becomes one row holding its product name and real price, and a
            // service-fee row is appended last. Two detail entries therefore give three rows.
            ArrayList<ProductBean> goods = new ArrayList<>();
            for (DetailListBean detail : detailBeans) {
                ProductBean bean = new ProductBean();
                bean.setBrand(detail.getProductName());
                bean.setPrice(String.valueOf(detail.getRealPrice()));
                goods.add(bean);
            }
            ProductBean serviceBean = new ProductBean();
            serviceBean.setBrand("服务费");
            serviceBean.setPrice(String.valueOf(orderBean.getServicePay()));
            goods.add(serviceBean);
            GoodsAdapter goodsAdapter = new GoodsAdapter(mContext, goods, R.id.goods_list);
            goodsList.setAdapter(goodsAdapter);

            // The raw code is written first and then replaced by the switch. Codes 2 and 5 map to
            // the same label, and any code outside 1 to 6 shows the generic label.
            payWay.setText(String.valueOf(orderBean.getPayType()));
            switch (Integer.valueOf(orderBean.getPayType())) {
                case 1:
                    payWay.setText("刷卡支付");
                    break;
                case 2:
                    payWay.setText("支付宝");
                    break;
                case 3:
                    payWay.setText("微信支付");
                    break;
                case 4:
                    payWay.setText("银联支付");
                    break;
                case 5:
                    payWay.setText("支付宝");
                    break;
                case 6:
                    payWay.setText("现金支付");
                    break;

                default:
                    payWay.setText("其他支付方式");
                    break;
            }
            // getShouldPay is parsed as a float and formatted by the shared DecimalFormatUtil
            // instance after the currency prefix.
            orderPrice.setText("总计：￥" + DecimalFormatUtil.getInstance().format(Float.valueOf(orderBean.getShouldPay())));
            // The invoice block and its title are hidden only when the title and the mailing
            // address are both the empty string. Otherwise both values are shown, one per line.
            if ("".equals(orderBean.getInvoiceTitle()) && "".equals(orderBean.getMailingAddress())) {
                fapiao.setVisibility(View.GONE);
                findViewById(R.id.fapiao_title).setVisibility(View.GONE);
            } else {
                fapiao.setText(orderBean.getInvoiceTitle() + "\n" + orderBean.getMailingAddress());
            }
            // An empty-string remark hides the remark view and its heading together.
            if ("".equals(orderBean.getRemark())) {
                remark.setVisibility(View.GONE);
                findViewById(R.id.remark_title).setVisibility(View.GONE);
            } else {
                remark.setText(orderBean.getRemark());
            }
        }
    }


    /**
     * Maps a status code to a label, a colour and the action button, and stores the code in
     * OrderStatus for onClick. Codes 0, 1/7 and 8 show the button with cancel, complete or
     * appraise text, and 2 and 6 hide it. Any other code only stores the value and recolours the
     * order number, leaving the label and button as they were.
     */
    private void initOrderStatus(int status) {
        orderNo.setTextColor(mContext.getResources().getColor(R.color.blue_0f));
        OrderStatus = status;
        switch (status) {
            case 0:
                orderStatus.setText("待接单");
                orderStatus.setTextColor(mContext.getResources().getColor(R.color.blue_0f));
                confirm.setText("取消订单");
                confirm.setBackgroundColor(mContext.getResources().getColor(R.color.red));
                buttonLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 7:
                orderStatus.setText("进行中");
                orderStatus.setTextColor(mContext.getResources().getColor(R.color.blue_0f));
                confirm.setText("完成订单");
                confirm.setBackgroundColor(mContext.getResources().getColor(R.color.blue_0f));
                buttonLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderStatus.setText("已取消");
                orderStatus.setTextColor(mContext.getResources().getColor(R.color.order_status_cancel));
                buttonLayout.setVisibility(View.GONE);
                break;
            case 6:
                orderStatus.setText("已完成");
                orderStatus.setTextColor(mContext.getResources().getColor(R.color.order_status_complete));
                buttonLayout.setVisibility(View.GONE);
                break;
            case 8:
                orderStatus.setText("待评价");
                orderStatus.setTextColor(mContext.getResources().getColor(R.color.blue_0f));
                confirm.setText("评价");
                confirm.setBackgroundColor(mContext.getResources().getColor(R.color.blue_0f));
                buttonLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch follows the status last set by initOrderStatus. Statuses 2, 6 and unlisted
        // codes do nothing, which matches the hidden or unchanged button.
        switch (OrderStatus) {
            case 0:
                // 取消订单
                GetCancelOrderControl.cancelOrder(mContext, orderInfoListBean.getOrder().getId(), handler);
                break;
            case 1:
            case 7:
                // 完成订单
                GetUpdateOrderControl.doneOrder(mContext, orderInfoListBean.getOrder().getId(), handler);
                break;
            case 8:
                // 订单评价
                Intent intent = new Intent(mContext, AppraiseActivity.class);
                intent.putExtra("orderId", orderInfoListBean.getOrder().getId());
                // Request code 1014 is matched in onActivityResult, which also expects the
                // appraisal screen to answer with result code 1014.
                startActivityForResult(intent, 1014);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful appraisal marks the order finished locally as status 6 without reloading
        // it. It also reports 1010 so the list reloads.
        if (requestCode == 1014 && resultCode == 1014) {
            setResult(1010);
            initOrderStatus(6);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing directly keeps any result set earlier, and with none set the caller receives
        // RESULT_CANCELED.
        finish();
    }
}
