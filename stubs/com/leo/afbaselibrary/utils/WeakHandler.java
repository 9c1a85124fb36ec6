/*
 * Stand-in for com.leo.afbaselibrary.utils.WeakHandler (the app's base library, not shipped with
 * the sources). A main-thread Handler that holds its target weakly (WaitPayActivity, which hands
 * it to the Alipay helper) and forwards handleMessage while the target is alive.
 */
package com.leo.afbaselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.leo.afbaselibrary.listeners.IWeakHandler;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<IWeakHandler> mTarget;

    public WeakHandler(IWeakHandler target) {
        super(Looper.getMainLooper());
        this.mTarget = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {
        IWeakHandler target = mTarget.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
