/*
 * Drives the booking map and the order screens end to end under Robolectric. Each test logs in,
 * opens a screen, clicks views and polls with waitFor until the asynchronous answer shows. Started
 * screens don't run by themselves, so the test takes each intent with nextStarted and builds the
 * next activity from it with open. Results are handed back by hand through receiveResult. Private
 * helpers pick a site, a day and periods on the map panel and confirm them. The shared backend is
 * read and set directly to check balances, cancel limits and ratings.
 */
package com.dorrerio.drive.study.uis;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.dorrerio.drive.study.AppTestCase;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.PeriodEntity;
import com.dorrerio.drive.study.uis.activities.booking.ChoosePointActivity;
import com.dorrerio.drive.study.uis.activities.booking.HistoryCoachActivity;
import com.dorrerio.drive.study.uis.activities.booking.MapBookingSpaceActivity;
import com.dorrerio.drive.study.uis.activities.booking.SearchCoachActivity;
import com.dorrerio.drive.study.uis.activities.order.CancelSuccessActivity;
import com.dorrerio.drive.study.uis.activities.order.ChooseCouponActivity;
import com.dorrerio.drive.study.uis.activities.order.CommentActivity;
import com.dorrerio.drive.study.uis.activities.order.OrderDetailsActivity;
import com.dorrerio.drive.study.uis.activities.order.OrderSureActivity;
import com.dorrerio.drive.study.uis.activities.order.PaySuccessActivity;
import com.dorrerio.drive.study.uis.activities.order.WaitPayActivity;
import com.dorrerio.drive.study.uis.adapters.PeriodAdapter;
import com.dorrerio.drive.study.uis.dialogs.TipDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking lessons on the map and the order cycle after it: pay, details, cancel, reschedule, rate.
 */
public class BookingOrderTest extends AppTestCase {

    @Test
    public void bookPeriodsAtATrainingSiteAndPayFromTheWallet() throws Exception {
        logIn("13800000001");
        Activity map = open(MapBookingSpaceActivity.class, null);
        openSite(map);
        // With no period chosen, the map's book button only answers with a toast asking for a time
        // period first.
        bookButton(map).performClick();
        assertEquals("请先选择时间段", lastToast());

        // Periods 0 and 1 of the day picked by openSite are chosen and confirmed. The button label
        // then names a 3 km pickup radius for this site, against 5 km when booking through the
        // previous coach below.
        Activity order = confirm(map, 0, 1);
        assertEquals("预约练车（包接送3公里）", ((TextView) bookButton(map)).getText().toString());
        // Two periods come to 180 yuan. The wallet later drops by 18000, so the backend holds
        // money in hundredths of the yuan shown.
        waitFor("price", () -> text(order, R.id.tv_total_pay).equals("180元"));
        click(order, R.id.tv_submit_order);
        // Submitting closes the order screen and starts the pay screen, which is built from that
        // intent.
        waitFor("the order", order::isFinishing);
        Activity pay = open(WaitPayActivity.class, nextStarted(order));
        waitFor("the amount", () -> text(pay, R.id.tv_should_pay).equals("金额:￥180元"));
        click(pay, R.id.tv_balance);
        waitFor("payment", pay::isFinishing);
        // 50000 − 18000 = 32000 left in the wallet after paying the 180 yuan order from the
        // balance.
        assertEquals(50000 - 18000, backend.balanceOf(10001));

        Activity success = open(PaySuccessActivity.class, nextStarted(pay));
        waitFor("success", () -> text(success, R.id.tv_type).equals("预约成功"));
        click(success, R.id.tv_ensure);
        Activity details = open(OrderDetailsActivity.class, nextStarted(success));
        // The details load asynchronously, so the pay-type view is awaited before any text is
        // read.
        waitFor("details", () -> details.findViewById(R.id.tv_pay_type) != null);
        assertEquals("余额", text(details, R.id.tv_pay_type));
        assertEquals("旌阳训练场", text(details, R.id.tv_training));
        // A paid order shows the wallet as its pay type and the chosen site, and its action button
        // offers to cancel.
        assertEquals("取消订单", text(details, R.id.tv_ensure));
    }

