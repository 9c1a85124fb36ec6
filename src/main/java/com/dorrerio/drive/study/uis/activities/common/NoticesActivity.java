/*
 * Notice list that reuses MessagesActivity's adapter, click handling, read marking and push-intent
 * handling, but loads from noticeMessages. No UnreadEntity row is ever added here, so every row is
 * a MessageEntity and taps follow the message path. Page 1 clears the list and later pages append.
 */
package com.dorrerio.drive.study.uis.activities.common;

import com.dorrerio.drive.study.entities.MessageEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.adapters.MessagesAdapter;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;

public class NoticesActivity extends MessagesActivity {

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new MessagesAdapter(this, mItems);
    }

    @Override
    protected void loadData(int page) {
        // The page number goes straight to the notices endpoint.
        NetService.getInstance().noticeMessages(page)
                .compose(NoticesActivity.this.bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<MessageEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Ends the load as failed after the toast.
                        loadingComplete(false, 10000);
                    }

                    @Override
                    public void onNext(PageListEntity<MessageEntity> pageListEntity) {
                        if (pageListEntity == null) {
                            // A null page is rejected inside onNext before any row changes.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the rows and later pages append. For example, page 1
                        // with 15 notices gives 15 rows, and page 2 with 15 more gives 30.
                        if (1 == page) {
                            mItems.clear();
                        }
                        if (pageListEntity.getContent() != null) {
                            mItems.addAll(pageListEntity.getContent());
                        }
                        // Passes the server's total page count along with success.
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }
                });
    }

    @Override
    protected String getTitleText() {
        return "通知中心";
    }

}
