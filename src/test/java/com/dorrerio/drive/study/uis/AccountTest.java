/*
 * Drives the account screens through Robolectric against the backend. Each test logs in, opens the
 * Mine tab with mine(), taps an entry and follows the started intents with open(). Network answers
 * are awaited with waitFor. Picked images come from a real PNG written to the app's Pictures
 * folder. Backend state (codes sent, stored feedback, latest and minimum version) is read or set
 * to steer each path. Toasts and dialogs are checked through Robolectric's shadows.
 */
package com.dorrerio.drive.study.uis;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorrerio.drive.study.AppTestCase;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.MainActivity;
import com.dorrerio.drive.study.uis.activities.password.LoginActivity;
import com.dorrerio.drive.study.uis.activities.password.ModifyPhoneSecondActivity;
import com.dorrerio.drive.study.uis.activities.user.FeedBackEditActivity;
import com.dorrerio.drive.study.uis.activities.user.IdentityActivity;
import com.dorrerio.drive.study.uis.activities.user.MobileActivity;
import com.dorrerio.drive.study.uis.activities.user.SettingActivity;
import com.dorrerio.drive.study.uis.activities.user.UserProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import backend.StandInBackend;
import picker.ImagePickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab and the screens only it reaches: profile, avatar, phone, identity, settings,
 * feedback; and the forced upgrade (code 1005).
 */
public class AccountTest extends AppTestCase {

    /**
     * NetService keeps the NetUpload it made first, and with it the API of the first test's
     * backend; a new NetService uploads to this test's one.
     */
    @After
    public void restoreLatestVersion() {
        // setLatestVersion is static, so a version advertised by one test would otherwise reach
        // later tests; it is cleared after each test.
        StandInBackend.setLatestVersion(null, null);
    }

    /** Logs in, opens the Mine tab and taps the entry. */
    private Activity mine(String mobile, int entry) throws Exception {
        Activity main = mainAt(mobile, Constants.MainTab.Mine);
        // Waits until the three fields filled from network answers all show text, so the tab has
        // loaded before the click.
        waitFor("the Mine tab", () -> text(main, R.id.tv_service).length() > 0 && text(main, R.id.tv_mobile).length() > 0
                && text(main, R.id.tv_wait_pay).length() > 0);
        click(main, entry);
        return main;
    }

