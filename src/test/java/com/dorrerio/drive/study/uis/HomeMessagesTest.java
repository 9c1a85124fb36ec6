/*
 * Exercises the home area's smaller screens under Robolectric. It covers the district and city
 * pickers and the LocationEntity they return, the unread counts posted on EventBus, and where
 * message and notice rows lead. It also covers opened push notifications and two screens launched
 * directly with built intents. Each screen is built from the intent the previous one started. Rows
 * are read through their view holders once laid out, and read state is checked against
 * backend.messagesOf(10001).
 */
package com.dorrerio.drive.study.uis;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.AppTestCase;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.InputEntity;
import com.dorrerio.drive.study.entities.LocationEntity;
import com.dorrerio.drive.study.entities.UnreadEntity;
import com.dorrerio.drive.study.uis.activities.CityActivity;
import com.dorrerio.drive.study.uis.activities.ClassVsAppointActivity;
import com.dorrerio.drive.study.uis.activities.DeYangRegionActivity;
import com.dorrerio.drive.study.uis.activities.InputActivity;
import com.dorrerio.drive.study.uis.activities.common.MessagesActivity;
import com.dorrerio.drive.study.uis.activities.common.NoticesActivity;
import com.dorrerio.drive.study.uis.activities.order.OrderDetailsActivity;
import com.dorrerio.drive.study.uis.activities.user.IncomeOutDetailsActivity;
import com.dorrerio.drive.study.uis.activities.user.SettingActivity;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.StandInBackend;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The district and city choice, the message and notice centres, push, and the screens nothing
 * starts yet (mode comparison, text input).
 */
public class HomeMessagesTest extends AppTestCase {

    /** Catches what MainActivity posts for the homepage's badge. */
    public static class BadgeListener {
        /**
         * The last UnreadEntity received. It stays null until the first event, which the test
         * polls for.
         */
        UnreadEntity unread;

