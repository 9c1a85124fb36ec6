/*
 * Checks the order and coupon screens reached from the Mine tab against the in-memory backend:
 * per-state tab counts and lists, opening an order's details, giving a coupon away, a balance
 * payment ending the payment countdown, and a failed load. The private helpers find a tab page's
 * list by the state string in its fragment arguments and read money and threshold text from its
 * rows. Tests wait on list contents rather than asserting at once, since rows arrive after the
 * screen is set up.
 */
package com.dorrerio.drive.study.uis;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorrerio.drive.study.AppTestCase;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.order.OrderDetailsActivity;
import com.dorrerio.drive.study.uis.activities.user.CouponActivity;
import com.dorrerio.drive.study.uis.activities.user.MyOrderActivity;
import com.dorrerio.drive.study.uis.activities.user.SendCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders and my coupons, reached from the Mine tab.
 */
public class OrdersCouponsTest extends AppTestCase {

    /** Logs in as the seeded student, taps the Mine entry and opens the screen it starts. */
    private <T extends Activity> T fromMine(int entry, Class<T> screen) throws Exception {
        Activity main = mainAt("13800000001", Constants.MainTab.Mine);
        click(main, entry);
        Intent intent = nextStarted(main);
        // The screen is then built from this same intent, so whatever extras the Mine entry put in
        // reach it unchanged.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list of the tab page made for this state or type. */
    private static RecyclerView page(Activity host, String type) {
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            // Pages are told apart only by the "value_1" argument, so type must be the exact state
            // string, such as "NORMAL" or WAIT_PAY.
            if (type.equals(f.getArguments().getString("value_1"))) {
                return f.getView().findViewById(R.id.pre_recycler_view);
            }
        }
        // Failing here instead of returning null gives a failure that names the missing page,
        // rather than a later null dereference in a waitFor condition.
        throw new AssertionError("no page " + type);
    }

