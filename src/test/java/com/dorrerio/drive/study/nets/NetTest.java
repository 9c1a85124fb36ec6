/*
 * Drives NetService calls against the backend started by AppTestCase and records what arrives.
 * Each call subscribes a Result and pumps the main looper until onNext or onResultError sets done.
 * Tests then read value or error directly. One test walks the code, login, profile and logout
 * path, saving the token between steps; the other logs in with a wrong code.
 */
package com.dorrerio.drive.study.nets;

import com.dorrerio.drive.study.AppTestCase;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.LoginResultEntity;
import com.dorrerio.drive.study.entities.UserEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;

import org.junit.Test;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The network layer end to end: Net's RSA-encrypted requests to the stand-in backend, the envelope
 * unwrapped, and error answers delivered to CustomApiCallback.
 */
public class NetTest extends AppTestCase {

    /**
     * Keeps whichever of value or error arrived; done tells waitFor that one of the two callbacks
     * has run.
     */
    private static class Result<T> extends CustomApiCallback<T> {
        T value;
        ApiException error;
        boolean done;

        @Override
        public void onResultError(ApiException ex) {
            error = ex;
            done = true;
        }

        @Override
        public void onNext(T t) {
            value = t;
            done = true;
        }
    }

    private <T> Result<T> call(Observable<T> observable) throws Exception {
        Result<T> result = new Result<>();
        observable.subscribe(result);
        waitFor("answer", () -> result.done);
        return result;
    }

    @Test
    public void codeLoginProfileAndLogout() throws Exception {
        NetService net = NetService.getInstance();
        assertNull(call(net.getVerifyCode("13800000002", "LOGIN")).error);
        String code = backend.lastCode("13800000002");
        assertNotNull(code);

        Result<LoginResultEntity> login = call(net.login("13800000002", code, "STUDENT"));
        assertNull(login.error);
        assertFalse(login.value.getToken().isEmpty());
        assertEquals("13800000002", login.value.getUser().getMobile());
        DataSharedPreferences.saveToken(login.value.getToken());

        Result<UserEntity> profile = call(net.userProfile());
        // The profile request carries the saved token, so it returns 13800000002's user, whom the
        // backend numbers 10002.
        assertEquals(10002L, profile.value.getUserId());
        assertEquals("UNVERIFIED", profile.value.getStudentInfo().getAuthState());

        assertNull(call(net.logout()).error);
        Result<UserEntity> afterLogout = call(net.userProfile());
        // After logout the same token is refused with 401, which arrives as an ApiException
        // instead of a value.
        assertEquals(401, afterLogout.error.getCode());
    }

    @Test
    public void wrongCodeReachesOnResultErrorWithTheBackendsCodeAndMessage() throws Exception {
        call(NetService.getInstance().getVerifyCode("13800000001", "LOGIN"));
        // Picks whichever of two codes differs from the one the backend issued, so this login is
        // sure to fail.
        String wrong = "000000".equals(backend.lastCode("13800000001")) ? "111111" : "000000";

        Result<LoginResultEntity> login = call(NetService.getInstance().login("13800000001", wrong, "STUDENT"));
        assertNull(login.value);
        assertEquals(1001, login.error.getCode());
        assertEquals("验证码错误", login.error.getDisplayMessage());
        assertTrue(DataSharedPreferences.getToken().isEmpty());
    }
}
