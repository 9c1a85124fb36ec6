/*
 * Drives the registration and practice-test ticket screens end to end under Robolectric. Each
 * screen is opened with the Intent the previous screen started, and results are handed back with
 * receiveResult, so each screen gets the extras the app itself put in. Tests use the inherited
 * helpers and backend, and each logs in first because prices, sites, schools and coupons load from
 * that backend. The private helpers at the end find map markers by title, tap a row in a list
 * screen, run the coupon round trip and reach the practice-test order screen. A started Intent
 * must be taken with nextStarted before the next screen is built from it.
 */
package com.dorrerio.drive.study.uis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.dorrerio.drive.study.AppTestCase;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.uis.activities.booking.ChooseFahrschuleActivity;
import com.dorrerio.drive.study.uis.activities.booking.MapBookingSpaceActivity;
import com.dorrerio.drive.study.uis.activities.order.ChooseAppointCounponActivity;
import com.dorrerio.drive.study.uis.activities.order.ChooseExamCouponActivity;
import com.dorrerio.drive.study.uis.activities.order.ChooseTraditionCounponActivity;
import com.dorrerio.drive.study.uis.activities.order.PaySuccessActivity;
import com.dorrerio.drive.study.uis.activities.order.WaitPayActivity;
import com.dorrerio.drive.study.uis.activities.register.ClassRegisterActivity;
import com.dorrerio.drive.study.uis.activities.register.ClassRegisterEnsureActivity;
import com.dorrerio.drive.study.uis.activities.register.ClassRegisterMapActivity;
import com.dorrerio.drive.study.uis.activities.register.ExamEnsureActivity;
import com.dorrerio.drive.study.uis.activities.register.FahrschuleCoachActivity;
import com.dorrerio.drive.study.uis.activities.register.NorRegisterActivity;
import com.dorrerio.drive.study.uis.activities.register.NorRegisterEnsureActivity;
import com.dorrerio.drive.study.uis.activities.register.NorRegisterMapActivity;
import com.dorrerio.drive.study.uis.activities.register.PracticeTestMapActivity;
import com.dorrerio.drive.study.uis.activities.user.UserProfileActivity;
import com.dorrerio.drive.study.uis.dialogs.TipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three registrations, each from its map to an order: class hours, normal registration with a
 * coach, practice-test tickets.
 */
public class RegistrationTest extends AppTestCase {

