/*
 * Drives the first-run flow under Robolectric: each test builds one activity, acts on its views,
 * then checks what it stored in DataSharedPreferences and which activity it started next. The
 * launcher's choice depends on three stored values: consent, the version code stored with it, and
 * the token. The routing test sets them one at a time. Outcomes that wait on backend requests are
 * polled with waitFor instead of asserted at once.
 */
package com.dorrerio.drive.study.uis.activities;

import android.app.Activity;
import android.content.Intent;

import com.dorrerio.drive.study.AppTestCase;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.uis.activities.password.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start as a new user meets it: launcher, intro, consent, agreements, login.
 */
public class StartTest extends AppTestCase {

    /**
     * Builds and fully starts the launcher, which must finish itself at once and hand over to one
     * screen, and returns that screen's class name.
     */
    private String launchedScreen() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        return nextStarted(launcher).getComponent().getClassName();
    }

    @Test
    public void launcherRoutesOnConsentItsVersionAndTheToken() {
        assertEquals(TransitionActivity.class.getName(), launchedScreen());

        DataSharedPreferences.saveBoolean(DataSharedPreferences.AGREE_RULE, true);
        // 0 differs from the 1 that accepting consent stores, so the launcher treats the consent
        // as missing.
        DataSharedPreferences.saveInt("first_lauch_versioncode", 0);
        assertEquals("consent given at another version", TransitionActivity.class.getName(), launchedScreen());

        DataSharedPreferences.saveInt("first_lauch_versioncode", 1);
        assertEquals(LoginActivity.class.getName(), launchedScreen());

        DataSharedPreferences.saveToken("token");
        assertEquals(MainActivity.class.getName(), launchedScreen());
    }

    @Test
    public void introSkipOpensTheConsent() throws Exception {
        Activity intro = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        click(intro, R.id.tv_skip);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void consentAcceptedIsStoredAndOpensLogin() throws Exception {
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        click(policy, R.id.tv_ensure);
        assertTrue(DataSharedPreferences.getBoolean(DataSharedPreferences.AGREE_RULE, false));
        assertEquals(1, DataSharedPreferences.getInt("first_lauch_versioncode"));
        assertFalse("manInit ran", DataSharedPreferences.getJPushId().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(policy).getComponent().getClassName());
    }

    @Test
    public void consentDeclinedClosesTheApp() throws Exception {
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        click(policy, R.id.tv_cancel);
        assertTrue(policy.isFinishing());
        assertFalse(DataSharedPreferences.getBoolean(DataSharedPreferences.AGREE_RULE, false));
        // Declining starts no other screen and leaves AGREE_RULE unset, so the next launch routes
        // to the intro again.
        assertNull(nextStarted(policy));
    }

    @Test
    public void agreementShowsTheBackendsText() throws Exception {
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        AgreementActivity.start((PrivacyPolicyActivity) policy, "用户协议", "AGREEMENT");
        // The agreement screen is built from the intent start() queued, so its title and text type
        // arrive as extras.
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, nextStarted(policy)).setup().get();
        assertEquals("用户协议", text(agreement, R.id.pre_tv_title));
        // The body arrives through a backend request, so the test polls until it shows.
        waitFor("the text", () -> text(agreement, R.id.tv_content).contains("注册或登录即表示您同意本协议"));
    }

    @Test
    public void loginWithAnSmsCode() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Asking for a code without a number, and logging in without a code, are both refused with
        // a toast.
        click(login, R.id.tv_code);
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.et_mobile, "13800000002");
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", lastToast());

        click(login, R.id.tv_code);
        // The backend keeps the last code sent to each phone; the code request runs
        // asynchronously, so the test waits until one is recorded.
        waitFor("the code", () -> backend.lastCode("13800000002") != null);
        String code = backend.lastCode("13800000002");
        // Picks a code sure to differ from the real one: a sent 000000 gets 111111, anything else
        // gets 000000.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        // The backend drops a code only when it matches, so after this refusal the real code still
        // works for the retry below.
        waitFor("the refusal", () -> "验证码错误".equals(lastToast()));
        assertTrue(DataSharedPreferences.getToken().isEmpty());

        type(login, R.id.et_code, code);
        click(login, R.id.tv_login);
        waitFor("login", login::isFinishing);
        assertFalse(DataSharedPreferences.getToken().isEmpty());
        assertEquals("13800000002", DataSharedPreferences.getUserBean().getMobile());
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    @Test
    public void reLoginOverOtherScreensOnlyFinishes() throws Exception {
        // With value_1 set, a successful login only finishes and starts no other screen.
        Intent intent = new Intent().putExtra("value_1", true);
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.et_mobile, "13800000001");
        click(login, R.id.tv_code);
        waitFor("the code", () -> backend.lastCode("13800000001") != null);
        type(login, R.id.et_code, backend.lastCode("13800000001"));
        click(login, R.id.tv_login);
        waitFor("login", login::isFinishing);
        assertNull(nextStarted(login));
    }
}
