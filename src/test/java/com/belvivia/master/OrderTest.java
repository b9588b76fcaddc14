/*
 * Robolectric tests for the ordering flow: choosing goods for a car, creating an order, paging the
 * order list, cancelling or completing an order from its detail screen, and rating it. Each test
 * first seeds a logged-in user with one car and one address by calling server endpoints directly,
 * and may insert orders moved to chosen statuses the same way. It then drives the screens with
 * clicks, synthetic touches and number pickers, and checks both the screen text and the records
 * the server kept. Robolectric does not pass results between activities on its own, so the tests
 * hand each child's result code and intent back with receiveResult.
 */
package com.belvivia.master;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvivia.master.activity.AddressActivity;
import com.belvivia.master.activity.AppraiseActivity;
import com.belvivia.master.activity.MyLoveCarActivity;
import com.belvivia.master.activity.OrderCreateActivity;
import com.belvivia.master.activity.OrderInfoActivity;
import com.belvivia.master.activity.OrderListActivity;
import com.belvivia.master.activity.SelectGoodsActivity;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.bean.order.OrderInfoBean;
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

    /** Logs mobile in with a 速腾 (type 401) and one address; returns {car id, address id}. */
    private static String[] seed(String mobile) {
        // Logging in first makes the later screens and server calls act as this mobile.
        logIn(mobile);
        Map<?, ?> car = (Map<?, ?>) server.call("/customer/saveAppCarNoPic", "mobile", mobile, "carId", "401",
                "carNo", "京A12345", "carFrame", "", "buyYear", "2015", "driveDistance", "1000").get("mydata");
        Map<?, ?> addr = (Map<?, ?>) server.call("/customer/saveAppAddress", "mobile", mobile, "phone", mobile,
                "customName", "张三", "address", "建国路1号", "address_poi", "国贸", "latitude", "39.9",
                "longitude", "116.4", "city", "110100").get("mydata");
        // Each save endpoint answers with a map whose "mydata" entry holds the saved record;
        // order() relies on the car id coming first in the array and the address id second.
        return new String[]{(String) car.get("customCar_id"), (String) addr.get("id")};
    }

    /** An order of 美孚1号 for tomorrow 09:30, paid by card, then moved to status. */
    private static String order(String[] seeded, String status) {
        // Reserves the day after today at 09:30, with "time" giving the hour and "second" the
        // minutes, paid with payType 1.
        String id = (String) ((Map<?, ?>) server.call("/order/saveAppOrder", "customCar_id", seeded[0], "addressId",
                seeded[1], "day", LocalDate.now().plusDays(1).toString(), "time", "09", "second", "30", "payType", "1",
                "product1", "1_11").get("mydata")).get("id");
        // The status is set in a separate update, so each order is created with the server's
        // default status and only then moved.
        server.call("/order/updateOrder", "id", id, "status", status);
        return id;
    }

    private static Map<String, Object> record(String kind, String id) {
        // Linear scan over the records of one kind, returning the first whose id matches, or null
        // if none does.
        for (Map<String, Object> r : server.records(kind)) if (r.get("id").equals(id)) return r;
        return null;
    }

    private static String texts(android.app.Activity screen, int... ids) {
        StringBuilder out = new StringBuilder();
        // A '|' follows every text, the last one included, so three ids give "a|b|c|".
        for (int id : ids) out.append(text(screen, id)).append('|');
        return out.toString();
    }

    /** Taps the order screen's confirm; returns the toast it left. */
    private static String confirm(OrderCreateActivity create) {
        create.findViewById(R.id.confirm).performClick();
        // The toast is read straight after the click with no waiting, so this suits only the
        // checks the screen makes before sending anything.
        return latestToast();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Taps the choice showing brand in the goods group of category row. */
    private static void pick(SelectGoodsActivity screen, int category, String brand) {
        ArrayList<View> found = new ArrayList<>();
        ((ViewGroup) screen.findViewById(R.id.goodes_layout)).getChildAt(category)
                .findViewsWithText(found, brand, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static int count(PullToRefreshListView list) {
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter; the wrapped
        // adapter's count is the number of orders, without the header.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    /** Status word of the order in row (1 = first; 0 is the pull header). */
    private static CharSequence status(PullToRefreshListView list, int row) {
        ListView rows = list.getRefreshableView();
        // getView is called on the outer adapter, so row indexes include the header row.
        return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.status)).getText();
    }

    /** Drags a finger dy pixels over the list: a pull down (dy > 0) or up (dy < 0). */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // A pull down starts 20 px below the top and a pull up starts 20 px above the bottom. For
        // example, with dy = -1500 on an 800 px list the finger starts at 780 and ends at -720.
        float y = dy > 0 ? 20 : v.getHeight() - 20;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Fifty moves 10 ms apart, each covering one fiftieth of dy, then the finger lifts at 600
        // ms, so the list sees a steady drag rather than a jump.
        for (int i = 1; i <= 50; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, y + dy * i / 50f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    @Test
    public void job8_chooseGoodsForACar() {
        seed("13900000801");
        ((MyApplication) RuntimeEnvironment.getApplication()).setAcount(false);
        MyLoveCarActivity cars = start(MyLoveCarActivity.class, intent(MyLoveCarActivity.class).putExtra("shangmen", "shangmen"));
        ListView carList = cars.findViewById(R.id.list);
        waitFor(() -> carList.getAdapter().getCount() == 1);
        // Tapping the single car opens goods selection for it.
        carList.performItemClick(null, 0, 0);
        SelectGoodsActivity goods = next(cars, SelectGoodsActivity.class);
        ViewGroup groups = goods.findViewById(R.id.goodes_layout);
        waitFor(() -> groups.getChildCount() == 4);
        assertEquals("京A12345\n大众 速腾 2014款 1.4T", text(goods, R.id.car_info));

        // Tapping next with nothing chosen is refused with a toast, and no screen opens.
        goods.findViewById(R.id.next).performClick();
        assertEquals("请选择您要购买的服务", latestToast());
        // Within one category, choosing a second brand replaces the first and choosing the same
        // brand again clears it. After these taps, categories 0 and 1 hold one product each and
        // category 2 is empty.
        pick(goods, 0, "美孚1号");
        pick(goods, 1, "曼牌");
        pick(goods, 1, "马勒"); // replaces 曼牌
        pick(goods, 2, "博世");
        pick(goods, 2, "博世"); // clears it
        ((EditText) goods.findViewById(R.id.remark)).setText("请带上工具");
        goods.findViewById(R.id.next).performClick();
        Intent sent = next(goods, OrderCreateActivity.class).getIntent();
        List<?> chosen = (List<?>) sent.getSerializableExtra("goodes");
        assertEquals("美孚1号 马勒 2", ((ProductBean) chosen.get(0)).getBrand() + " "
                + ((ProductBean) chosen.get(1)).getBrand() + " " + chosen.size());
        assertEquals("请带上工具", sent.getStringExtra("remark"));

        // Opened with no carInfo extra, the screen closes by itself, so the back tap has to come
        // right away.
        SelectGoodsActivity noCar = start(SelectGoodsActivity.class, intent(SelectGoodsActivity.class));
        noCar.findViewById(R.id.title_left).performClick(); // before the auto-close
        assertTrue(noCar.isFinishing());
    }

    @Test
    public void job9_createAnOrder() {
        String[] seeded = seed("13900000901");
        // A round trip through Gson turns the server's map record into a CarBean.
        CarBean car = new Gson().fromJson(new Gson().toJson(record("cars", seeded[0])), CarBean.class);
        car.setTextType(0); // as my cars hands it on
        SelectGoodsActivity goods = start(SelectGoodsActivity.class, intent(SelectGoodsActivity.class).putExtra("carInfo", car));
        waitFor(() -> ((ViewGroup) goods.findViewById(R.id.goodes_layout)).getChildCount() == 4);
        pick(goods, 0, "美孚1号");
        pick(goods, 1, "马勒");
        goods.findViewById(R.id.next).performClick();
        OrderCreateActivity create = next(goods, OrderCreateActivity.class);
        waitFor(() -> text(create, R.id.total_price).length() > 0);
        assertEquals("总计：￥ 517.50", text(create, R.id.total_price));

        // The checks run in this order: owner and address first, then service time, then invoice,
        // so each toast shows only the first missing item.
        assertEquals("请选择车主信息", confirm(create));
        create.findViewById(R.id.sel_addr).performClick();
        // The request is peeked, which keeps it in place, so its intent can later be answered with
        // receiveResult.
        Intent toAddresses = shadowOf(create).peekNextStartedActivityForResult().intent;
        AddressActivity addresses = next(create, AddressActivity.class);
        ListView addressList = addresses.findViewById(R.id.list_address);
        waitFor(() -> addressList.getAdapter().getCount() == 1);
        // Choosing the address sets the address screen's result, which is then passed back to the
        // order screen by hand.
        addressList.performItemClick(null, 0, 0);
        shadowOf(create).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        assertEquals("请填写服务时间", confirm(create));
        // the spinner stays up until the offered times are in
        waitFor(() -> create.getSupportFragmentManager().findFragmentByTag("dialog_center") == null);
        // The extra 300 ms lets the dialog removal settle before the time picker is opened.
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
        // Invoice title and mailing address must be filled together; either one alone blocks
        // confirm with its own toast, so both are cleared before the real submit.
        title.setText("某公司");
        assertEquals("请填写发票邮寄地址", confirm(create));
        title.setText("");
        mailing.setText("北京");
        assertEquals("请填写发票抬头", confirm(create));
        mailing.setText("");

        assertEquals(0, ((ListView) create.findViewById(R.id.pay_list)).getCheckedItemPosition()); // 刷卡支付 kept
        PreferenceManager.getDefaultSharedPreferences(create).edit()
                .putString("cityId", new String("")).commit(); // an empty city, as read back from the file
        // The new order is expected at index before, because the server's order records grow by
        // appending.
        int before = server.records("orders").size();
        create.findViewById(R.id.confirm).performClick();
        waitFor(create::isFinishing);
        Map<String, Object> saved = server.records("orders").get(before);
        // reserveTime is stored as epoch milliseconds of the picked day and time in the system
        // time zone.
        long visit = LocalDateTime.parse(day + "T11:30").atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals("1 517.50 " + visit, saved.get("payType") + " " + saved.get("shouldPay") + " " + saved.get("reserveTime"));
        assertEquals(2, ((List<?>) saved.get("detailList")).size()); // 美孚1号, 马勒 (+ the 80.00 fee in shouldPay)
        // The city saved with the order is the seeded address's city code.
        assertEquals("110100", saved.get("city"));
        // After a successful submit, the order screen goes on to the order list.
        next(create, OrderListActivity.class);
    }

    @Test
    public void job10_myOrdersPagedNewestFirst() {
        String[] seeded = seed("13900001001");
        // Ten orders are created in this order, so the last one, with status "1", is the newest.
        String[] statuses = {"0", "1", "2", "6", "7", "8", "0", "0", "0", "1"};
        for (String s : statuses) order(seeded, s);
        // The status word is looked up by status number, for example "7" gives 进行中 and "8" gives
        // 待评价; entries 3 to 5 are never used.
        String[] words = {"待接单", "进行中", "已取消", "", "", "", "已完成", "进行中", "待评价"};
        OrderListActivity screen = start(OrderListActivity.class, null);
        PullToRefreshListView list = screen.findViewById(R.id.order_list);
        // The first page holds eight orders.
        waitFor(() -> count(list) == 8);
        // Newest first: list row i+1 shows the order created at index 9-i, so row 1 is status "1"
        // (进行中) and row 8 is status "2" (已取消).
        for (int i = 0; i < 8; i++) assertEquals(words[Integer.parseInt(statuses[9 - i])], status(list, i + 1));

        list.getRefreshableView().setSelection(8); // scrolled to the last row
        idle(100);
        // Pulling up from the last row loads the next page, which holds the last two orders,
        // making ten.
        drag(list, -1500);
        waitFor(() -> count(list) == 10);
        list.getRefreshableView().setSelection(0);
        idle(100);
        // The order is created while the list is already loaded, so only the refresh can show it.
        String newest = order(seeded, "0");
        // Pulling down replaces the list with the first page again, eight rows, now headed by the
        // order just created.
        drag(list, 1500);
        waitFor(() -> count(list) == 8);
        assertEquals(record("orders", newest).get("orderSeq"),
                ((OrderInfoBean) list.getRefreshableView().getItemAtPosition(1)).getOrderSeq());

        // A fresh user with no orders gets the empty-list view instead of rows.
        seed("13900001002");
        OrderListActivity empty = start(OrderListActivity.class, null);
        waitFor(() -> empty.findViewById(R.id.zanwudingdan).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.title_left).performClick();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void job11_orderDetailCancelAndComplete() {
        String[] seeded = seed("13900001101");
        // The order to complete is created first, so the order to cancel is newer and sits in row
        // 1.
        String complete = order(seeded, "1");
        String cancel = order(seeded, "0");
        OrderListActivity screen = start(OrderListActivity.class, null);
        PullToRefreshListView list = screen.findViewById(R.id.order_list);
        waitFor(() -> count(list) == 2);

        // Position 1 is the first order, because position 0 is the pull header.
        list.getRefreshableView().performItemClick(null, 1, 0);
        OrderInfoActivity info = next(screen, OrderInfoActivity.class);
        waitFor(() -> info.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("订单编号：" + record("orders", cancel).get("orderSeq") + "|待接单|张三  13900001101|国贸|"
                + "京A12345\n大众 速腾 2014 1.4T|刷卡支付|总计：￥478.00|" + LocalDate.now().plusDays(1) + " 09:30:00|取消订单|",
                texts(info, R.id.order_seq, R.id.order_status, R.id.order_custom, R.id.order_addr_poi, R.id.car_info,
                        R.id.pay_way, R.id.order_price, R.id.service_time, R.id.confirm));
        // On a pending order the confirm button cancels it, and the server record moves to status
        // "2".
        info.findViewById(R.id.confirm).performClick();
        waitFor(info::isFinishing);
        assertEquals("2", record("orders", cancel).get("status"));
        // Passing the detail screen's result back makes the list refresh that row to 已取消.
        shadowOf(screen).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), null);
        waitFor(() -> "已取消".equals(status(list, 1)));

        list.getRefreshableView().performItemClick(null, 2, 1);
        OrderInfoActivity info2 = next(screen, OrderInfoActivity.class);
        waitFor(() -> "完成订单".equals(text(info2, R.id.confirm)));
        // On an order in progress the same button completes it: status becomes "8", the label
        // becomes 评价, and the screen stays open.
        info2.findViewById(R.id.confirm).performClick();
        waitFor(() -> "待评价".equals(text(info2, R.id.order_status)));
        assertEquals("8 评价", record("orders", complete).get("status") + " " + text(info2, R.id.confirm));
        // Going back through the title bar still sets a result, which updates row 2 in the list.
        info2.findViewById(R.id.title_left).performClick();
        shadowOf(screen).receiveResult(info2.getIntent(), shadowOf(info2).getResultCode(), null);
        waitFor(() -> "待评价".equals(status(list, 2)));
    }

    @Test
    public void job12_rateAnOrder() {
        String id = order(seed("13900001201"), "8");
        // Opens the detail screen directly from the order id, given in the "orderNo" extra,
        // without passing through the list.
        OrderInfoActivity info = start(OrderInfoActivity.class, intent(OrderInfoActivity.class).putExtra("orderNo", id));
        waitFor(() -> "评价".equals(text(info, R.id.confirm)));
        info.findViewById(R.id.confirm).performClick();
        Intent toAppraise = shadowOf(info).peekNextStartedActivityForResult().intent;
        AppraiseActivity appraise = next(info, AppraiseActivity.class);
        ((RatingBar) appraise.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) appraise.findViewById(R.id.pingjia)).setText("师傅很专业");
        // Submitting stores a comment with the order id, the star count and the text, and moves
        // the order to status "6".
        appraise.findViewById(R.id.title_right).performClick();
        waitFor(appraise::isFinishing);
        List<Map<String, Object>> comments = server.records("comments");
        Map<String, Object> comment = comments.get(comments.size() - 1);
        assertEquals(id + " 4 师傅很专业", comment.get("orderId") + " " + comment.get("star") + " " + comment.get("content"));
        assertEquals("6", record("orders", id).get("status"));
        // Once the rating result comes back, the detail screen shows 已完成, hides its buttons, and
        // sets result 1010 for the screen that opened it.
        shadowOf(info).receiveResult(toAppraise, shadowOf(appraise).getResultCode(), null);
        assertEquals("已完成", text(info, R.id.order_status));
        assertEquals(View.GONE, info.findViewById(R.id.button_layout).getVisibility());
        assertEquals(1010, shadowOf(info).getResultCode());
    }
}
