package com.belvivia.master;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.belvivia.master.activity.AddressActivity;
import com.belvivia.master.activity.BaoXianActivity;
import com.belvivia.master.activity.EditAddressActivity;
import com.belvivia.master.activity.FeedBackActivity;
import com.belvivia.master.activity.LoginActivity;
import com.belvivia.master.activity.NotifyActivity;
import com.belvivia.master.activity.TestActivity;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.address.AddressBean;
import com.belvivia.master.dialog.DialogSuccess;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTest {

    private static List<Map<String, Object>> mine(String kind, String mobile) {
        return server.records(kind).stream().filter(r -> mobile.equals(r.get("owner"))).collect(Collectors.toList());
    }

    private static void saveAddress(String mobile, String name) {
        server.call("/customer/saveAppAddress", "mobile", mobile, "phone", "13900000000", "customName", name,
                "address", "1号楼", "address_poi", "北京市朝阳区", "latitude", "39.9", "longitude", "116.4", "city", "110100");
    }

    /**
     * The "order" extra picks the mode: "person" lists addresses to manage, and "orderCreate"
     * lists them to pick one, as the first test shows.
     */
    private static AddressActivity openList(String order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class).putExtra("order", order);
        return start(AddressActivity.class, intent);
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.list_address);
    }

    /**
     * getChildAt counts laid-out child views, not adapter positions, so i is valid only while
     * every row is on screen.
     */
    private static String row(Activity a, int i) {
        return ((TextView) list(a).getChildAt(i).findViewById(R.id.address_name)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void fill(Activity edit) {
        type(edit, R.id.edit_txt_name, "王五");
        type(edit, R.id.edit_txt_phone, "13911112222");
        type(edit, R.id.edit_txt_address, "3单元101");
    }

    /** Gives the device a network fix at the given address (null: no fix). */
    private static void deviceFix(String address) {
        Context app = RuntimeEnvironment.getApplication();
        Location fix = null;
        if (address != null) {
            fix = new Location("network");
            fix.setLatitude(39.9087);
            fix.setLongitude(116.4605);
            Address found = new Address(Locale.CHINA);
            found.setAddressLine(0, address);
            // The location proxy's geocoder answers a reverse lookup with this one address, which
            // the edit screen is expected to show in txt_location.
            shadowOf(LocationManagerProxy.getGeocoder(app)).setFromLocation(List.of(found));
        }
        // Passing null clears the last known network location, so the edit screen finds no fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("network", fix);
    }

    @Test
    public void addressesShowDeleteAndPick() {
        String mobile = logIn("13700000013");
        saveAddress(mobile, "张三");
        saveAddress(mobile, "李四");
        AddressActivity screen = openList("person");
        // The check waits for both rows before testing their order: the second address saved, 李四,
        // is expected in row 1.
        waitFor(() -> list(screen).getChildCount() == 2);
        assertEquals("李四", row(screen, 1));
        list(screen).getChildAt(0).findViewById(R.id.btn_del).performClick(); // not the last row bound
        waitFor(() -> list(screen).getChildCount() == 1);
        assertEquals("删除成功", latestToast());
        assertEquals("李四", row(screen, 0));
        assertEquals("李四", mine("addresses", mobile).stream().map(r -> "" + r.get("customName")).collect(Collectors.joining()));

        AddressActivity fromOrder = openList("orderCreate");
        waitFor(() -> list(fromOrder).getChildCount() == 1);
        // In orderCreate mode a tap returns the address instead of editing it: the screen finishes
        // with result code 200 and the AddressBean under "address".
        list(fromOrder).performItemClick(list(fromOrder).getChildAt(0), 0, 0);
        assertTrue(fromOrder.isFinishing());
        assertEquals(200, shadowOf(fromOrder).getResultCode());
        AddressBean picked = (AddressBean) shadowOf(fromOrder).getResultIntent().getSerializableExtra("address");
        assertEquals("李四", picked.getCustomName());

        ((MyApplication) RuntimeEnvironment.getApplication()).setMobile(null);
        // With no mobile set in the application, opening the list leads to LoginActivity instead.
        next(openList("person"), LoginActivity.class);
    }

    @Test
    public void addAddressFromTheDeviceFix() {
        String mobile = logIn("13700000014");
        deviceFix("北京市朝阳区建国路1号");
        AddressActivity screen = openList("person");
        screen.findViewById(R.id.title_right).performClick();
        EditAddressActivity edit = next(screen, EditAddressActivity.class);
        waitFor(() -> text(edit, R.id.txt_location).equals("北京市朝阳区建国路1号"));
        fill(edit);
        edit.findViewById(R.id.title_right).performClick();
        waitFor(edit::isFinishing);
        Map<String, Object> saved = mine("addresses", mobile).get(0);
        assertEquals("王五", saved.get("customName"));
        assertEquals("北京市朝阳区建国路1号", saved.get("addressPoi"));
        assertEquals("39.9087", saved.get("latitude"));
        // Robolectric does not pass results between separately built activities, so the edit
        // screen's result is fed to the list by hand; the list must then reload and show 王五.
        shadowOf(screen).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        waitFor(() -> list(screen).getChildCount() == 1);
        assertEquals("王五", row(screen, 0));
    }

    @Test
    public void editAddressRefusesWithoutFixOrField() {
        logIn("13700000114");
        deviceFix(null);
        EditAddressActivity edit = start(EditAddressActivity.class, null);
        // Without a fix, the screen is expected to say so in a toast soon after it starts.
        waitFor(() -> "未能获取定位,请手动添加地址".equals(latestToast()));
        fill(edit);
        edit.findViewById(R.id.title_right).performClick();
        // Name, phone and detail are filled, but with no location the save is refused and the
        // screen stays open.
        assertEquals("信息不完整，请补充完整", latestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void feedbackIsSavedAndScreenCloses() {
        String mobile = logIn("13700000015");
        FeedBackActivity screen = start(FeedBackActivity.class, null);
        // A suggestion made only of spaces must be refused: after a second of looper time there is
        // no dialog and nothing is stored.
        type(screen, R.id.suggestion, "   ");
        screen.findViewById(R.id.btn_tijiao).performClick();
        idle(1000);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("dialog_center"));
        assertEquals(0, mine("suggestions", mobile).size());
        type(screen, R.id.suggestion, "师傅很准时");
        screen.findViewById(R.id.btn_tijiao).performClick();
        // A valid suggestion shows DialogSuccess under the tag dialog_center, and the screen then
        // finishes by itself.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog_center") instanceof DialogSuccess);
        waitFor(screen::isFinishing);
        assertEquals("师傅很准时", mine("suggestions", mobile).get(0).get("suggestion"));
    }

    @Test
    public void insuranceScreenHasItsTitle() {
        assertEquals("保险", text(start(BaoXianActivity.class, null), R.id.title_text));
    }

    @Test
    public void noticePageLoadsUrlUnderTitle() {
        String url = Config.IMAGE_ROOT + "/notice/1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotifyActivity.class)
                .putExtra("url", url).putExtra("title", "冬季保养季");
        NotifyActivity screen = start(NotifyActivity.class, intent);
        assertEquals("冬季保养季", text(screen, R.id.title_text));
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void testScreenAsksForBrands() {
        TestActivity screen = start(TestActivity.class, null);
        // The request for brands is detected only through a log line containing "carlist".
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("\"carlist\"")));
    }
}
