/*
 * Turns a tapped JPush notification into an opened MessagesActivity and ignores every other JPush
 * broadcast. The extra JSON is parsed with the app's shared Gson into a MessageEntity, wrapped in
 * a PushMessageEntity and passed to the activity as "value_1".
 */
package com.dorrerio.drive.study.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrerio.drive.study.application.AppContent;
import com.dorrerio.drive.study.entities.MessageEntity;
import com.dorrerio.drive.study.entities.PushMessageEntity;
import com.dorrerio.drive.study.uis.activities.common.MessagesActivity;
import com.google.gson.JsonSyntaxException;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush's broadcasts: a tapped notification opens MessagesActivity with the message the push
 * carries (the app's JSON in EXTRA_EXTRA) as a PushMessageEntity in "value_1".
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        PushMessageEntity push = new PushMessageEntity();
        // On malformed JSON the message is left unset and the screen still opens.
        try {
            push.setMessage(AppContent.getInstance().getGson()
                    .fromJson(intent.getStringExtra(JPushInterface.EXTRA_EXTRA), MessageEntity.class));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        Intent open = new Intent(context, MessagesActivity.class);
        open.putExtra("value_1", push);
        // NEW_TASK is needed to start an activity from a receiver's context. SINGLE_TOP reuses
        // MessagesActivity when it is already on top.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(open);
    }
}
