package com.belvivia.master;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvivia.master.activity.AddTypeCarActivity;
import com.belvivia.master.activity.AddTypeCarTextActivity;
import com.belvivia.master.activity.CarBrandActivity;
import com.belvivia.master.activity.CarSelectActivity;
import com.belvivia.master.activity.CarSeriesActivity;
import com.belvivia.master.activity.CarTypeActivity;
import com.belvivia.master.activity.MyLoveCarActivity;
import com.belvivia.master.activity.SelectGoodsActivity;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CarBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarsTest extends AppTest {

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    private static Intent intent(Class<?> cls, String key, Serializable value) {
        return new Intent(app(), cls).putExtra(key, value);
    }

    /** The text of view id in row pos of list, once the row is laid out. */
    private static String row(ListView list, int pos, int id) {
        // Rows are created only on layout, so the helper waits until the list has a child at pos.
        waitFor(() -> list.getChildCount() > pos);
        return ((TextView) list.getChildAt(pos).findViewById(id)).getText().toString();
    }

    private static void tap(ListView list, int pos) {
        waitFor(() -> list.getChildCount() > pos);
        // Position and id are passed as the same number, so a click listener that reads the id
        // also gets pos.
        list.performItemClick(list.getChildAt(pos), pos, pos);
    }

    private static Map<String, Object> lastCar() {
        List<Map<String, Object>> cars = server.records("cars");
        return cars.get(cars.size() - 1);
    }

    /**
     * Reads the CarBean that a screen was started with under "carInfo", the key CarTypeFragment
     * also uses.
     */
    private static CarBean typeOf(Activity screen) {
        return (CarBean) screen.getIntent().getSerializableExtra("carInfo");
    }

    @Test
    public void myCarsListsTheAccountsCarsOrEmptyWhenLoggedOut() {
        String m = logIn("13800000051");
        server.call("/customer/saveAppCarNoPic", "mobile", m, "carId", "401", "carNo", "京A12345", "carFrame", "", "buyYear", "2015", "driveDistance", "1000");
        server.call("/customer/saveAppCarNoPic", "mobile", m, "carId", "201", "carNo", "沪B54321", "carFrame", "", "buyYear", "2016", "driveDistance", "20");
        MyLoveCarActivity cars = start(MyLoveCarActivity.class, intent(MyLoveCarActivity.class, "lookcar", "lookcar"));
        ListView list = cars.findViewById(R.id.list);
        assertEquals("京A12345", row(list, 0, R.id.car_info));
        // The second line of each row is the brand, series and model text run together with no
        // spaces.
        assertEquals("大众速腾2014款1.4T", row(list, 0, R.id.car_info_other));
        assertEquals("沪B54321", row(list, 1, R.id.car_info));
        assertEquals("宝马宝马3系2015款2.0T", row(list, 1, R.id.car_info_other));
        ((CarBean) list.getItemAtPosition(1)).setCarNo(null); // a car without a number, bound to row 0's view
        // Binding position 1 into row 0's view checks that a null number clears the text left from
        // the recycled row instead of keeping 京A12345.
        View recycled = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals("", ((TextView) recycled.findViewById(R.id.car_info)).getText().toString());

        app().setMobile(null);
        MyLoveCarActivity out = start(MyLoveCarActivity.class, intent(MyLoveCarActivity.class, "lookcar", "lookcar"));
        // When logged out, no loading dialog appears; after a second the list is still empty and
        // the empty view is shown.
        assertNull(out.getSupportFragmentManager().findFragmentByTag("dialog_center")); // no request, no loading
        idle(1000);
        assertEquals(0, ((ListView) out.findViewById(R.id.list)).getCount());
        assertEquals(View.VISIBLE, out.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void addByTypedDetailsFromMyCarsThenWhileOrdering() {
        String m = logIn("13800000061");
        // With setAcount(true), a car saved from the form leads back to the car list; with false,
        // set later, it leads on to goods selection, as the test's later steps show.
        app().setAcount(true);
        MyLoveCarActivity cars = start(MyLoveCarActivity.class, intent(MyLoveCarActivity.class, "lookcar", "lookcar"));
        cars.findViewById(R.id.btn_addcar).performClick();
        CarBrandActivity brands = next(cars, CarBrandActivity.class);
        ListView list = brands.findViewById(R.id.list);
        waitFor(() -> list.getCount() == 5);
        assertEquals("A", row(list, 0, R.id.catalog));
        // Five brands under four letters: the third brand shares the second's letter, so only its
        // header is hidden.
        int[] header = {View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < 5; i++) assertEquals(header[i], list.getChildAt(i).findViewById(R.id.lytitle).getVisibility());
        View bar = brands.findViewById(R.id.sidebar);
        // 5.5 of 27 slots falls in the middle of slot 5, which SideBar maps to F.
        float y = bar.getHeight() * 5.5f / 27; // the sixth letter: F
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("F", text(brands, R.id.dialog));
        assertEquals(View.VISIBLE, brands.findViewById(R.id.dialog).getVisibility());
        idle(100);
        // The letter listener is expected to move the list to the first brand under F, at position
        // 4.
        assertEquals(4, list.getSelectedItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.GONE, brands.findViewById(R.id.dialog).getVisibility());

        tap(list, 0);
        CarSeriesActivity series = next(brands, CarSeriesActivity.class);
        ListView types = series.findViewById(R.id.list);
        waitFor(() -> types.getCount() > 0);
        assertEquals(3, types.getCount());
        // Type rows join the series, year and engine with two spaces.
        assertEquals("奥迪A4L  2015款  2.0T", row(types, 0, R.id.name));
        tap(types, 0);
        AddTypeCarActivity way = next(series, AddTypeCarActivity.class);
        way.findViewById(R.id.btn_text).performClick();
        AddTypeCarTextActivity form = next(way, AddTypeCarTextActivity.class);
        // The form shows the brand before the type name, again separated by two spaces.
        assertEquals("奥迪  奥迪A4L  2015款  2.0T", text(form, R.id.car_info));
        ((EditText) form.findViewById(R.id.car_code)).setText("京C66666");
        ((EditText) form.findViewById(R.id.car_number)).setText("LFV2A");
        ((EditText) form.findViewById(R.id.car_year)).setText("2015");
        ((EditText) form.findViewById(R.id.car_driver)).setText("3000");
        form.findViewById(R.id.title_right).performClick();
        waitFor(form::isFinishing);
        assertEquals(m, lastCar().get("owner"));
        // The saved car carries the catalog id of the tapped type, 101.
        assertEquals("101", lastCar().get("carId"));
        MyLoveCarActivity listed = next(form, MyLoveCarActivity.class);
        ListView mine = listed.findViewById(R.id.list);
        assertEquals("京C66666", row(mine, 0, R.id.car_info));

        app().setAcount(false);
        tap(mine, 0); // opened without extras: a tap opens nothing
        assertNull(shadowOf(listed).getNextStartedActivity());
        // The ordering case starts the text form directly, with the type the earlier way screen
        // carried.
        AddTypeCarTextActivity ordering = start(AddTypeCarTextActivity.class, intent(AddTypeCarTextActivity.class, "carInfo", typeOf(way)));
        ((EditText) ordering.findViewById(R.id.car_code)).setText("京D77777");
        ordering.findViewById(R.id.title_right).performClick();
        // With only the plate filled, the save is refused with a toast.
        assertEquals("信息填写不完整，请填写完整", latestToast());
        ((EditText) ordering.findViewById(R.id.car_number)).setText("LFV2B");
        ((EditText) ordering.findViewById(R.id.car_year)).setText("2016");
        ((EditText) ordering.findViewById(R.id.car_driver)).setText("100");
        ordering.findViewById(R.id.title_right).performClick();
        waitFor(ordering::isFinishing);
        CarBean car = typeOf(next(ordering, SelectGoodsActivity.class));
        assertEquals("京D77777", car.getCarNo());
        assertEquals(lastCar().get("id"), car.getId());
    }

    @Test
    public void addByLicencePhotoUploadsItAndGoesOnToGoods() throws Exception {
        logIn("13800000071");
        app().setAcount(false);
        CarTypeActivity types = start(CarTypeActivity.class, null);
        tap((ListView) types.findViewById(R.id.list), 0);
        AddTypeCarActivity way = next(types, AddTypeCarActivity.class);
        way.findViewById(R.id.btn_photo).performClick();
        // The photo button asks for a file through ACTION_GET_CONTENT; the picked file is handed
        // back through receiveResult.
        Intent pick = shadowOf(way).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(way.getCacheDir(), "picked.jpg");
        // A real 16 by 12 JPEG is written, so the screen has an image to upload and to show.
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(way).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The progress text must reach 100% before the screen closes.
        waitFor(() -> text(way, R.id.progress).equals("上传进度：100%"));
        waitFor(way::isFinishing);
        assertNotNull(lastCar().get("dlcardUrl"));
        assertEquals("101", lastCar().get("carId"));
        SelectGoodsActivity goods = next(way, SelectGoodsActivity.class);
        CarBean car = typeOf(goods);
        // The car handed on keeps text type 1, the photo's path, and the new record's id as
        // customCar_id.
        assertEquals(1, car.getTextType());
        assertEquals(photo.getPath(), car.getFilePath());
        assertEquals(lastCar().get("id"), car.getCustomCar_id());
        assertNotNull(((ImageView) goods.findViewById(R.id.license)).getDrawable());
    }

    @Test
    public void carPagerGoesBrandSeriesTypeToAddCar() {
        // Only the second instance's fragments are checked, reached through CarSelectActivity's
        // static fields.
        start(CarSelectActivity.class, null); // a first opening in this process
        CarSelectActivity pager = start(CarSelectActivity.class, null);
        ListView brands = CarSelectActivity.carBrandFragment.getView().findViewById(R.id.list);
        waitFor(() -> brands.getCount() == 5);
        tap(brands, 0);
        // Tapping a brand turns the pager to page 1, the series. Tapping a series turns it to page
        // 2, which then lists that series' types.
        assertEquals(1, CarSelectActivity.viewpager.getCurrentItem());
        ListView series = CarSelectActivity.carSeriesFragment.getView().findViewById(R.id.list);
        assertEquals("奥迪(进口)", row(series, 1, R.id.name));
        tap(series, 1);
        assertEquals(2, CarSelectActivity.viewpager.getCurrentItem());
        ListView types = CarSelectActivity.carTypeFragment.getView().findViewById(R.id.list);
        assertEquals("奥迪Q7  2016款  3.0T", row(types, 0, R.id.name));
        tap(types, 0);
        assertEquals("103", typeOf(next(pager, AddTypeCarActivity.class)).getTypeId());
    }

    @Test
    public void carTypesOfCategoryOneOpenAddCar() {
        CarTypeActivity screen = start(CarTypeActivity.class, null);
        ListView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getCount() > 0);
        // Opened without extras, the screen lists two types, and the second opens
        // AddTypeCarActivity with type id 102.
        assertEquals(2, list.getCount());
        assertEquals("奥迪A6L  2016款  2.5L", row(list, 1, R.id.name));
        tap(list, 1);
        assertEquals("102", typeOf(next(screen, AddTypeCarActivity.class)).getTypeId());
    }
}