    @Test
    public void classHourRegistrationFromTheMapToAnOrderAwaitingPayment() throws Exception {
        logIn("13800000001");
        Activity map = open(ClassRegisterMapActivity.class, null);
        // The price arrives asynchronously, so the test polls for it and reads the other header
        // fields only after it has appeared.
        waitFor("the price", () -> text(map, R.id.tv_price).equals("￥3980.00"));
        assertEquals("￥4280.00", text(map, R.id.tv_original_price));
        assertEquals("旌阳区", text(map, R.id.ns_region));
        // Markers are added after their load, so polling for the marker titled 30005 waits until
        // the sites are on the map.
        waitFor("sites", () -> marker(map, R.id.map_view, "30005") != null);
        click(map, R.id.tv_ensure);

        // The Intent the ensure tap started is reused so the form receives the map's extras.
        Activity form = open(ClassRegisterActivity.class, nextStarted(map));
        waitFor("a school", () -> !text(form, R.id.tv_fashrschule_name).isEmpty());
        click(form, R.id.ll_choose_fahrschule);
        // The Intent is kept because receiveResult must be given the same Intent the form started.
        Intent choose = nextStarted(form);
        Activity schools = open(ChooseFahrschuleActivity.class, choose);
        pick(schools, "德阳安达驾校");
        // Hands the school list's result Intent to the form as its activity result, which sets the
        // chosen school shown later on the confirm screen.
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(schools).getResultIntent());
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_id_card, "510603200001010011");
        type(form, R.id.et_mobile, "13900000009");
        click(form, R.id.tv_c1);
        click(form, R.id.tv_agree);
        click(form, R.id.tv_next);

        // Kept so the form can later receive the confirm screen's result for this exact request.
        Intent confirm = nextStarted(form);
        Activity ensure = open(ClassRegisterEnsureActivity.class, confirm);
        assertEquals("德阳安达驾校", text(ensure, R.id.tv_fashrschule_name));
        assertEquals("3980.00元", text(ensure, R.id.tv_amount));
        chooseCoupon(ensure, R.id.tv_coupon, ChooseAppointCounponActivity.class, "￥200");
        // The ￥200 coupon comes off the 3980.00 amount: 3980.00 - 200 = 3780.00.
        assertEquals("￥3780.00", text(ensure, R.id.tv_price));
        click(ensure, R.id.tv_submit);
        // The confirm screen finishes itself once the order is created, so finishing is the signal
        // that submission went through.
        waitFor("the order", ensure::isFinishing);
        // Only after the confirm screen returns RESULT_OK does the form finish, which the next
        // line checks.
        shadowOf(form).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());
        Activity pay = open(WaitPayActivity.class, nextStarted(ensure));
        // The payment screen loads its amount and shows it without decimals, 3780 for 3780.00.
        waitFor("the amount", () -> text(pay, R.id.tv_should_pay).equals("金额:￥3780元"));
    }

    @Test
    public void aFilteredSuggestionMovesTheMapToItsOwnPlace() throws Exception {
        logIn("13800000001");
        // The three maps with a place search: class hours, the practice test and booking.
        moveByAFilteredSuggestion(open(ClassRegisterMapActivity.class, null), R.id.et_search, R.id.map_view);
        // The practice-test map uses tv_name as its search field.
        moveByAFilteredSuggestion(open(PracticeTestMapActivity.class, null), R.id.tv_name, R.id.map_view);
        // The booking map's map view has the id map rather than map_view.
        moveByAFilteredSuggestion(open(MapBookingSpaceActivity.class, null), R.id.et_search, R.id.map);
    }

    /**
     * Types a prefix, waits for the unfiltered suggestions, narrows them with the adapter's own
     * filter, taps the row at position 4 and checks that the camera moved to that row's latitude.
     */
    private void moveByAFilteredSuggestion(Activity map, int searchId, int mapId) throws Exception {
        AutoCompleteTextView search = map.findViewById(searchId);
        search.setText("德阳");
        // The adapter exists only after suggestions arrive, and 6 is the unfiltered count for this
        // prefix.
        waitFor("the suggestions", () -> search.getAdapter() != null && search.getAdapter().getCount() == 6);
        // The drop-down filters by prefix: 万达广场(德阳旌阳店) drops out, the rows after it move up.
        ((Filterable) search.getAdapter()).getFilter().filter("德阳");
        // Filtering runs asynchronously, so the test polls until the count drops from 6 to 5.
        waitFor("the filtered rows", () -> search.getAdapter().getCount() == 5);
        // onItemClick needs an AdapterView; a throwaway ListView wrapping the same filtered
        // adapter lets the listener read position 4 from the filtered rows, not from the original
        // six.
        ListView rows = new ListView(map);
        rows.setAdapter(search.getAdapter());
        search.getOnItemClickListener().onItemClick(rows, null, 4, 4);
        LatLng target = ((MapView) map.findViewById(mapId)).getMap().getCameraPosition().target;
        // A tolerance of 1e-6 degrees compares the camera target to the chosen place's latitude.
        assertEquals(31.096318, target.latitude, 1e-6);
    }

    @Test
    public void withoutALocationFixTheClassHourMapPricesTheDefaultCity() throws Exception {
        logIn("13800000001");
        // The property is set before the map opens so the screen starts without a location fix; it
        // is cleared in finally so it cannot leak into later tests in the same JVM.
        System.setProperty("drive.location.lat", "none");
        try {
            Activity map = open(ClassRegisterMapActivity.class, null);
            waitFor("the price", () -> text(map, R.id.tv_price).equals("￥3980.00"));
            // The continue button stays visible, so the flow can go on with the default city's
            // price.
            assertEquals(View.VISIBLE, map.findViewById(R.id.tv_ensure).getVisibility());
        } finally {
            System.clearProperty("drive.location.lat");
        }
    }

    @Test
    public void normalRegistrationWithACoachFromTheMapToAnOrderAwaitingPayment() throws Exception {
        logIn("13800000001");
        Activity map = open(NorRegisterMapActivity.class, null);
        waitFor("the price", () -> text(map, R.id.tv_price).equals("￥3580.00"));
        // This map's view id is mapView, unlike the class-hour map's map_view.
        waitFor("schools", () -> marker(map, R.id.mapView, "60001") != null);
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // performMarkerClick invokes the map's marker listener, which fills the bottom sheet with
        // that school's card.
        aMap.performMarkerClick(marker(map, R.id.mapView, "60001"));
        ViewGroup sheet = map.findViewById(R.id.fl_bottom);
        waitFor("the school's sheet", () -> sheet.findViewById(R.id.tv_register) != null);
        assertEquals("德阳顺通驾校", ((TextView) sheet.findViewById(R.id.tv_fashrschule_name)).getText().toString());
        sheet.findViewById(R.id.tv_register).performClick();
        // The register Intent is taken before the sheet is closed, so closing the sheet cannot
        // change which Intent is read.
        Intent register = nextStarted(map);
        // A map tap with no point closes the sheet, and the test waits until fl_bottom has no
        // children left.
        aMap.performMapClick(null);
        waitFor("the sheet closed", () -> sheet.getChildCount() == 0);

        Activity form = open(NorRegisterActivity.class, register);
        click(form, R.id.ll_choose_coach);
        // Choosing a coach before a licence type is refused with a toast.
        assertEquals("请先选择驾照类型", lastToast());
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_id_card, "510603200001010022");
        type(form, R.id.et_mobile, "13900000008");
        click(form, R.id.tv_c1);
        click(form, R.id.ll_choose_coach);
        Intent choose = nextStarted(form);
        Activity coaches = open(FahrschuleCoachActivity.class, choose);
        pick(coaches, "陈教练");
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(coaches).getResultIntent());
        // The coach picked in the list is written into the form's tv_name once the result arrives.
        assertEquals("陈教练", text(form, R.id.tv_name));
        click(form, R.id.tv_next);

        Activity ensure = open(NorRegisterEnsureActivity.class, nextStarted(form));
        assertEquals("陈教练", text(ensure, R.id.tv_coach_name));
        assertEquals("3580.00元", text(ensure, R.id.tv_amount));
        // The ￥300 tradition coupon takes 3580.00 down to 3280.00.
        chooseCoupon(ensure, R.id.tv_coupon, ChooseTraditionCounponActivity.class, "￥300");
        assertEquals("￥3280.00", text(ensure, R.id.tv_price));
        click(ensure, R.id.tv_submit);
        waitFor("the order", ensure::isFinishing);
        Activity pay = open(WaitPayActivity.class, nextStarted(ensure));
        waitFor("the amount", () -> text(pay, R.id.tv_should_pay).equals("金额:￥3280元"));
    }

    @Test
    public void practiceTestTicketPaidFromTheBalance() throws Exception {
        logIn("13800000001");
        // examEnsure leaves the test on the order screen of the map's first site.
        Activity ensure = examEnsure();
        assertEquals("200元", text(ensure, R.id.tv_original_price));
        chooseCoupon(ensure, R.id.ll_coupon, ChooseExamCouponActivity.class, "￥50");
        // The ￥50 exam coupon takes the 200 price down to 150.00.
        assertEquals("￥150.00", text(ensure, R.id.tv_should_pay));
        click(ensure, R.id.tv_submit_order);
        waitFor("the order", ensure::isFinishing);

        Activity pay = open(WaitPayActivity.class, nextStarted(ensure));
        waitFor("the amount", () -> text(pay, R.id.tv_should_pay).equals("金额:￥150元"));
        click(pay, R.id.tv_balance);
        waitFor("payment", pay::isFinishing);
        // Balances are held in cents: the 50000 (￥500.00) balance minus the 15000 (￥150.00) order
        // leaves 35000.
        assertEquals(50000 - 15000, backend.balanceOf(10001));
        Activity success = open(PaySuccessActivity.class, nextStarted(pay));
        // The success screen receives the Intent the payment screen started when it finished.
        waitFor("success", () -> text(success, R.id.tv_type).equals("购买成功"));
    }

    @Test
    public void couponChoosersArePagedAndTheExamOneNeedsAnExam() throws Exception {
        // A different account is used so the coupon lists checked here belong to it.
        logIn("13800000016");
        Activity ensure = examEnsure();
        click(ensure, R.id.ll_coupon);
        // The exam coupon chooser is opened with the Intent the order screen started, so it gets
        // the exam's extras.
        pagedCoupons(open(ChooseExamCouponActivity.class, nextStarted(ensure)));
        // The appointment and tradition choosers are opened directly, with a licence type under
        // value_1 and ids under value_2 and value_3, to stand for what their order screens would
        // pass.
        pagedCoupons(open(ChooseAppointCounponActivity.class,
                new Intent().putExtra("value_1", "C1").putExtra("value_2", 60001L)));
        pagedCoupons(open(ChooseTraditionCounponActivity.class,
                new Intent().putExtra("value_1", "C1").putExtra("value_2", 60001L).putExtra("value_3", 50001L)));

        // Opened with no Intent, the order screen has no exam, so tapping the coupon entry must
        // start nothing.
        Activity withoutExam = open(ExamEnsureActivity.class, null);
        click(withoutExam, R.id.ll_coupon);
        assertNull(nextStarted(withoutExam));
    }

    @Test
    public void theFormStopsAtTheFirstEmptyField() throws Exception {
        logIn("13800000001");
        // The form is opened directly with the point a map would pass under value_1.
        Activity form = open(ClassRegisterActivity.class,
                new Intent().putExtra("value_1", new LatLng(31.108349, 104.409351)));
        waitFor("a school", () -> !text(form, R.id.tv_fashrschule_name).isEmpty());
        click(form, R.id.tv_next);
        // With every field empty, only the first check, the name, is reported.
        assertEquals("请输入练车者姓名", lastToast());
        assertNull(nextStarted(form));
    }

    @Test
    public void anUnverifiedStudentIsStoppedWithTheAuthDialog() throws Exception {
        // This account has not finished identity verification.
        logIn("13800000002");
        Activity ensure = examEnsure();
        click(ensure, R.id.tv_submit_order);
        // The submit tap shows a TipDialog instead of placing the order.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你还没有完成实名认证，认证通过后可进行预约练车等多种功能，是否前往？",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Neither finishing the screen nor starting another happens before the dialog is answered.
        assertFalse(ensure.isFinishing());
        assertNull(nextStarted(ensure));
        dialog.findViewById(R.id.tv_ensure).performClick();
        // Idling the main looper runs the work the dialog's button posted before the started
        // Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserProfileActivity.class.getName(), nextStarted(ensure).getComponent().getClassName());
    }

    /**
     * Scans the map's markers by title and returns null until one matches, which lets waitFor use
     * it as a readiness check.
     */
    private static Marker marker(Activity map, int mapId, String title) {
        for (Marker m : ((MapView) map.findViewById(mapId)).getMap().getMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        return null;
    }

    /** Waits for the list screen's rows and taps the one showing this text; the screen closes. */
    private static void pick(Activity list, String shown) throws Exception {
        RecyclerView rows = list.findViewById(R.id.pre_recycler_view);
        // Polling covers the rows loading and being laid out after the screen opens.
        waitFor(shown, () -> find(rows, shown) != null);
        // Time passes before the tap; clickRow in the wallet tests waits the same 550 ms.
        Thread.sleep(550);
        find(rows, shown).performClick();
        // Tapping a row returns the choice as the list screen's result and finishes it.
        assertTrue(list.isFinishing());
    }

    /**
     * Only laid-out children are searched, and the row view itself is returned so performClick
     * reaches the row's own handler.
     */
    private static View find(RecyclerView rows, String shown) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A fresh list for each row means a match belongs to that row alone.
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches text that contains the given string, ignoring case, so
            // the first row containing it wins.
            rows.getChildAt(i).findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the coupon list from the order screen, picks the coupon of this amount, hands it back. */
    private void chooseCoupon(Activity order, int entry, Class<? extends Activity> type, String money) throws Exception {
        click(order, entry);
        // The same Intent is kept for the receiveResult call at the end.
        Intent choose = nextStarted(order);
        Activity coupons = open(type, choose);
        pick(coupons, money);
        // The coupon list's result is delivered to the order screen, which then recomputes its
        // price.
        shadowOf(order).receiveResult(choose, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
    }

    /** The practice-test map, its first site chosen at once, and that site's order screen. */
    private Activity examEnsure() throws Exception {
        Activity map = open(PracticeTestMapActivity.class, null);
        // The first site is selected without a tap, so its name shows once the sites load.
        waitFor("the first site", () -> text(map, R.id.tv_training).equals("旌阳模拟考场"));
        assertEquals("旌阳区", text(map, R.id.ns_region));
        assertEquals("科目二模拟劵：￥200.00", text(map, R.id.tv_price));
        click(map, R.id.tv_buy_now);
        // The order screen is built from the Intent the buy tap started, which carries the
        // selected site.
        return open(ExamEnsureActivity.class, nextStarted(map));
    }
}
