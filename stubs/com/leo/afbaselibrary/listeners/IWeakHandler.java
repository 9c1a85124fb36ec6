/*
 * Stand-in for com.leo.afbaselibrary.listeners.IWeakHandler (the app's base library, not shipped
 * with the sources). WaitPayActivity implements it to receive messages through a WeakHandler.
 */
package com.leo.afbaselibrary.listeners;

import android.os.Message;

public interface IWeakHandler {

    void handleMessage(Message msg);
}