    @Test
    public void bookWithAPreviousCoach() throws Exception {
        logIn("13800000001");
        Activity map = open(MapBookingSpaceActivity.class, null);
        // The coach links sit in the tip panel, so the view must exist before it can be clicked.
        waitFor("tip panel", () -> map.findViewById(R.id.tv_history_coach) != null);
        click(map, R.id.tv_history_coach);
        Activity history = open(HistoryCoachActivity.class, nextStarted(map));
        RecyclerView coaches = history.findViewById(R.id.pre_recycler_view);
        // Two previous coaches are listed. text finds the first tv_name, which is 刘教练. The book
        // button of the second row picks 陈教练 and closes the list.
        waitFor("coaches", () -> coaches.getChildCount() == 2);
        assertEquals("刘教练", text(history, R.id.tv_name));
        coaches.getChildAt(1).findViewById(R.id.tv_appointment_car).performClick();
        assertTrue(history.isFinishing());

        // The coach's period panel is already open, so no site marker is tapped; only the day is
        // picked.
        pickDay(map, 2);
        Activity order = confirm(map, 0, 1);
        assertEquals("预约练车（包接送5公里）", ((TextView) bookButton(map)).getText().toString());
        assertEquals("陈教练", text(order, R.id.tv_name));
        waitFor("price", () -> text(order, R.id.tv_total_pay).equals("180元"));
        click(order, R.id.tv_submit_order);
        waitFor("the order", order::isFinishing);
        // The order screen passes the new order id in value_1. The order is left unpaid, so its
        // details offer 去支付 and carry the coach chosen.
        Activity details = orderDetails(nextStarted(order).getLongExtra("value_1", 0));
        assertEquals("陈教练", text(details, R.id.tv_name));
        assertEquals("去支付", text(details, R.id.tv_ensure));
    }

    @Test
    public void searchACoach() throws Exception {
        logIn("13800000001");
        Activity map = open(MapBookingSpaceActivity.class, null);
        waitFor("tip panel", () -> map.findViewById(R.id.tv_search_coach) != null);
        click(map, R.id.tv_search_coach);
        Activity search = open(SearchCoachActivity.class, nextStarted(map));
        RecyclerView coaches = search.findViewById(R.id.pre_recycler_view);
        waitFor("coaches", () -> coaches.getChildCount() == 2);
        // Searching for 陈 narrows the two coaches to one, and its book button returns to the map
        // with that coach.
        type(search, R.id.et_search, "陈");
        click(search, R.id.tv_search);
        waitFor("the match", () -> coaches.getChildCount() == 1);
        assertEquals("陈教练", text(search, R.id.tv_name));
        coaches.getChildAt(0).findViewById(R.id.tv_appointment_car).performClick();

        waitFor("coach panel", () -> map.findViewById(R.id.rv_periods) != null);
        assertEquals("陈教练", text(map, R.id.tv_name));
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // After the coach is chosen the markers reload. The wait ends only when site 30004 is
        // shown and site 30002 no longer is.
        waitFor("the coach's sites", () -> marker(aMap, "30004") != null && marker(aMap, "30002") == null);
    }

    @Test
    public void couponsChosenWithinTheirChecks() throws Exception {
        Activity order = lessonOrder("13800000001");
        click(order, R.id.tv_coupon);
        Intent choose = nextStarted(order);
        Activity coupons = open(ChooseCouponActivity.class, choose);
        RecyclerView list = coupons.findViewById(R.id.pre_recycler_view);
        waitFor("coupons", () -> list.getChildCount() == 3);
        // Each click waits 550 ms of real time and lets the looper run first. The order has two
        // periods, so the third coupon is refused with a toast that the coupon count can't exceed
        // the lesson count.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(550);
            settled();
            list.getChildAt(i).performClick();
        }
        assertEquals("优惠券的选择张数不能超过订单课时的数量", lastToast());
        click(coupons, R.id.pre_v_right);
        assertTrue(coupons.isFinishing());

        // Robolectric doesn't route the result back by itself. The coupon screen's result intent
        // is fed to the order screen's onActivityResult together with the request intent.
        shadowOf(order).receiveResult(choose, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("20元优惠券,10元优惠券", text(order, R.id.tv_coupon));
        // 20 + 10 = 30 yuan off the 180, leaving ￥150, and the pay screen shows the same amount
        // after submitting.
        assertEquals("￥150", text(order, R.id.tv_should_pay));
        click(order, R.id.tv_submit_order);
        waitFor("the order", order::isFinishing);
        Activity pay = open(WaitPayActivity.class, nextStarted(order));
        waitFor("the amount", () -> text(pay, R.id.tv_should_pay).equals("金额:￥150元"));
    }