    /** The screen that from started, asserted to be of this class. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the next intent recorded on from's shadow, checks its target class, and starts
        // that screen with it.
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Puts a picture in the app's Pictures folder and picks it in the picker that from started. */
    private static void pickPicture(Activity from) throws Exception {
        // An 8x8 PNG in the Pictures folder of the app's external files directory gives the picker
        // an item at position 0.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png",
                new File(from.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.png"));
        Intent request = nextStarted(from);
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        // Selects that item, confirms with button1 after the click guard, then hands the picker's
        // result intent back to from as the answer to its original request.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(picker, android.R.id.button1);
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int badgeColor(Activity profile) {
        // The fill colour of the real-name badge, which the tests compare with the colour expected
        // for each auth state.
        return ((GradientDrawable) profile.findViewById(R.id.tv_real).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void mineShowsTheUserAndOpensTheProfile() throws Exception {
        Activity main = mine("13800000001", R.id.ll_user);
        // The mobile number is masked down to its first three and last four digits.
        assertEquals("138****0001", text(main, R.id.tv_mobile));
        assertEquals("待支付订单：1", text(main, R.id.tv_wait_pay));
        assertTrue(text(main, R.id.tv_service).contains("400-800-1234"));
        UserProfileActivity profile = open(main, UserProfileActivity.class);
        waitFor("the profile", () -> text(profile, R.id.tv_mobile).equals("138****0001"));
        // This user's badge is green; 0xFFFF9800 is the colour the identity test expects once a
        // submission is under review.
        assertEquals(0xFF0CA97D, badgeColor(profile));
    }

    @Test
    public void avatarIsUploadedAndShown() throws Exception {
        UserProfileActivity profile = open(mine("13800000002", R.id.ll_user), UserProfileActivity.class);
        waitFor("the profile", () -> text(profile, R.id.tv_mobile).length() > 0);
        click(profile, R.id.ll_head);
        pickPicture(profile);
        ImageView head = profile.findViewById(R.id.img_head);
        // The ImageView holds a BitmapDrawable once the picked image has been loaded into it.
        waitFor("the uploaded avatar", () -> head.getDrawable() instanceof BitmapDrawable);
        // autoRefresh reloads the profile, which stores the user with the avatar URL the backend
        // handed out under /files/.
        profile.autoRefresh();
        waitFor("the new avatar in the profile", () -> DataSharedPreferences.getUserBean().getAvatar()
                .matches("http://127.0.0.1:" + backend.port() + "/files/\\w+\\.png"));
    }

    @Test
    public void phoneIsChangedWithACodeToTheOldNumberThenTheNew() throws Exception {
        UserProfileActivity profile = open(mine("13800000002", R.id.ll_user), UserProfileActivity.class);
        waitFor("the profile", () -> text(profile, R.id.tv_mobile).length() > 0);
        click(profile, R.id.ll_mobile);
        MobileActivity old = open(profile, MobileActivity.class);
        click(old, R.id.tv_code);
        waitFor("the code to the old number", () -> backend.lastCode("13800000002") != null);
        // This code is expected to be refused, as the toast check below confirms.
        type(old, R.id.et_code, "00000x");
        click(old, R.id.tv_ensure);
        waitFor("the wrong code refused", () -> "验证码错误".equals(lastToast()));
        type(old, R.id.et_code, backend.lastCode("13800000002"));
        click(old, R.id.tv_ensure);
        // The old-number step finishes itself and starts the second step.
        waitFor("step two", old::isFinishing);
        ModifyPhoneSecondActivity second = open(old, ModifyPhoneSecondActivity.class);
        type(second, R.id.et_mobile, "13900000099");
        click(second, R.id.tv_code);
        waitFor("the code to the new number", () -> backend.lastCode("13900000099") != null);
        type(second, R.id.et_code, backend.lastCode("13900000099"));
        click(second, R.id.tv_ensure);
        waitFor("the change", second::isFinishing);
        assertEquals("手机号已修改", lastToast());
        // The new number becomes the stored login name, and the second step leads back to a
        // profile screen.
        assertEquals("13900000099", DataSharedPreferences.getLoginName());
        assertEquals(UserProfileActivity.class.getName(), nextStarted(second).getComponent().getClassName());
        UserProfileActivity fresh = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        waitFor("the new number", () -> text(fresh, R.id.tv_mobile).equals("139****0099"));
    }

    @Test
    public void identityIsSubmittedOnceBothFieldsAreFilled() throws Exception {
        UserProfileActivity profile = open(mine("13800000002", R.id.ll_user), UserProfileActivity.class);
        waitFor("the profile", () -> text(profile, R.id.tv_mobile).length() > 0);
        click(profile, R.id.ll_real);
        // The request intent is peeked before open() takes it off the queue, so the result can
        // later be delivered against it.
        Intent request = shadowOf(profile).peekNextStartedActivityForResult().intent;
        IdentityActivity identity = open(profile, IdentityActivity.class);
        waitFor("the form", () -> identity.findViewById(R.id.et_name).isShown());
        type(identity, R.id.et_name, "赵六");
        click(identity, R.id.tv_login);
        // With only the name filled in, the screen answers with a toast asking for the ID number.
        assertEquals("输入身份证号码", lastToast());
        type(identity, R.id.et_id_number, "510603199901011234");
        click(identity, R.id.tv_login);
        waitFor("the submission", identity::isFinishing);
        assertEquals("已提交", lastToast());
        // Hands the identity screen's result code back to the profile, which then shows the
        // under-review colour.
        shadowOf(profile).receiveResult(request, shadowOf(identity).getResultCode(), null);
        waitFor("the state under review", () -> badgeColor(profile) == 0xFFFF9800);
    }

    @Test
    public void cacheIsMeasuredAndCleared() throws Exception {
        // 1536 bytes is 1536 / 1024 = 1.5 KB, which the setting shows as "1.5KB" while this is the
        // only cached file.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536]);
        }
        SettingActivity setting = open(mine("13800000001", R.id.ll_setting), SettingActivity.class);
        assertEquals("1.5KB", text(setting, R.id.tv_cache));
        click(setting, R.id.ll_cache);
        waitFor("the cleared cache", () -> text(setting, R.id.tv_cache).equals("0B"));
        assertTrue(!cached.exists());
    }

    @Test
    public void versionCheckSaysLatestOrOffersTheNewVersion() throws Exception {
        SettingActivity setting = open(mine("13800000001", R.id.ll_setting), SettingActivity.class);
        click(setting, R.id.ll_version);
        // With no newer version set on the backend, the manual check only shows a toast.
        waitFor("the manual check", () -> "已是最新版本".equals(lastToast()));
        // Advertises version code 2 with the name 1.1.0, so the next check offers the download
        // dialog.
        StandInBackend.setLatestVersion("2", "1.1.0");
        click(setting, R.id.ll_version);
        waitFor("the download offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] installer = new Intent[1];
        // Each round runs the services the download started, then looks for the VIEW intent that
        // opens the installer for the downloaded file.
        waitFor("the installer", () -> {
            runStartedServices();
            installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return installer[0] != null && Intent.ACTION_VIEW.equals(installer[0].getAction());
        });
        // The APK is named from the version code and handed out through the app's FileProvider.
        assertEquals("content://com.dorrerio.drive.study.fileprovider/external_files/update_2.apk", installer[0].getDataString());
    }

    @Test
    public void aStaleLoginOpensTheLoginScreenOnceAndLeadsBack() throws Exception {
        // Resets CustomApiCallback's static showing flag, so this test starts with no login screen
        // counted as open.
        CustomApiCallback.setBeShowing(false);
        MainActivity main = (MainActivity) mainAt("13800000001", Constants.MainTab.Homepage);
        // Drains the intents already started, so the next one seen comes from the stale token.
        while (nextStarted(main) != null) {
            // the permission request
        }
        // The backend does not know this token, so the following requests are refused as an
        // expired login.
        DataSharedPreferences.saveToken("stale");
        // Switching tabs sends that tab's requests with the stale token.
        main.select(3);
        Intent[] started = new Intent[1];
        waitFor("the login screen", () -> (started[0] = nextStarted(main)) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("value_1", false));
        // Waits for the other refused requests; none of them may start a second login screen.
        Thread.sleep(500); // the other two refusals
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, nextStarted(main));
        LoginActivity login = open(LoginActivity.class, started[0]);
        type(login, R.id.et_mobile, "13800000001");
        // Keeps the code from the first login, so the wait below notices when a new one is issued.
        String used = backend.lastCode("13800000001");
        click(login, R.id.tv_code);
        waitFor("a new code", () -> !used.equals(backend.lastCode("13800000001")));
        type(login, R.id.et_code, backend.lastCode("13800000001"));
        click(login, R.id.tv_login);
        waitFor("the login", login::isFinishing);
        // After logging in, the screen only finishes, leading back to the screen beneath it
        // without starting another.
        assertEquals(null, nextStarted(login));
    }

    @Test
    public void code1005LeadsToTheVersionCheckAndTheDownloadOffer() throws Exception {
        // Version code 3 is advertised before the settings screen opens, so it reports a new
        // version.
        StandInBackend.setLatestVersion("3", "1.2.0");
        SettingActivity setting = open(mine("13800000001", R.id.ll_setting), SettingActivity.class);
        waitFor("the version sent", () -> text(setting, R.id.tv_version).equals("有新版本"));
        // Raising the minimum version code makes the backend answer the profile screen's request
        // with code 1005, which the app turns into a toast and the upgrade dialog.
        backend.setMinVersionCode(2);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        waitFor("the download offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("当前版本过低，请升级到最新版本", lastToast());
        assertTrue(latestAlert().isShowing());
        assertEquals("立即更新", latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void logoutLeadsBackToLogin() throws Exception {
        SettingActivity setting = open(mine("13800000001", R.id.ll_setting), SettingActivity.class);
        click(setting, R.id.tv_create);
        // Confirms the logout dialog; the screen then finishes, clears the token and starts the
        // login screen.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the logout", setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertEquals("", DataSharedPreferences.getToken());
    }

    @Test
    public void feedbackIsSentWithAPicture() throws Exception {
        FeedBackEditActivity feedback = open(mine("13800000001", R.id.ll_feedback), FeedBackEditActivity.class);
        // Sending with empty content only shows a toast.
        click(feedback, R.id.tv_create);
        assertEquals("请输入反馈内容", lastToast());
        RecyclerView images = feedback.findViewById(R.id.rv_images);
        // Cell 0 of the image list opens the picker that pickPicture answers.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        pickPicture(feedback);
        // One picked image out of at most four.
        assertEquals("添加图片（1/4）", text(feedback, R.id.tv_pic_number));
        type(feedback, R.id.et_title, "预约页面加载慢");
        click(feedback, R.id.tv_create);
        waitFor("the feedback", feedback::isFinishing);
        // The backend keeps feedback under 13800000001's user id, 10001.
        List<StandInBackend.Feedback> sent = backend.feedbackOf(10001);
        assertEquals("预约页面加载慢", sent.get(0).content);
        assertTrue(sent.get(0).images.get(0).endsWith(".png"));
    }
}