    private static String tabs(Activity host) {
        TabLayout tabs = host.findViewById(R.id.pre_tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        // Titles are joined by single spaces and the trailing one is trimmed, so a whole tab row
        // can be compared as one string.
        return titles.toString().trim();
    }

    private static String money(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_money)).getText().toString();
    }

    private static String threshold(RecyclerView list, int row) {
        TextView threshold = list.getChildAt(row).findViewById(R.id.tv_threshold);
        // A hidden threshold reads as "", which lets a test assert that a row shows no threshold.
        return threshold.isShown() ? threshold.getText().toString() : "";
    }

    @Test
    public void ordersAreListedPerStateWithTheirCountsAndARowOpensItsDetails() throws Exception {
        MyOrderActivity orders = fromMine(R.id.ll_order, MyOrderActivity.class);
        // The counts add up: 1 + 1 + 2 + 1 = 5 in the All tab.
        waitFor("the totals", () -> tabs(orders).equals("全部(5) 待支付(1) 待执行(1) 已完成(2) 已取消(1)"));
        RecyclerView unpaid = page(orders, Constants.OrderStateType.WAIT_PAY);
        waitFor("the unpaid row", () -> unpaid.getChildCount() == 1);
        Thread.sleep(550);
        unpaid.getChildAt(0).performClick();
        Intent details = nextStarted(orders);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // 20001 is the only unpaid order, so its id must reach the details screen.
        assertEquals(20001L, details.getLongExtra("value_1", 0));
    }

    @Test
    public void couponsAreListedPerState() throws Exception {
        CouponActivity coupons = fromMine(R.id.ll_coupon, CouponActivity.class);
        assertEquals("未使用 已使用 已失效", tabs(coupons));
        // 70008 is seeded NORMAL but past its end: it is listed as expired.
        waitFor("the three lists", () -> page(coupons, "NORMAL").getAdapter().getItemCount() == 8
                && page(coupons, "USED").getAdapter().getItemCount() == 2
                && page(coupons, "EXPIRED").getAdapter().getItemCount() == 1);
        waitFor("the rows", () -> page(coupons, "EXPIRED").getChildCount() == 1);
        assertEquals("￥30.00", money(page(coupons, "EXPIRED"), 0));
        // Only unused coupons show the send control; the expired row must not.
        assertTrue(page(coupons, "NORMAL").getChildAt(0).findViewById(R.id.tv_coupon_send).isShown());
        assertFalse(page(coupons, "EXPIRED").getChildAt(0).findViewById(R.id.tv_coupon_send).isShown());
    }

    @Test
    public void aCouponGivenAwayLeavesTheList() throws Exception {
        CouponActivity coupons = fromMine(R.id.ll_coupon, CouponActivity.class);
        RecyclerView normal = page(coupons, "NORMAL");
        waitFor("the unused coupons", () -> normal.getChildCount() > 0);
        assertEquals("￥20.00", money(normal, 0));
        // The second unused row has a threshold, unlike the first.
        assertEquals("（满100.00元可使用）", threshold(normal, 1));
        Thread.sleep(550);
        normal.getChildAt(0).performClick();
        Intent request = nextStarted(coupons);
        assertEquals(70001L, request.getLongExtra("value_1", 0));
        SendCouponActivity send = Robolectric.buildActivity(SendCouponActivity.class, request).setup().get();
        click(send, R.id.tv_ensure);
        assertEquals("请输入手机号", lastToast());
        type(send, R.id.et_mobile, "13912345678");
        click(send, R.id.tv_ensure);
        // The backend answers this message when no user has that phone, and the send screen stays
        // open.
        waitFor("the unknown phone refused", () -> "该手机号尚未注册，无法赠送".equals(lastToast()));
        type(send, R.id.et_mobile, "13800000002");
        click(send, R.id.tv_ensure);
        waitFor("the coupon given", send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // Hands the send screen's RESULT_OK back to the list screen, which should then drop the
        // given coupon.
        shadowOf(coupons).receiveResult(request, Activity.RESULT_OK, null);
        // 8 unused coupons minus the one given away leaves 7.
        waitFor("the list without it", () -> normal.getAdapter().getItemCount() == 7);
        assertEquals("￥30.00", money(normal, 0));
        // The second row, which showed 70002's threshold, now holds 70003, which has none.
        assertEquals("￥10.00", money(normal, 1));
        assertEquals("", threshold(normal, 1));
    }

    @Test
    public void aPaidOrderStopsItsPaymentCountdown() throws Exception {
        logIn("13800000008");
        ActivityController<OrderDetailsActivity> details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("value_1", 20003L)).setup();
        waitFor("the countdown", () -> details.get().findViewById(R.id.tv_already_complete) != null
                && text(details.get(), R.id.tv_already_complete).startsWith("剩余支付时间还有"));
        backend.setBalance(10008, 400000);
        // Pays through the network service directly rather than the screen, so the screen learns
        // of it only when it reloads.
        NetService.getInstance().orderPay(20003, "BALANCE").subscribe();
        // The wallet falls from 400000 to 42000 cents, so order 20003 cost 358000 cents.
        waitFor("the payment", () -> backend.balanceOf(10008) == 42000);
        // Pausing and resuming gives the screen the chance to fetch the order again; the next wait
        // expects its pay button to change.
        details.pause().resume();
        waitFor("the paid order", () -> !text(details.get(), R.id.tv_ensure).equals("去支付"));
        Thread.sleep(1100);
        // After more than a second, idling the main looper runs what was posted meanwhile; the
        // countdown text must then be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(details.get(), R.id.tv_already_complete));
    }

    @Test
    public void aFailedCouponLoadShowsTheError() throws Exception {
        Activity main = mainAt("13800000001", Constants.MainTab.Mine);
        click(main, R.id.ll_coupon);
        Intent intent = nextStarted(main);
        // The server is stopped after the intent is captured but before the screen is built, so
        // the screen's first load cannot reach it.
        backend.stop();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        waitFor("the error", () -> coupons.findViewById(R.id.afbase_state_error_text).isShown());
    }
}
