/*
 * Stand-in for com.leo.afbaselibrary.uis.adapters.holders.CommonHolder (the app's base library,
 * not shipped with the sources), written from the adapters' convert methods: a ViewHolder that
 * caches its views by id and offers setters for text, visibility, state, images and size.
 */
package com.leo.afbaselibrary.uis.adapters.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.utils.GlideUtils;

public class CommonHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final SparseArray<View> views = new SparseArray<>();

    public CommonHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * The view with this id inside the row, looked up once.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * Sets the text and shows the view; empty text hides it (GONE). See setTextNotHide.
     */
    public CommonHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Sets the text (null as ""), leaving the visibility alone.
     */
    public CommonHolder setTextNotHide(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text != null ? text : "");
        return this;
    }

    /**
     * VISIBLE or GONE.
     */
    public CommonHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public CommonHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public CommonHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the view's layout width and height, in pixels.
     */
    public CommonHolder setViewSize(int viewId, int width, int height) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        return this;
    }

    /**
     * A round avatar with a placeholder; an empty URL shows the placeholder.
     */
    public CommonHolder setAvatarImage(int viewId, String url) {
        ImageView view = getView(viewId);
        GlideUtils.loadAvatarImage(context, url, view);
        return this;
    }

    /**
     * Centre-cropped image with corners rounded by radiusDp.
     */
    public CommonHolder setRoundImage(int viewId, String url, int radiusDp) {
        RequestOptions options = radiusDp > 0
                ? new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(dp2px(radiusDp)))
                : new RequestOptions().centerCrop();
        loadImage(viewId, url, options);
        return this;
    }

    /**
     * Image with corners rounded by radiusDp, not cropped.
     */
    public CommonHolder setRoundImageNoCrop(int viewId, String url, int radiusDp) {
        RequestOptions options = radiusDp > 0
                ? RequestOptions.bitmapTransform(new RoundedCorners(dp2px(radiusDp)))
                : new RequestOptions();
        loadImage(viewId, url, options);
        return this;
    }

    /**
     * A still frame of the video at videoUrl as a thumbnail; crop centre-crops it.
     */
    public CommonHolder setAgateImage(int viewId, String videoUrl, boolean crop) {
        RequestOptions options = RequestOptions.frameOf(0);
        if (crop) {
            options = options.centerCrop();
        }
        loadImage(viewId, videoUrl, options);
        return this;
    }

    private void loadImage(int viewId, String url, RequestOptions options) {
        ImageView view = getView(viewId);
        if (TextUtils.isEmpty(url)) {
            Glide.with(view).clear(view);
            view.setImageResource(R.drawable.afbase_image_placeholder);
            return;
        }
        Glide.with(view)
                .load(url)
                .apply(options.placeholder(R.drawable.afbase_image_placeholder)
                        .error(R.drawable.afbase_image_placeholder))
                .into(view);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                itemView.getResources().getDisplayMetrics());
    }
}
