/*
 * Shows one agreement. start packs the title and the agreement type into the Bundle, and
 * getTitleText reads the title back. initViews then fetches the rich text for that type and
 * renders it as HTML, with the request bound to the activity's lifecycle so a closed screen gets
 * no late result.
 */
package com.dorrerio.drive.study.uis.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.RichTextEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

/**
 * 协议页: shows the server's rich text of one Constants.AgreementType under the given title.
 */
public class AgreementActivity extends BaseSwipeBackActivity {

    TextView tvContent;

    /**
     * The keys "title" and "value_1" must match the ones read in getTitleText and initViews, or
     * the screen opens with no title or asks for a null type.
     */
    public static void start(BaseActivity context, String title, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("value_1", type);
        context.startActivity(AgreementActivity.class, bundle);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvContent = findViewById(R.id.tv_content);
        NetService.getInstance().richText(getIntent().getStringExtra("value_1")).compose(this.<RichTextEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<RichTextEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // A failed request only shows a toast, and the text view stays as laid
                        // out.
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(RichTextEntity richTextEntity) {
                        // A missing entity or missing text leaves the view unchanged instead of
                        // clearing it.
                        if (richTextEntity != null && richTextEntity.getRichText() != null) {
                            tvContent.setText(Html.fromHtml(richTextEntity.getRichText()));
                        }
                    }
                });
    }
}
