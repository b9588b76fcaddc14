package com.belvivia.master;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvivia.master.bean.ad.AdBaseBean;
import com.belvivia.master.bean.address.ByMobileAddressBaseBean;
import com.belvivia.master.bean.address.ShopAddressBaseBean;
import com.belvivia.master.bean.city.CitysBaseBean;
import com.belvivia.master.bean.comment.CommentsBaseBean;
import com.belvivia.master.control.GetAccessTokenControl;
import com.belvivia.master.control.GetAddMyCarControl;
import com.belvivia.master.control.GetAddressByMobileControl;
import com.belvivia.master.control.GetAdvertControl;
import com.belvivia.master.control.GetCityControl;
import com.belvivia.master.control.GetCommentsListControl;
import com.belvivia.master.control.GetDeleteMyCarControl;
import com.belvivia.master.control.GetShopsAddressControl;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.belvivia.master.utils.XutilsHttpUtilsStop;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ApiCallsTest extends AppTest {

    /** A caller's handler: keeps each code it gets with its content. */
    private static class Got extends Handler {
        /**
         * A later message with the same code overwrites an earlier one, so only the last content
         * of each code is kept.
         */
        final Map<Integer, Serializable> codes = new HashMap<>();

        Got() {
            // Bound to the main looper, so messages are handled when waitFor runs that looper.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            codes.put(msg.what, msg.getData().getSerializable("content"));
        }
    }

    @Test
    public void controlsHandTheAnswerToTheCaller() {
        String mobile = logIn("13600000021");
        server.call("/customer/saveAppAddress", "mobile", mobile, "phone", "13900000000", "customName", "张三",
                "address", "1号楼", "address_poi", "北京市朝阳区", "latitude", "39.9", "longitude", "116.4", "city", "110100");
        // The car's customCar_id is read from the mydata of the save reply, so the delete control
        // can be given it.
        String carId = (String) ((Map<?, ?>) server.call("/customer/saveAppCarNoPic", "mobile", mobile, "carId",
                "401", "carNo", "京A12345", "carFrame", "", "buyYear", "2015", "driveDistance", "1000").get("mydata")).get("customCar_id");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Got ads = new Got(), cities = new Got(), comments = new Got(), addresses = new Got(), shops = new Got(),
                delCar = new Got(), token = new Got(), get = new Got();
        GetAdvertControl.getAds(a, ads);
        GetCityControl.getCity(a, cities);
        GetCommentsListControl.getCommentsList(a, 1, comments);
        GetAddressByMobileControl.getAddrByMobile(a, addresses);
        GetShopsAddressControl.getShopsAddress(a, shops);
        GetDeleteMyCarControl.delCar(a, Integer.parseInt(carId), delCar);
        XutilsHttpUtils.getInstance(a).get("/customer/getAppCitys", CitysBaseBean.class, get);
        GetAccessTokenControl.getToken(a, token);
        // Each of these six controls is expected to answer with code 1007 and the parsed bean as
        // content.
        for (Got g : new Got[]{ads, cities, comments, addresses, shops, delCar}) {
            waitFor(() -> g.codes.containsKey(1007));
        }
        // The plain get is expected to report its bean under 1003, and the token request to report
        // 1005 with a toast, never 1007.
        waitFor(() -> get.codes.containsKey(1003) && token.codes.containsKey(1005));
        assertEquals("支付服务不可用", latestToast());
        assertFalse(token.codes.containsKey(1007));
        assertEquals(1, ((AdBaseBean<?>) ads.codes.get(1007)).getMydata().size());
        assertEquals("北京", ((CitysBaseBean) cities.codes.get(1007)).getMydata().get(0).name);
        assertTrue(((CommentsBaseBean) comments.codes.get(1007)).getMydata().isEmpty());
        assertEquals("张三", ((ByMobileAddressBaseBean) addresses.codes.get(1007)).getMydata().get(0).getCustomName());
        assertEquals("朝阳服务站", ((ShopAddressBaseBean) shops.codes.get(1007)).getMydata().get(0).name);
        assertTrue(server.records("cars").stream().noneMatch(c -> carId.equals(c.get("id"))));
        assertEquals("上海", ((CitysBaseBean) get.codes.get(1003)).getMydata().get(1).name);
    }

    @Test
    public void cookiesAndUploadCancel() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        XutilsHttpUtils.getInstance(a);
        XutilsHttpUtils.addCookie("session", "abc");
        assertEquals("abc", XutilsHttpUtils.getCookie("session"));
        XutilsHttpUtils.clearCookie();
        assertNull(XutilsHttpUtils.getCookie("session"));
        XutilsHttpUtilsStop.getInstance(a);
        XutilsHttpUtilsStop.addCookie("session", "abc");
        XutilsHttpUtilsStop.clearCookie();
        assertNull(XutilsHttpUtilsStop.getCookie("session"));

        String mobile = logIn("13600000121");
        File photo = File.createTempFile("licence", ".jpg");
        photo.deleteOnExit();
        try (RandomAccessFile f = new RandomAccessFile(photo, "rw")) {
            // 16 << 20 sets the file to 16,777,216 bytes; the cancel right after the call is
            // expected to stop the upload before it completes.
            f.setLength(16 << 20);
        }
        Got upload = new Got();
        GetAddMyCarControl.AddCar(a, 0, "", "401", "", "", "", photo.getPath(), upload);
        XutilsHttpUtilsStop.cancel();
        // Two seconds of real time pass while the looper runs, so any late reply has time to
        // arrive before the checks.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(Set.of(1001), upload.codes.keySet());
        assertTrue(server.records("cars").stream().noneMatch(c -> mobile.equals(c.get("owner"))));
    }
}
