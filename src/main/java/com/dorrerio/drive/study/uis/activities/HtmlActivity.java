/*
 * Displays a web page through BaseHtmlActivity: start packs a title and URL into a bundle under
 * "title" and "url", and getTitleText shows the stored title.
 */
package com.dorrerio.drive.study.uis.activities;

import android.os.Bundle;

import com.dorrerio.drive.study.R;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseHtmlActivity;

public class HtmlActivity extends BaseHtmlActivity {

    /**
     * The context must be a BaseActivity because this uses its startActivity overload that takes
     * the target class and a bundle.
     */
    public static void start(BaseActivity context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        context.startActivity(HtmlActivity.class, bundle);
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }


    @Override
    protected OnLoadUrl getOnLoadUrl() {
        return new OnLoadUrl() {
            @Override
            public boolean onLoadUrl(String url) {
                return false;
            }
        };
    }



    @Override
    public int getContentViewId() {
        return R.layout.activity_html;
    }


}
