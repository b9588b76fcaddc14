package com.belvivia.master;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;

import com.belvivia.master.activity.AddressActivity;
import com.belvivia.master.activity.AppraiseActivity;
import com.belvivia.master.activity.MyLoveCarActivity;
import com.belvivia.master.activity.OrderCreateActivity;
import com.belvivia.master.activity.OrderInfoActivity;
import com.belvivia.master.activity.OrderListActivity;
import com.belvivia.master.activity.SelectGoodsActivity;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.bean.product.ProductBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {

    /** Logs mobile in and gives it a 速腾 (type 401) and one address; returns {car id, address id}. */
    private static String[] seed(String mobile) {
        logIn(mobile);
        Map<?, ?> car = (Map<?, ?>) server.call("/customer/saveAppCarNoPic", "mobile", mobile, "carId", "401",
                "carNo", "京A12345", "carFrame", "", "buyYear", "2015", "driveDistance", "1000").get("mydata");
        Map<?, ?> addr = (Map<?, ?>) server.call("/customer/saveAppAddress", "mobile", mobile, "phone", mobile,
                "customName", "张三", "address", "北京市朝阳区建国路1号", "address_poi", "国贸", "latitude", "39.9",
                "longitude", "116.4", "city", "110100").get("mydata");
        return new String[]{(String) car.get("customCar_id"), (String) addr.get("id")};
    }

    private static String order(String[] seeded, String status) {
        String id = (String) ((Map<?, ?>) server.call("/order/saveAppOrder", "customCar_id", seeded[0], "addressId",
                seeded[1], "day", LocalDate.now().plusDays(1).toString(), "time", "09", "second", "30", "payType", "1",
                "product1", "1_11", "invoiceTitle", "", "mailingAddress", "", "remark", "").get("mydata")).get("id");
        if (!status.equals("0")) server.call("/order/updateOrder", "id", id, "status", status);
        return id;
    }

    private static Map<String, Object> record(String kind, String id) {
        for (Map<String, Object> r : server.records(kind)) if (r.get("id").equals(id)) return r;
        return null;
    }

    /** Taps the choice showing brand in the goods group of the given category row. */
    private static void pick(SelectGoodsActivity screen, int category, String brand) {
        ViewGroup group = screen.findViewById(R.id.goodes_layout);
        ArrayList<View> found = new ArrayList<>();
        group.getChildAt(category).findViewsWithText(found, brand, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static ListView rows(PullToRefreshListView list) {
        return list.getRefreshableView();
    }

    private static int count(PullToRefreshListView list) {
        return ((HeaderViewListAdapter) rows(list).getAdapter()).getWrappedAdapter().getCount();
    }

    /** Drags the list by dy pixels with a finger, as a pull down (dy > 0) or up (dy < 0). */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 100 : 100 - dy;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    @Test
    public void job8_chooseGoodsForACar() {
        seed("13900000801");
        ((com.belvivia.master.application.MyApplication) RuntimeEnvironment.getApplication()).setAcount(false);
        MyLoveCarActivity cars = start(MyLoveCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLoveCarActivity.class).putExtra("shangmen", "shangmen"));
        ListView carList = cars.findViewById(R.id.list);
        waitFor(() -> carList.getAdapter().getCount() == 1);
        carList.performItemClick(null, 0, 0);
        SelectGoodsActivity goods = next(cars, SelectGoodsActivity.class);
        ViewGroup groups = goods.findViewById(R.id.goodes_layout);
        waitFor(() -> groups.getChildCount() == 4);
        assertEquals("京A12345\n大众 速腾 2014款 1.4T", text(goods, R.id.car_info));
        assertEquals("机油", ((android.widget.TextView) groups.getChildAt(0).findViewById(R.id.category_name)).getText());

        goods.findViewById(R.id.next).performClick();
        assertEquals("请选择您要购买的服务", latestToast());
        pick(goods, 0, "美孚1号");
        pick(goods, 1, "曼牌");
        pick(goods, 1, "马勒");
        pick(goods, 2, "博世");
        pick(goods, 2, "博世");
        ((EditText) goods.findViewById(R.id.remark)).setText("请带上工具");
        goods.findViewById(R.id.next).performClick();
        OrderCreateActivity create = next(goods, OrderCreateActivity.class);
        List<?> chosen = (List<?>) create.getIntent().getSerializableExtra("goodes");
        assertEquals(2, chosen.size());
        assertEquals("美孚1号", ((ProductBean) chosen.get(0)).getBrand());
        assertEquals("马勒", ((ProductBean) chosen.get(1)).getBrand());
        assertEquals("请带上工具", create.getIntent().getStringExtra("remark"));
    }

    @Test
    public void job9_createAnOrder() {
        String[] seeded = seed("13900000901");
        CarBean car = new Gson().fromJson(new Gson().toJson(record("cars", seeded[0])), CarBean.class);
        car.setTextType(0);
        SelectGoodsActivity goods = start(SelectGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectGoodsActivity.class).putExtra("carInfo", car));
        waitFor(() -> ((ViewGroup) goods.findViewById(R.id.goodes_layout)).getChildCount() == 4);
        pick(goods, 0, "美孚1号");
        pick(goods, 1, "马勒");
        goods.findViewById(R.id.next).performClick();
        OrderCreateActivity create = next(goods, OrderCreateActivity.class);
        waitFor(() -> text(create, R.id.total_price).length() > 0);
        assertEquals("总计：￥ 517.50", text(create, R.id.total_price));
        assertEquals(3, ((ListView) create.findViewById(R.id.goods_list)).getAdapter().getCount());

        create.findViewById(R.id.confirm).performClick();
        assertEquals("请选择车主信息", latestToast());
        create.findViewById(R.id.sel_addr).performClick();
        Intent toAddresses = shadowOf(create).peekNextStartedActivityForResult().intent;
        AddressActivity addresses = next(create, AddressActivity.class);
        ListView addressList = addresses.findViewById(R.id.list_address);
        waitFor(() -> addressList.getAdapter().getCount() == 1);
        addressList.performItemClick(null, 0, 0);
        assertTrue(addresses.isFinishing());
        shadowOf(create).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("张三", text(create, R.id.user_name));

        create.findViewById(R.id.confirm).performClick();
        assertEquals("请填写服务时间", latestToast());
        // the spinner stays up until the offered times are in
        waitFor(() -> create.getSupportFragmentManager().findFragmentByTag("dialog_center") == null);
        idle(300);
        create.findViewById(R.id.select_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.day)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.hour)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.minute)).setValue(1);
        picker.findViewById(R.id.confirm).performClick();
        String day = LocalDate.now().plusDays(2).toString();
        assertEquals(day + "   11:30", text(create, R.id.select_time));
        assertFalse(picker.isShowing());

        EditText title = create.findViewById(R.id.invoice_title), mailing = create.findViewById(R.id.mailing_address);
        title.setText("某公司");
        create.findViewById(R.id.confirm).performClick();
        assertEquals("请填写发票邮寄地址", latestToast());
        title.setText("");
        mailing.setText("北京");
        create.findViewById(R.id.confirm).performClick();
        assertEquals("请填写发票抬头", latestToast());
        mailing.setText("");

        ListView payWays = create.findViewById(R.id.pay_list);
        payWays.performItemClick(payWays.getChildAt(1), 1, 1);
        int before = server.records("orders").size();
        create.findViewById(R.id.confirm).performClick();
        waitFor(create::isFinishing);
        Map<String, Object> saved = server.records("orders").get(before);
        assertEquals("6", saved.get("payType"));
        assertEquals("80.00", saved.get("servicePay"));
        assertEquals("517.50", saved.get("shouldPay"));
        assertEquals(2, ((List<?>) saved.get("detailList")).size());
        assertEquals(String.valueOf(LocalDateTime.parse(day + "T11:30").atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()),
                saved.get("reserveTime"));
        next(create, OrderListActivity.class);
    }

    private static final String[] WORDS = {"待接单", "进行中", "已取消", "", "", "", "已完成", "进行中", "待评价"};

    @Test
    public void job10_myOrdersPagedNewestFirst() {
        String[] seeded = seed("13900001001");
        String[] statuses = {"0", "1", "2", "6", "7", "8", "0", "0", "0", "1"};
        for (String s : statuses) order(seeded, s);
        OrderListActivity screen = start(OrderListActivity.class, null);
        PullToRefreshListView list = screen.findViewById(R.id.order_list);
        waitFor(() -> count(list) == 8);
        for (int i = 0; i < 8; i++) {
            assertEquals(WORDS[Integer.parseInt(statuses[9 - i])], ((android.widget.TextView)
                    rows(list).getAdapter().getView(i + 1, null, rows(list)).findViewById(R.id.status)).getText());
        }
        rows(list).setSelection(9);
        idle(100);
        drag(list, -1500);
        waitFor(() -> count(list) == 10);
        rows(list).setSelection(0);
        idle(100);
        order(seeded, "0");
        drag(list, 1500);
        waitFor(() -> count(list) == 8);

        seed("13900001002");
        OrderListActivity empty = start(OrderListActivity.class, null);
        waitFor(() -> empty.findViewById(R.id.zanwudingdan).getVisibility() == View.VISIBLE);
    }

    @Test
    public void job11_orderDetailCancelAndComplete() {
        String[] seeded = seed("13900001101");
        String complete = order(seeded, "1");
        String cancel = order(seeded, "0");
        OrderListActivity screen = start(OrderListActivity.class, null);
        PullToRefreshListView list = screen.findViewById(R.id.order_list);
        waitFor(() -> count(list) == 2);

        rows(list).performItemClick(null, 1, 0);
        OrderInfoActivity info = next(screen, OrderInfoActivity.class);
        waitFor(() -> info.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("订单编号：" + record("orders", cancel).get("orderSeq"), text(info, R.id.order_seq));
        assertEquals("待接单", text(info, R.id.order_status));
        assertEquals("张三  13900001101", text(info, R.id.order_custom));
        assertEquals("国贸", text(info, R.id.order_addr_poi));
        assertEquals("京A12345\n大众 速腾 2014 1.4T", text(info, R.id.car_info));
        assertEquals(2, ((ListView) info.findViewById(R.id.goods_list)).getAdapter().getCount());
        assertEquals("刷卡支付", text(info, R.id.pay_way));
        assertEquals("总计：￥478.00", text(info, R.id.order_price));
        assertEquals(LocalDate.now().plusDays(1) + " 09:30:00", text(info, R.id.service_time));
        assertEquals(View.GONE, info.findViewById(R.id.fapiao).getVisibility());
        assertEquals("取消订单", text(info, R.id.confirm));
        info.findViewById(R.id.confirm).performClick();
        waitFor(info::isFinishing);
        assertEquals("2", record("orders", cancel).get("status"));
        shadowOf(screen).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), null);
        waitFor(() -> "已取消".equals(((android.widget.TextView) rows(list).getAdapter()
                .getView(1, null, rows(list)).findViewById(R.id.status)).getText()));

        rows(list).performItemClick(null, 2, 1);
        OrderInfoActivity info2 = next(screen, OrderInfoActivity.class);
        waitFor(() -> "完成订单".equals(text(info2, R.id.confirm)));
        info2.findViewById(R.id.confirm).performClick();
        waitFor(() -> "待评价".equals(text(info2, R.id.order_status)));
        assertEquals("8", record("orders", complete).get("status"));
        assertEquals("评价", text(info2, R.id.confirm));
        info2.findViewById(R.id.title_left).performClick();
        shadowOf(screen).receiveResult(info2.getIntent(), shadowOf(info2).getResultCode(), null);
        waitFor(() -> "待评价".equals(((android.widget.TextView) rows(list).getAdapter()
                .getView(2, null, rows(list)).findViewById(R.id.status)).getText()));
    }

    @Test
    public void job12_rateAnOrder() {
        String id = order(seed("13900001201"), "8");
        OrderInfoActivity info = start(OrderInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("orderNo", id));
        waitFor(() -> "评价".equals(text(info, R.id.confirm)));
        info.findViewById(R.id.confirm).performClick();
        Intent toAppraise = shadowOf(info).peekNextStartedActivityForResult().intent;
        AppraiseActivity appraise = next(info, AppraiseActivity.class);
        ((RatingBar) appraise.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) appraise.findViewById(R.id.pingjia)).setText("师傅很专业");
        appraise.findViewById(R.id.title_right).performClick();
        waitFor(appraise::isFinishing);
        Map<String, Object> comment = server.records("comments").get(server.records("comments").size() - 1);
        assertEquals(id, comment.get("orderId"));
        assertEquals("4", comment.get("star"));
        assertEquals("师傅很专业", comment.get("content"));
        assertEquals("6", record("orders", id).get("status"));
        shadowOf(info).receiveResult(toAppraise, shadowOf(appraise).getResultCode(), null);
        assertEquals("已完成", text(info, R.id.order_status));
        assertEquals(View.GONE, info.findViewById(R.id.button_layout).getVisibility());
        assertEquals(1010, shadowOf(info).getResultCode());
    }
}