        @Subscribe
        public void onReceivedUnread(UnreadEntity entity) {
            unread = entity;
        }
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.pre_recycler_view);
    }

    /**
     * Waits 550 ms of real time, then returns the row's view. A row not yet laid out has no view
     * holder, so this throws NullPointerException rather than returning null.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        Thread.sleep(550);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a TextView inside a laid-out row, with the same null rule as row but without the
     * pause.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up in backend.messagesOf(10001). An unknown id fails with AssertionError
     * instead of reading as read, so a wait on !unread can't pass for a missing message.
     */
    private boolean unread(long messageId) {
        for (StandInBackend.Message m : backend.messagesOf(10001)) {
            if (m.messageId == messageId) {
                return m.unread;
            }
        }
        throw new AssertionError("no message " + messageId);
    }

    @Test
    public void theDistrictChosenIsReturnedToTheHomepagesRequest() throws Exception {
        Activity main = mainAt("13800000001", Constants.MainTab.Mine);
        ((BaseActivity) main).startActivityForResult(DeYangRegionActivity.class, 8001);
        // BaseActivity's overload takes the class and the request code. The request is taken off
        // the shadow so the code 8001 can be checked, and the picker is built from its intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(8001, request.requestCode);
        Activity region = Robolectric.buildActivity(DeYangRegionActivity.class, request.intent).setup().get();
        RecyclerView districts = list(region);
        waitFor("the districts", () -> districts.getChildCount() == 6);
        // By pinyin: guanghan, jingyang, ...
        assertEquals("广汉市", rowText(districts, 0, R.id.tv_name));
        // Row 1 follows 广汉市 in pinyin order and is 旌阳区; choosing it finishes the picker with
        // RESULT_OK.
        row(districts, 1).performClick();
        assertTrue(region.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(region).getResultCode());
        LocationEntity chosen = shadowOf(region).getResultIntent().getParcelableExtra("value_1");
        assertEquals("旌阳区", chosen.getName());
        assertEquals("510603", chosen.getCityCode());
        // Coordinates are compared within 1e-6 degrees.
        assertEquals(104.416966, chosen.getLongitude(), 1e-6);
        assertEquals(31.142633, chosen.getLatitude(), 1e-6);
    }

    @Test
    public void mainPostsTheUnreadCountsForTheBadge() throws Exception {
        BadgeListener badge = new BadgeListener();
        // Registered before MainActivity is built so the post isn't missed. The finally block
        // unregisters it from the process-wide default bus so later tests don't keep receiving
        // events.
        EventBus.getDefault().register(badge);
        try {
            mainAt("13800000001", Constants.MainTab.Mine);
            waitFor("the unread counts", () -> badge.unread != null);
            // Three unread messages and three unread notices, matching the summary row's badge in
            // the message list below.
            assertEquals(3, badge.unread.getMessageUnread());
            assertEquals(3, badge.unread.getNoticeUnread());
        } finally {
            EventBus.getDefault().unregister(badge);
        }
    }

    @Test
    public void aMessageOpensItsRecordAndIsMarkedRead() throws Exception {
        logIn("13800000001");
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        RecyclerView rows = list(messages);
        // Six items: the notice summary and five messages. More than two children means row 2 has
        // a view holder.
        waitFor("the messages", () -> rows.getAdapter().getItemCount() == 6 && rows.getChildCount() > 2);
        // Row 0 sums up the notices; then the messages, newest first.
        assertEquals("新版本发布", rowText(rows, 0, R.id.tv_details));
        assertEquals("3", rowText(rows, 0, R.id.v_message));
        assertEquals("推广返现到账", rowText(rows, 2, R.id.tv_name));
        assertTrue(row(rows, 2).findViewById(R.id.v_message).isShown());
        // Message 95004 opens the wallet record it refers to, 90005, in IncomeOutDetailsActivity.
        row(rows, 2).performClick();
        Intent record = nextStarted(messages);
        assertEquals(IncomeOutDetailsActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(90005L, record.getLongExtra("value_1", 0));
        // Both the backend flag and the row's dot must clear. The row is fetched anew on each
        // poll.
        waitFor("marked read", () -> !unread(95004) && !row(rows, 2).findViewById(R.id.v_message).isShown());
    }

    @Test
    public void theNoticesAreListedFromTheSummaryRow() throws Exception {
        logIn("13800000001");
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        RecyclerView rows = list(messages);
        waitFor("the summary", () -> rows.getChildCount() > 0);
        // Tapping the summary row opens the notice list, where the three notices are listed and
        // the first one leads to SettingActivity.
        row(rows, 0).performClick();
        Intent opened = nextStarted(messages);
        assertEquals(NoticesActivity.class.getName(), opened.getComponent().getClassName());
        NoticesActivity notices = Robolectric.buildActivity(NoticesActivity.class, opened).setup().get();
        RecyclerView list = list(notices);
        waitFor("the notices", () -> list.getChildCount() == 3);
        assertEquals("通知中心", text(notices, R.id.pre_tv_title));
        assertEquals("新版本发布", rowText(list, 0, R.id.tv_name));
        assertEquals("春节期间训练场安排", rowText(list, 2, R.id.tv_name));
        row(list, 0).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(notices).getComponent().getClassName());
    }

    /** JPush's notification-opened broadcast with the message as the app's extra JSON. */
    private static Intent openedPush(String extra) {
        // The broadcast carries the package name as its category and the JSON in JPush's extra.
        // idle runs the receiver, and the app's next started activity must be MessagesActivity,
        // whose intent is returned for the test to build.
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.addCategory(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(push);
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MessagesActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static void idle() {
        // Runs everything already queued on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushOpensItsMessageAndMarksItRead() throws Exception {
        logIn("13800000001");
        // An ORDER push makes the message screen start the details of its relatedId, 20004, and
        // marks message 95003 read.
        Intent opened = openedPush("{\"messageId\":95003,\"type\":\"ORDER\",\"relatedId\":20004,"
                + "\"title\":\"练车已完成\",\"unread\":true}");
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, opened).setup().get();
        Intent order = nextStarted(messages);
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(20004L, order.getLongExtra("value_1", 0));
        waitFor("marked read", () -> !unread(95003));
        // A notice type the app has no screen for opens the notice list instead.
        opened = openedPush("{\"messageId\":96001,\"type\":\"OTHERS\",\"title\":\"春节期间训练场安排\"}");
        messages = Robolectric.buildActivity(MessagesActivity.class, opened).setup().get();
        assertEquals(NoticesActivity.class.getName(), nextStarted(messages).getComponent().getClassName());
    }

    @Test
    public void aCityIsSearchedAndReturned() throws Exception {
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        RecyclerView cities = city.findViewById(R.id.rv_content);
        // One city is listed before any search.
        waitFor("the cities", () -> cities.getChildCount() == 1);
        assertEquals("德阳市", text(city, R.id.tv_city));
        // A search for cheng matches no city, while de matches 德阳市. idle lets the filter run
        // before the rows are counted or clicked.
        type(city, R.id.ed_search, "cheng");
        idle();
        assertEquals(0, cities.getAdapter().getItemCount());
        type(city, R.id.ed_search, "de");
        idle();
        row(cities, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        LocationEntity chosen = shadowOf(city).getResultIntent().getParcelableExtra("value_1");
        assertEquals("德阳市", chosen.getName());
        assertEquals("510600", chosen.getCityCode());
        assertEquals(104.398651, chosen.getLongitude(), 1e-6);
    }

    @Test
    public void theModeComparisonIsShown() {
        // Built straight from its class, the screen shows its title and a visible back button.
        Activity page = Robolectric.buildActivity(ClassVsAppointActivity.class).setup().get();
        assertEquals("模式对比", text(page, R.id.pre_tv_title));
        assertTrue(page.findViewById(R.id.pre_v_back).isShown());
    }

    @Test
    public void theInputIsReturnedWithinItsLengthAndAnEmptyOneRefused() throws Exception {
        // The title and the maximum length of 6 arrive as an InputEntity parcelled under value_1.
        InputEntity entity = new InputEntity();
        entity.setTitle("卡号");
        entity.setMaxLength(6);
        Bundle extras = new Bundle();
        extras.putParcelable("value_1", entity);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputActivity.class).putExtras(extras);
        InputActivity input = Robolectric.buildActivity(InputActivity.class, intent).setup().get();
        assertEquals("卡号", text(input, R.id.pre_tv_title));
        // An empty entry only toasts and keeps the screen open.
        click(input, R.id.pre_v_right);
        assertEquals("还没有输入任何内容", lastToast());
        assertFalse(input.isFinishing());
        // The typed 12345678 comes back as 123456, held to the six-character maximum, with
        // RESULT_OK and no further screen started.
        type(input, R.id.et_content, "12345678");
        click(input, R.id.pre_v_right);
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("123456", shadowOf(input).getResultIntent().getStringExtra("value_1"));
        assertNull(shadowOf(input).getNextStartedActivity());
    }
}
