/*
 * Renders a mixed list of MessageEntity and UnreadEntity objects, picking a row layout by each
 * item's runtime type. The constructor registers one delegate per type under view types 1 and 2.
 * The base adapter asks the delegates' isForViewType which one fits an item and calls convert on
 * the match. Both delegates format times with TimeUtil.getRecentlyTime. The notice row shows its
 * unread count through updateMessageNumber.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.MessageEntity;
import com.dorrerio.drive.study.entities.UnreadEntity;
import com.leo.afbaselibrary.uis.adapters.ItemViewDelegate;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.ArrayList;

public class MessagesAdapter extends MultiItemTypeAdapter<Object> {

    public MessagesAdapter(Context context, ArrayList<Object> datas) {
        super(context, datas);
        addItemViewDelegate(1, new MessagesDelegate());
        addItemViewDelegate(2, new UnreadDelegate());
    }

    private class MessagesDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_messages_item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof MessageEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object item, int position) {
            MessageEntity entity = (MessageEntity) item;
            holder.setTextNotHide(R.id.tv_name, entity.getTitle());
            holder.setTextNotHide(R.id.tv_details,entity.getContent());
            holder.setText(R.id.tv_time, TimeUtil.getRecentlyTime(entity.getTime()));
            // The red dot appears only for unread messages whose type is not "OTHERS".
            // TextUtils.equals returns false for a null type, so an unread message with no type
            // still shows the dot.
            boolean showRedPoint = !TextUtils.equals("OTHERS", entity.getType()) && entity.isUnread();
            holder.setVisible(R.id.v_message, showRedPoint);
        }
    }

    private class UnreadDelegate implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.activity_notice_item;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof UnreadEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object item, int position) {
            UnreadEntity entity = (UnreadEntity) item;
            holder.setTextNotHide(R.id.tv_details, entity.getNoticeTitle());
            holder.setText(R.id.tv_time, TimeUtil.getRecentlyTime(entity.getNoticeTime()));
            updateMessageNumber(holder.getView(R.id.v_message), entity.getNoticeUnread());
            // The whole content block is hidden only when all three are empty: no title, a time of
            // zero or less, and an unread count of zero or less.
            boolean hide = TextUtils.isEmpty(entity.getNoticeTitle()) && entity.getNoticeTime() <= 0
                    && entity.getNoticeUnread() <= 0;
            holder.setVisible(R.id.ll_content, !hide);
        }
    }

    /**
     * Sets the visibility and text of the count badge. A count below 1 hides the badge, a count
     * from 1 to 99 is shown as digits (42 becomes "42"), and 100 or more shows the number_max
     * string instead.
     */
    private void updateMessageNumber(TextView textView, long number) {
        if (number < 1) {
            textView.setVisibility(View.GONE);
            // Clearing the text as well as hiding it means a reused row view does not keep an
            // earlier count.
            textView.setText("");
        } else if (number < 100) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(number));
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(mContext.getString(R.string.number_max));
        }
    }

}
