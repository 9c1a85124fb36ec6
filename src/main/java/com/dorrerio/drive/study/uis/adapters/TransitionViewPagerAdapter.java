/*
 * Supplies the pages of a ViewPager walkthrough, one per TransitionEntity, each showing a cover
 * image, a name and a styled subtitle. instantiateItem inflates and fills a fresh page every time
 * and adds it to the container, and destroyItem removes it. The page view itself serves as the key
 * object that isViewFromObject compares. Only the last page shows the join button, and both it and
 * the skip button call the IJump callback set through setJump.
 */
package com.dorrerio.drive.study.uis.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.TransitionEntity;
import com.dorrerio.drive.study.utils.StatusBarUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TransitionViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<TransitionEntity> entities = new ArrayList<>();

    /**
     * The entries are copied into the adapter's own list, so later additions to or removals from
     * the caller's list do not change the page count.
     */
    public TransitionViewPagerAdapter(Context context, List<TransitionEntity> entities) {
        mContext = context;
        this.entities.clear();
        this.entities.addAll(entities);
    }

    private IJump jump;

    public void setJump(IJump jump) {
        this.jump = jump;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_transition_item, container, false);
        ViewHolder holder = new ViewHolder(view);
        // Top padding equal to the status bar height keeps the content below the status bar.
        holder.llContent.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext), 0, 0);
        TransitionEntity entity = entities.get(position);
        GlideUtils.loadLocalImage(mContext, entity.getCoverRes(), holder.imgCover);
        holder.tvName.setText(entity.getName());
        SpannableString subName = new SpannableString(entity.getSubName());
        // Both spans cover the whole subtitle, and the true flag makes getSubSize a size in dip.
        subName.setSpan(new StyleSpan(entity.getSubStyle()), 0, entity.getSubName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subName.setSpan(new AbsoluteSizeSpan(entity.getSubSize(), true), 0, entity.getSubName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvSubName.setText(subName);
        // E.g. with three entities, only position 2 shows the join button.
        holder.tvJoin.setVisibility(position == entities.size() - 1 ? View.VISIBLE : View.GONE);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, both buttons do nothing.
                if (jump != null) {
                    jump.over();
                }
            }
        };
        holder.tvJoin.setOnClickListener(onClickListener);
        holder.tvSkip.setOnClickListener(onClickListener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    /**
     * Holds one page's views; ButterKnife fills the annotated fields when the holder is
     * constructed.
     */
    public class ViewHolder {
        @BindView(R.id.tv_skip)
        TextView tvSkip;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sub_name)
        TextView tvSubName;
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.tv_join)
        TextView tvJoin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface IJump {
        void over();
    }

}
