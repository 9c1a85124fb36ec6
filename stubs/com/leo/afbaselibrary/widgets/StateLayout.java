/*
 * Stand-in for the state container of com.leo.afbaselibrary (the app's base library, not shipped
 * with the sources; the app never names its type, only its methods). A FrameLayout whose XML
 * children are the content; it adds a progress view, an empty view (picture and tip) and an error
 * view (picture and message) and shows one of the four at a time. The state base classes find it
 * by the id pre_state_layout.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.emptyprovider.ViewAnimProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StateLayout extends FrameLayout {

    private final List<View> contentViews = new ArrayList<>();
    /**
     * Visibility of each content child when the content was last hidden, restored when it shows.
     */
    private final Map<View, Integer> contentVisibility = new HashMap<>();
    private boolean contentShown = true;

    private View progressView;
    private View emptyView;
    private View errorView;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private TextView errorTextView;

    private ViewAnimProvider animProvider;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureStateViews();
    }

    /**
     * On first use, takes the present children as the content and adds the state views (hidden).
     */
    private void ensureStateViews() {
        if (progressView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        progressView = inflater.inflate(R.layout.afbase_state_progress, this, false);
        emptyView = inflater.inflate(R.layout.afbase_state_empty, this, false);
        errorView = inflater.inflate(R.layout.afbase_state_error, this, false);
        emptyImageView = (ImageView) emptyView.findViewById(R.id.afbase_state_empty_image);
        emptyTextView = (TextView) emptyView.findViewById(R.id.afbase_state_empty_text);
        errorTextView = (TextView) errorView.findViewById(R.id.afbase_state_error_text);
        progressView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        addView(progressView);
        addView(emptyView);
        addView(errorView);
    }

    public void setViewSwitchAnimProvider(ViewAnimProvider provider) {
        animProvider = provider;
    }

    /**
     * Runs when the empty or the error view is tapped.
     */
    public void setErrorAndEmptyAction(View.OnClickListener action) {
        ensureStateViews();
        emptyView.setOnClickListener(action);
        errorView.setOnClickListener(action);
    }

    public ImageView getEmptyImageView() {
        ensureStateViews();
        return emptyImageView;
    }

    public void showContentView() {
        ensureStateViews();
        switchStateView(null);
        if (!contentShown) {
            contentShown = true;
            for (View view : contentViews) {
                Integer visibility = contentVisibility.get(view);
                int restored = visibility != null ? visibility : VISIBLE;
                view.setVisibility(restored);
                if (restored == VISIBLE) {
                    playShow(view);
                }
            }
        }
    }

    public void showProgressView() {
        ensureStateViews();
        showStateView(progressView);
    }

    /**
     * An empty tip shows the default one.
     */
    public void showEmptyView(String tip) {
        ensureStateViews();
        emptyTextView.setText(TextUtils.isEmpty(tip) ? getContext().getString(R.string.afbase_empty_tip) : tip);
        showStateView(emptyView);
    }

    /**
     * An empty message shows the default one.
     */
    public void showErrorView(String message) {
        ensureStateViews();
        errorTextView.setText(TextUtils.isEmpty(message) ? getContext().getString(R.string.afbase_error_tip) : message);
        showStateView(errorView);
    }

    private void showStateView(View stateView) {
        if (contentShown) {
            contentShown = false;
            contentVisibility.clear();
            for (View view : contentViews) {
                contentVisibility.put(view, view.getVisibility());
                if (view.getVisibility() == VISIBLE) {
                    playHide(view);
                }
                view.setVisibility(GONE);
            }
        }
        switchStateView(stateView);
    }

    /**
     * Shows stateView (null: none) and hides the other state views.
     */
    private void switchStateView(View stateView) {
        View[] stateViews = {progressView, emptyView, errorView};
        for (View view : stateViews) {
            if (view == stateView) {
                if (view.getVisibility() != VISIBLE) {
                    view.setVisibility(VISIBLE);
                    playShow(view);
                }
            } else if (view.getVisibility() == VISIBLE) {
                playHide(view);
                view.setVisibility(GONE);
            }
        }
    }

    private void playShow(View view) {
        Animation animation = animProvider != null ? animProvider.showAnimation() : null;
        if (animation != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * A GONE view with a running animation is still drawn until the animation ends.
     */
    private void playHide(View view) {
        Animation animation = animProvider != null ? animProvider.hideAnimation() : null;
        if (animation != null) {
            view.startAnimation(animation);
        }
    }
}
