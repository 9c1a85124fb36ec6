/*
 * Stand-in for com.product.library.social.ShareDialog (the maker's share library, not served
 * here). The apps it shares to (WeChat, QQ, Weibo) and their SDKs are not part of this build, so
 * this plain dialog lists the share targets and, when one is picked, says by toast that the app
 * is not installed. The provider (and its ShareEntity) is kept as given.
 */
package com.product.library.social;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ShareDialog extends Dialog {

    private static final String[][] TARGETS = {
            {"微信好友", "微信"},
            {"微信朋友圈", "微信"},
            {"QQ好友", "QQ"},
            {"QQ空间", "QQ"},
            {"新浪微博", "微博"},
    };

    private final BaseSharePramsProvider mProvider;

    public ShareDialog(Context context, BaseSharePramsProvider provider) {
        super(context);
        this.mProvider = provider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        ShareEntity entity = mProvider != null ? mProvider.getShareEntity() : null;
        title.setText(entity != null && entity.getShareTitle() != null
                ? "分享「" + entity.getShareTitle() + "」到" : "分享到");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.DKGRAY);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        for (final String[] target : TARGETS) {
            TextView item = new TextView(context);
            item.setText(target[0]);
            item.setTextColor(Color.BLACK);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), target[1] + "未安装，无法分享", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
            root.addView(item);
        }

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(Color.GRAY);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);

        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
