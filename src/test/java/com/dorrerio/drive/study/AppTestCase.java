package com.dorrerio.drive.study;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.nets.Net;
import com.dorrerio.drive.study.uis.activities.MainActivity;
import com.dorrerio.drive.study.nets.NetService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in backend on a free loopback port (or the one a test asks
 * for), with the app pointed at it. Network answers arrive on the main looper, so tests wait with
 * {@link #waitFor}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        useBackend(0);
    }

    /** Runs the test against a fresh backend on this port (0 = a free one), the app pointed at it. */
    protected void useBackend(int port) throws Exception {
        if (backend != null) {
            backend.stop();
        }
        backend = StandInBackend.start(port);
        System.setProperty("drive.baseUrl", "http://127.0.0.1:" + backend.port() + "/");
        Net.getInstance().clear();
        // NetService's uploader keeps the API it was built with: a new one for this backend.
        Field instance = NetService.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void stopBackend() {
        // Destroyed screens leave EventBus, so no later test reaches them.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        backend.stop();
    }

    /** Starts a screen that is destroyed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Runs the main looper until the condition holds, or fails after 10 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** 13800000016's 11 coupons fit every order: page 2 adds the 11th to page 1's 10. */
    protected static void pagedCoupons(Activity chooser) throws Exception {
        RecyclerView list = chooser.findViewById(R.id.pre_recycler_view);
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 10000);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 11);
    }

    /** Clicks a view as a user would: after the screens' 500 ms double-click guard. */
    protected static void click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(550);
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Does the device's part for the services the app started (FileDownloader's): runs them, and
     * lets the clock move on for the downloader's delayed messages to the screen.
     */
    protected static void runStartedServices() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
    }

    /** Logs in through the app's own network layer and stores the session as LoginActivity does. */
    protected void logIn(String mobile) throws Exception {
        final String[] token = new String[1];
        com.dorrerio.drive.study.nets.NetService.getInstance().getVerifyCode(mobile, "LOGIN").subscribe();
        waitFor("sms code", () -> backend.lastCode(mobile) != null);
        com.dorrerio.drive.study.nets.NetService.getInstance().login(mobile, backend.lastCode(mobile), "STUDENT")
                .subscribe(result -> {
                    com.dorrerio.drive.study.data.DataSharedPreferences.saveToken(result.getToken());
                    com.dorrerio.drive.study.data.DataSharedPreferences.saveUserBean(result.getUser());
                    token[0] = result.getToken();
                });
        waitFor("login", () -> token[0] != null);
    }

    /** Logs in, opens the main screen and selects the tab with this title. */
    protected Activity mainAt(String mobile, String tab) throws Exception {
        logIn(mobile);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.ll_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(tab)) {
                tabs.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
