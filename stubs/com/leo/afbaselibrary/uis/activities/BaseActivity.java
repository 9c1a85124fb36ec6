/*
 * Stand-in for com.leo.afbaselibrary.uis.activities.BaseActivity (the app's base library, not
 * shipped with the sources), written from how the app's screens use it. onCreate sets the content
 * view, binds ButterKnife, then calls init(savedInstanceState). It also keeps ActivityUtil's
 * activity stack and offers toasts, one progress dialog, fast-click guards, start helpers, an Rx
 * transformer that ends with the activity and a runtime-permission helper.
 */
package com.leo.afbaselibrary.uis.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.utils.ActivityUtil;
import com.leo.afbaselibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Two accepted clicks closer together than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static final int REQUEST_PERMISSIONS = 0x7A1;
    /**
     * Remembers the permissions the user refused, across launches, for checkPermissonDenied.
     */
    private static final String PERMISSION_PREFS = "afbase_permissions";

    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    private long lastClickTime;
    private long lastItemClickTime;
    /**
     * Emits once in onDestroy. A BehaviorSubject, so a stream composed after that ends at once.
     */
    private final BehaviorSubject<Boolean> destroySubject = BehaviorSubject.create();
    private CheckPermListener permListener;

    public interface CheckPermListener {
        void agreeAllPermission();
    }

    /**
     * Called once, in onCreate. Some screens change the status bar here.
     */
    public abstract int getContentViewId();

    /**
     * The last step of onCreate; views are already bound.
     */
    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.addActivity(this);
        setContentView(getContentViewId());
        unbinder = ButterKnife.bind(this);
        init(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtil.setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        destroySubject.onNext(true);
        hideProgress();
        ActivityUtil.removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Ends the stream when this activity is destroyed.
     */
    public <T> Observable.Transformer<T, T> bindLifeCycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(destroySubject);
            }
        };
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle extras) {
        startActivity(buildIntent(clazz, extras));
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, requestCode, null);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode, Bundle extras) {
        startActivityForResult(buildIntent(clazz, extras), requestCode);
    }

    private Intent buildIntent(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Null or empty text shows nothing.
     */
    public void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtils.toast(this, text);
    }

    /**
     * Shows the screen's one progress dialog, or changes its message when it is already shown.
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe without a prior showProgressDialog.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * True when the last accepted click was less than FAST_CLICK_INTERVAL ago; otherwise records
     * this click and returns false.
     */
    protected boolean beFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * As beFastClick, for list item clicks, with a timestamp of its own: an item click may go on
     * to a handler that checks beFastClick.
     */
    protected boolean beFastItemClick() {
        long now = System.currentTimeMillis();
        if (now - lastItemClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastItemClickTime = now;
        return false;
    }

    /**
     * Calls listener.agreeAllPermission() once every permission is granted: at once when they
     * already are, otherwise after the user grants the request. When the system advises it, the
     * rationale is shown first. Refusals are recorded for checkPermissonDenied.
     */
    public void checkPermission(CheckPermListener listener, String rationale, String... permissions) {
        final String[] missing = missingPermissions(permissions);
        if (missing.length == 0) {
            if (listener != null) {
                listener.agreeAllPermission();
            }
            return;
        }
        permListener = listener;
        boolean explain = false;
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                explain = true;
                break;
            }
        }
        if (explain && !TextUtils.isEmpty(rationale)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(R.string.afbase_permission_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, missing, REQUEST_PERMISSIONS);
                        }
                    })
                    .setNegativeButton(R.string.afbase_permission_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permListener = null;
                            for (String permission : missing) {
                                recordDenied(permission, true);
                            }
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, missing, REQUEST_PERMISSIONS);
        }
    }

    /**
     * True when the user refused this permission before and it is still not granted.
     */
    public boolean checkPermissonDenied(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return getSharedPreferences(PERMISSION_PREFS, Context.MODE_PRIVATE).getBoolean(permission, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // An empty result means the request was interrupted; that is not a refusal.
        boolean allGranted = grantResults.length > 0;
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            recordDenied(permissions[i], !granted);
            if (!granted) {
                allGranted = false;
            }
        }
        CheckPermListener listener = permListener;
        permListener = null;
        if (allGranted && listener != null) {
            listener.agreeAllPermission();
        }
    }

    private String[] missingPermissions(String... permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    private void recordDenied(String permission, boolean denied) {
        SharedPreferences preferences = getSharedPreferences(PERMISSION_PREFS, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(permission, denied).apply();
    }
}
