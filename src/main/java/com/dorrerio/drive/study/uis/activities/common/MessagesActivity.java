/*
 * Message-centre list where page 1 starts with one UnreadEntity summary row followed by messages,
 * and later pages append messages only. Tapping a message routes through JumpUtils and, if it is
 * unread, marks it read on the server. Tapping the summary row opens NoticesActivity. A
 * PushMessageEntity passed as "value_1" is handled the same way at creation and in onNewIntent,
 * followed by a full list reload. NoticesActivity inherits the click and read handling but
 * supplies its own loader.
 */
package com.dorrerio.drive.study.uis.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.MessageCache;
import com.dorrerio.drive.study.entities.MessageEntity;
import com.dorrerio.drive.study.entities.PushMessageEntity;
import com.dorrerio.drive.study.entities.UnreadEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.adapters.MessagesAdapter;
import com.dorrerio.drive.study.utils.JumpUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Item type is Object because the list mixes UnreadEntity and MessageEntity rows.
 */
public class MessagesActivity extends BaseStateRefreshingLoadingActivity<Object> {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Covers the intent that created the activity, and onNewIntent covers intents delivered to
        // this instance later.
        dealOpenActivity(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dealOpenActivity(intent);
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new MessagesAdapter(this, mItems);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object item, int position) {
        super.onItemClick(view, viewHolder, item, position);
        // If beFastItemClick reports a rapid repeat, the tap is dropped before any navigation or
        // network call.
        if (beFastItemClick()) {
            return;
        }
        if (item != null) {
            if (item instanceof MessageEntity) {
                // Navigation happens first whatever the read state. Only an unread message then
                // triggers the read request.
                JumpUtils.getInstance().onMessageClick(this, (MessageEntity) item);
                if (((MessageEntity) item).isUnread()) {
                    onMessageReaded((MessageEntity) item, false);
                }
            } else if (item instanceof UnreadEntity) {
                startActivity(NoticesActivity.class);
            }
        }
    }

    /**
     * Marks one message read on the server, skipping null and messages of type "OTHERS". With
     * isCallbackRefresh true the whole list reloads after success. This matters for push payloads,
     * because that message object is not one of the listed rows.
     */
    protected void onMessageReaded(MessageEntity messageEntity, boolean isCallbackRefresh) {
        if (messageEntity == null || TextUtils.equals("OTHERS", messageEntity.getType())) {
            return;
        }
        NetService.getInstance().messageReaded(messageEntity.getMessageId())
                .compose(MessagesActivity.this.bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        MessagesActivity.this.showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String bean) {
                        // Flips the local object so its row redraws as read without a reload.
                        messageEntity.setUnread(false);
                        mAdapter.notifyDataSetChanged();
                        if (isCallbackRefresh) {
                            onfresh();
                        }
                    }
                });
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().messagesWithUnread(page)
                .compose(MessagesActivity.this.bindLifeCycle())
                .subscribe(new CustomApiCallback<MessageCache>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Ends this load as failed after the toast.
                        loadingComplete(false, 10000);
                    }

                    @Override
                    public void onNext(MessageCache messageCache) {
                        PageListEntity<MessageEntity> pageListEntity = messageCache.getPageList();
                        if (pageListEntity == null) {
                            // A missing page list becomes a ResultException thrown in onNext,
                            // leaving the current rows untouched.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Only page 1 carries the summary, and a missing one is rejected. The
                        // summary goes in at index 0, so page 1 with 20 messages gives 21 rows,
                        // and page 2 with 20 more gives 41.
                        if (1 == page) {
                            UnreadEntity unread = messageCache.getUnread();
                            if (unread == null) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            mItems.clear();
                            mItems.add(unread);
                        }
                        if (pageListEntity.getContent() != null) {
                            mItems.addAll(pageListEntity.getContent());
                        }
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }
                });
    }

    private void dealOpenActivity(Intent intent) {
        // Does nothing when no push payload is attached, such as for a normal launch.
        if (intent.getParcelableExtra("value_1") != null) {
            final PushMessageEntity messageEntity = intent.getParcelableExtra("value_1");
            if (messageEntity != null && messageEntity.getMessage() != null) {
                // If onMessageClick returns true, the message is marked read and the list
                // reloaded. If it returns false, the notices screen opens instead.
                if (JumpUtils.getInstance().onMessageClick(this, messageEntity.getMessage())) {
                    onMessageReaded(messageEntity.getMessage(), true);
                } else {
                    startActivity(NoticesActivity.class);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void setDivider() {
        // Thin horizontal divider inset by the default spacing.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.black_divider)
                .marginResId(R.dimen.spacing_default)
                .sizeResId(R.dimen.spacing_divider)
                .build());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_messages;
    }

    @Override
    protected String getTitleText() {
        return "消息中心";
    }

}