    @Test
    public void couponsArePagedAndAChoiceNoPageHoldsIsNotReturned() throws Exception {
        Activity order = lessonOrder("13800000016");
        click(order, R.id.tv_coupon);
        Intent choose = nextStarted(order);
        // A copy of the request carries ids = 70023 to preselect that coupon. Page 1 loads ten
        // coupons, and returning at once gives an empty value_2, so a preselected coupon the
        // loaded page doesn't hold isn't returned.
        Activity earlier = open(ChooseCouponActivity.class, new Intent(choose).putExtra("ids", "70023"));
        RecyclerView firstPage = earlier.findViewById(R.id.pre_recycler_view);
        waitFor("page 1", () -> firstPage.getAdapter().getItemCount() == 10);
        click(earlier, R.id.pre_v_right);
        assertEquals("", shadowOf(earlier).getResultIntent().getStringExtra("value_2"));

        // The unaltered request is then handed to pagedCoupons to check the paging itself.
        pagedCoupons(open(ChooseCouponActivity.class, choose));
    }

    @Test
    public void payingWithTooLittleBalanceIsRefused() throws Exception {
        logIn("13800000001");
        // A balance of 100 in the backend's units is far below the 160 yuan pending order. The
        // wallet payment is refused, the pay dialog stays shown, the screen stays open and the
        // balance is untouched.
        backend.setBalance(10001, 100);
        Activity pay = payPendingOrder();
        click(pay, R.id.tv_balance);
        waitFor("the refusal", () -> "钱包余额不足，请使用其他方式付款".equals(lastToast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.isFinishing());
        assertEquals(100, backend.balanceOf(10001));
    }

    @Test
    public void weChatAndAlipayAnswerUnpaid() throws Exception {
        logIn("13800000001");
        Activity pay = payPendingOrder();
        click(pay, R.id.tv_wxchat);
        // Neither app is installed under Robolectric, so each attempt only toasts. Order 20001
        // stays unpaid and its details still offer 去支付.
        waitFor("WeChat", () -> "未安装微信，无法完成微信支付".equals(lastToast()));
        click(pay, R.id.tv_alipay);
        waitFor("Alipay", () -> "未安装支付宝，无法完成支付宝支付".equals(lastToast()));
        assertFalse(pay.isFinishing());
        Activity details = orderDetails(20001);
        assertEquals("去支付", text(details, R.id.tv_ensure));
    }

    @Test
    public void cancelABookedLessonWithinTheLimits() throws Exception {
        logIn("13800000001");
        Activity details = orderDetails(20006);
        // The prompt below shows the first value as the daily limit and the second as the monthly
        // one. A monthly limit of 0 therefore refuses the cancel at once with a toast.
        backend.setCancelLimits(2, 0);
        click(details, R.id.tv_ensure);
        waitFor("the limit", () -> "您当月可取消次数已经用完".equals(lastToast()));

        // With a monthly limit of 5 the prompt reports 0 of 5 used. Confirming cancels the order,
        // leaves 5 − 1 = 4 and refunds 18000, so the wallet goes to 50000 + 18000.
        backend.setCancelLimits(2, 5);
        click(details, R.id.tv_ensure);
        waitFor("the limits prompt", () -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("一天之内只能取消2次预约\n当月累计取消限制0/5次",
                ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        prompt.findViewById(R.id.tv_ensure).performClick();
        // The cancel is answered asynchronously, so the test waits until a screen has been started
        // before taking its intent.
        waitFor("cancelled", () -> shadowOf(details).peekNextStartedActivity() != null);
        Activity cancelled = open(CancelSuccessActivity.class, nextStarted(details));
        assertEquals("当月你的取消预约限制次数还剩4次", text(cancelled, R.id.tv_remain));
        assertEquals(50000 + 18000, backend.balanceOf(10001));
    }

    @Test
    public void rescheduleOnce() throws Exception {
        logIn("13800000001");
        Activity details = orderDetails(20006);
        // Order 20006 can still be rescheduled, so its reschedule link is visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_changing).getVisibility());
        click(details, R.id.tv_changing);
        Activity map = open(MapBookingSpaceActivity.class, nextStarted(details));
        openSite(map);
        // Only period 0 is chosen, fewer than the order's two periods, so the book button only
        // toasts and starts nothing.
        choosePeriods(map, 0);
        Thread.sleep(550);
        bookButton(map).performClick();
        assertEquals("改签选择的时段数量比原订单少", lastToast());

        // Period 0 stays chosen, so tapping period 1 makes two and the count matches the order. A
        // reschedule hides the coupon row.
        Activity order = confirm(map, 1);
        assertEquals(View.GONE, order.findViewById(R.id.ll_coupon).getVisibility());
        waitFor("price", () -> text(order, R.id.tv_total_pay).equals("180元"));
        click(order, R.id.tv_submit_order);
        waitFor("the change", order::isFinishing);
        Intent done = nextStarted(order);
        // A reschedule needs no payment: submitting goes straight to PaySuccessActivity instead of
        // the pay screen.
        assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
        Activity success = open(PaySuccessActivity.class, done);
        waitFor("success", () -> text(success, R.id.tv_type).equals("改签成功"));

        // The new order is marked as a reschedule and hides its own reschedule link, while the old
        // order 20006 now reads as cancelled.
        Activity changed = orderDetails(done.getLongExtra("value_1", 0));
        assertEquals("改签", text(changed, R.id.tv_pay_type));
        assertEquals(View.GONE, changed.findViewById(R.id.tv_changing).getVisibility());
        Activity old = orderDetails(20006);
        assertEquals("已取消", text(old, R.id.tv_already_register));
    }

    @Test
    public void rateACompletedLesson() throws Exception {
        logIn("13800000001");
        Activity details = orderDetails(20004);
        assertEquals("评价", text(details, R.id.tv_ensure));
        click(details, R.id.tv_ensure);
        Activity comment = open(CommentActivity.class, nextStarted(details));
        RecyclerView tags = comment.findViewById(R.id.recycler_comment);
        // The six tags must be laid out before a row can be clicked. Committing without a rating
        // only toasts.
        waitFor("tags", () -> tags.getChildCount() == 6);
        click(comment, R.id.tv_commit);
        assertEquals("请先评分", lastToast());

        ((MaterialRatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
        // Tag row 1 is stored as tag id 80002, next to the rating of 4 and the typed text.
        tags.getChildAt(1).performClick();
        type(comment, R.id.et_content, "教练很耐心");
        click(comment, R.id.tv_commit);
        waitFor("rated", comment::isFinishing);
        assertEquals("评价成功", lastToast());
        assertEquals(4, backend.evaluationOf(20004).rating);
        assertEquals(Arrays.asList(80002L), backend.evaluationOf(20004).tagIds);
        assertEquals("教练很耐心", backend.evaluationOf(20004).content);
    }

    @Test
    public void aSearchedPlaceIsKeptInTheHistoryUntilCleared() throws Exception {
        logIn("13800000001");
        Activity map = open(MapBookingSpaceActivity.class, null);
        click(map, R.id.et_search_jump);
        Intent search = nextStarted(map);
        Activity point = open(ChoosePointActivity.class, search);
        // The history block stays hidden while no search has been stored.
        assertEquals(View.GONE, point.findViewById(R.id.ll_history_search).getVisibility());
        type(point, R.id.et_search, "德阳");
        click(point, R.id.tv_search);
        RecyclerView places = point.findViewById(R.id.pre_recycler_view);
        waitFor("places", () -> places.getChildCount() == 6);
        places.getChildAt(0).performClick();
        assertTrue(point.isFinishing());
        // The chosen place is handed back to the map by hand, and the map's search field then
        // shows its name.
        shadowOf(map).receiveResult(search, Activity.RESULT_OK, shadowOf(point).getResultIntent());
        assertEquals("德阳站", text(map, R.id.et_search_jump));

        click(map, R.id.et_search_jump);
        Activity again = open(ChoosePointActivity.class, nextStarted(map));
        // Reopening the picker shows the stored query as the first chip of the history.
        waitFor("history", () -> again.findViewById(R.id.ll_history_search).getVisibility() == View.VISIBLE);
        ViewGroup history = again.findViewById(R.id.cfl_history);
        assertEquals("德阳", ((TextView) history.getChildAt(0)).getText().toString());
        click(again, R.id.img_delete);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("cleared", () -> again.findViewById(R.id.ll_history_search).getVisibility() == View.GONE);
    }

    private Activity orderDetails(long orderId) throws Exception {
        Activity details = open(OrderDetailsActivity.class, new Intent().putExtra("value_1", orderId));
        // Waits until the action button tv_ensure exists, because the callers read or click it
        // first.
        waitFor("the order", () -> details.findViewById(R.id.tv_ensure) != null);
        return details;
    }

    /** The booking map's prompt for the pending order 20001, its details, then "去支付". */
    private Activity payPendingOrder() throws Exception {
        Activity map = open(MapBookingSpaceActivity.class, null);
        // Opening the map while an order is pending shows this prompt. Its confirm button starts
        // the details of order 20001, whose action button leads to the pay screen.
        waitFor("the prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("有待支付订单，是否进入", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        prompt.findViewById(R.id.tv_ensure).performClick();
        Intent intent = nextStarted(map);
        assertEquals(20001, intent.getLongExtra("value_1", 0));
        Activity details = open(OrderDetailsActivity.class, intent);
        waitFor("the order", () -> details.findViewById(R.id.tv_ensure) != null);
        click(details, R.id.tv_ensure);
        Activity pay = open(WaitPayActivity.class, nextStarted(details));
        // 160 yuan is the pending order's amount, which the balance test sets the wallet well
        // below.
        waitFor("the amount", () -> text(pay, R.id.tv_should_pay).equals("金额:￥160元"));
        return pay;
    }

    /** Lets the looper's clock run on a little, so that frames are laid out and short delays run. */
    private static boolean settled() {
        // idleFor moves the main looper's clock on 50 ms and runs what falls due. Returning true
        // lets the call sit inside a waitFor condition, so each poll also moves time on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    /**
     * Linear search of the map's markers by title, where the first match wins. Null means the
     * marker isn't there yet, which waitFor conditions read as not ready.
     */
    private static Marker marker(AMap aMap, String title) {
        for (Marker m : aMap.getMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        return null;
    }

    /** Taps the site 旌阳训练场 on the map and picks the day after tomorrow in its panel. */
    private static void openSite(Activity map) throws Exception {
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // The site markers appear only once loaded. Tapping marker 30001 opens its period panel.
        waitFor("sites", () -> marker(aMap, "30001") != null);
        aMap.performMarkerClick(marker(aMap, "30001"));
        pickDay(map, 2);
    }

    /** Picks the day chip of the open period panel and waits for that day's periods. */
    private static void pickDay(Activity map, int day) throws Exception {
        // The panel must exist and already list periods before the current list is captured.
        waitFor("periods", () -> map.findViewById(R.id.rv_periods) != null
                && ((RecyclerView) map.findViewById(R.id.rv_periods)).getAdapter().getItemCount() > 0);
        RecyclerView periods = map.findViewById(R.id.rv_periods);
        // getDatas is kept by reference and its first entry remembered. The wait ends when the
        // same list holds a different first object, so it only notices the new day if the adapter
        // refills that list in place.
        List<PeriodEntity> shown = ((PeriodAdapter) periods.getAdapter()).getDatas();
        PeriodEntity first = shown.get(0);
        ((ViewGroup) map.findViewById(R.id.ll_day)).getChildAt(day).performClick();
        waitFor("the day's periods", () -> !shown.isEmpty() && shown.get(0) != first);
    }

    /**
     * Clicks the given adapter positions in order. Each click waits until that row has a view
     * holder, since rows off screen or not yet laid out have none.
     */
    private static void choosePeriods(Activity map, int... positions) throws Exception {
        RecyclerView periods = map.findViewById(R.id.rv_periods);
        for (int position : positions) {
            waitFor("period row", () -> periods.findViewHolderForAdapterPosition(position) != null);
            periods.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /** Chooses the periods on the open panel and confirms; returns the order screen. */
    private Activity confirm(Activity map, int... positions) throws Exception {
        choosePeriods(map, positions);
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // Exactly one circle, the pickup circle, must be on the map. settled() runs first in each
        // poll so the looper can draw it.
        waitFor("pickup circle", () -> settled() && aMap.getCircles().size() == 1);
        Thread.sleep(550);
        bookButton(map).performClick();
        Intent intent = nextStarted(map);
        // The click must have started the order screen. A toast or any other screen fails this
        // assertion.
        assertEquals(OrderSureActivity.class.getName(), intent.getComponent().getClassName());
        return open(OrderSureActivity.class, intent);
    }

    /** This user's order screen for the first two periods at 旌阳训练场, priced. */
    private Activity lessonOrder(String mobile) throws Exception {
        // The mobile number picks the user, so tests can book as different accounts. Two periods
        // priced at 180 yuan are awaited before returning.
        logIn(mobile);
        Activity map = open(MapBookingSpaceActivity.class, null);
        openSite(map);
        Activity order = confirm(map, 0, 1);
        waitFor("price", () -> text(order, R.id.tv_total_pay).equals("180元"));
        return order;
    }

    /** The map page's own confirm button (the panels keep a hidden one of their own). */
    private static View bookButton(Activity map) {
        // Takes the last child of the page holding fl_map. A view added after the button in that
        // layout would make this return the wrong view.
        ViewGroup page = (ViewGroup) map.findViewById(R.id.fl_map).getParent();
        return page.getChildAt(page.getChildCount() - 1);
    }
}
