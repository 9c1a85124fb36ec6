package com.dorrerio.drive.study.uis;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.AppTestCase;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.BeanPeripherys;
import com.dorrerio.drive.study.uis.activities.DeYangRegionActivity;
import com.dorrerio.drive.study.uis.activities.HomeListScActivity;
import com.dorrerio.drive.study.uis.activities.HtmlActivity;
import com.dorrerio.drive.study.uis.activities.MainActivity;
import com.dorrerio.drive.study.uis.activities.booking.MapBookingSpaceActivity;
import com.dorrerio.drive.study.uis.activities.common.MessagesActivity;
import com.dorrerio.drive.study.uis.activities.register.ClassRegisterMapActivity;
import com.dorrerio.drive.study.uis.activities.register.NorRegisterMapActivity;
import com.dorrerio.drive.study.uis.activities.register.PracticeTestMapActivity;
import com.dorrerio.drive.study.uis.dialogs.TipDialog;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The homepage tab: the backend's figures, banners and location, its buttons into the other
 * flows, the district choice and the unread badge.
 */
public class HomepageTest extends AppTestCase {

    @Before
    public void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private Activity homepage() throws Exception {
        Activity main = mainAt("13800000001", Constants.MainTab.Homepage);
        waitFor("the homepage", () -> !text(main, R.id.tv_al_register_coach).isEmpty());
        return main;
    }

    private static String started(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void theHomepageShowsTheBackendsFiguresAndTheLocation() throws Exception {
        Activity main = homepage();
        assertEquals("16", text(main, R.id.tv_al_register_leaner));
        assertEquals("11", text(main, R.id.tv_al_register_coach));
        waitFor("the located district", () -> text(main, R.id.tv_location).equals("旌阳区"));
        assertEquals(31.108349, DataSharedPreferences.getLatLon().getLatitude(), 1e-6);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.ll_indicator)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_ad).getVisibility());
    }

    @Test
    public void eachHomepageButtonOpensItsFlow() throws Exception {
        Activity main = homepage();
        click(main, R.id.tv_class_register);
        assertEquals(ClassRegisterMapActivity.class.getName(), started(main));
        click(main, R.id.tv_nor_register);
        assertEquals(NorRegisterMapActivity.class.getName(), started(main));
        click(main, R.id.tv_simulate);
        assertEquals(PracticeTestMapActivity.class.getName(), started(main));
        click(main, R.id.tv_appointment);
        waitFor("the booking map", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MapBookingSpaceActivity.class.getName(), started(main));
        click(main, R.id.rl_message);
        assertEquals(MessagesActivity.class.getName(), started(main));

        // The first banner and the ad are links.
        Thread.sleep(550);
        ((ViewPager) main.findViewById(R.id.vp_banner)).getChildAt(0).performClick();
        Intent link = nextStarted(main);
        assertEquals(HtmlActivity.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("url").endsWith("files/homepage/enroll.html"));
        ((ViewPager) ((Banner) main.findViewById(R.id.banner_ad)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(nextStarted(main).getStringExtra("url").endsWith("files/homepage/exam.html"));

        // Nearby services: the mini programs are WeChat's, which is not installed: nothing opens.
        click(main, R.id.fl_exam_jump);
        Intent nearby = nextStarted(main);
        ArrayList<BeanPeripherys> services = nearby.getParcelableArrayListExtra("value_1");
        assertEquals("gh_standin_insurance", services.get(1).getAppletId());
        Activity list = Robolectric.buildActivity(HomeListScActivity.class, nearby).setup().get();
        RecyclerView rows = list.findViewById(R.id.pre_recycler_view);
        waitFor("the services", () -> rows.getChildCount() == 2);
        Thread.sleep(550);
        rows.getChildAt(0).performClick();
        assertNull(nextStarted(list));
        click(main, R.id.fl_share_jump);
        assertNull(nextStarted(main));
    }

    @Test
    public void afterTodaysCancelsBookingIsRefused() throws Exception {
        backend.setCancelLimits(0, 5);
        Activity main = homepage();
        click(main, R.id.tv_appointment);
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当日取消订单次数超限， 请明日再试", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertNull(nextStarted(main));
    }

    @Test
    public void theDistrictChosenChangesTheLabel() throws Exception {
        Activity main = homepage();
        waitFor("the located district", () -> text(main, R.id.tv_location).equals("旌阳区"));
        click(main, R.id.tv_location);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity region = Robolectric.buildActivity(DeYangRegionActivity.class, request.intent).setup().get();
        RecyclerView districts = region.findViewById(R.id.pre_recycler_view);
        waitFor("the districts", () -> districts.getChildCount() == 6);
        Thread.sleep(550);
        districts.getChildAt(0).performClick();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(region).getResultIntent());
        assertEquals("广汉市", text(main, R.id.tv_location));
        assertTrue(main.findViewById(R.id.tv_location).isSelected());
    }

    @Test
    public void theBadgeCountsUnreadMessagesAndNotices() throws Exception {
        logIn("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        waitFor("the badge", () -> text(main, R.id.v_message).equals("6"));
        assertTrue(main.findViewById(R.id.v_message).isShown());
        click(main, R.id.rl_message);
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, nextStarted(main)).setup().get();
        RecyclerView rows = messages.findViewById(R.id.pre_recycler_view);
        waitFor("the messages", () -> rows.getChildCount() > 2);
        Thread.sleep(550);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor("marked read", () -> !backend.messagesOf(10001).stream().filter(m -> m.messageId == 95004).findFirst().get().unread);
        controller.pause().resume();
        waitFor("one fewer", () -> text(main, R.id.v_message).equals("5"));
    }

    @Test
    public void aNewMainScreenLocatesAfterTheFirstIsClosed() throws Exception {
        logIn("13800000001");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the first fix", () -> text(first.get(), R.id.tv_location).equals("旌阳区"));
        first.pause().stop().destroy();
        Activity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the second fix", () -> text(second, R.id.tv_location).equals("旌阳区"));
    }
}
