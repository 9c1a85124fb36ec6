/*
 * Stand-in for com.leo.afbaselibrary.uis.fragments.BaseFragment (the app's base library, not
 * shipped with the sources), written from the app's fragments: onCreateView inflates
 * getContentViewId() and binds ButterKnife, then init(savedInstanceState) runs once the view
 * exists. Offers the same helpers as BaseActivity; bindLifeCycle streams end with the view, and
 * dealLeackCanary() runs in onDestroy.
 */
package com.leo.afbaselibrary.uis.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subjects.BehaviorSubject;

public abstract class BaseFragment extends Fragment {

    /**
     * Two accepted clicks closer together than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * The host activity when it is a BaseActivity (set in onAttach), else null.
     */
    protected BaseActivity mPresenter;

    private Unbinder unbinder;
    private long lastClickTime;
    private long lastItemClickTime;
    /**
     * Emits when the current view is destroyed; a new one for each view.
     */
    private BehaviorSubject<Boolean> destroyViewSubject = BehaviorSubject.create();

    public abstract int getContentViewId();

    /**
     * Runs after the view is created and bound.
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * Called in onDestroy, e.g. to watch the fragment for leaks.
     */
    protected abstract void dealLeackCanary();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter = context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        destroyViewSubject = BehaviorSubject.create();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        destroyViewSubject.onNext(true);
        hideProgress();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dealLeackCanary();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter = null;
    }

    /**
     * Ends the stream when this fragment's view is destroyed.
     */
    public <T> Observable.Transformer<T, T> bindLifeCycle() {
        final BehaviorSubject<Boolean> until = destroyViewSubject;
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(until);
            }
        };
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle extras) {
        startActivity(buildIntent(clazz, extras));
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(clazz, requestCode, null);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode, Bundle extras) {
        startActivityForResult(buildIntent(clazz, extras), requestCode);
    }

    private Intent buildIntent(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(getActivity(), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Null or empty text, or a detached fragment, shows nothing.
     */
    public void showToast(String text) {
        if (TextUtils.isEmpty(text) || getContext() == null) {
            return;
        }
        ToastUtils.toast(getContext(), text);
    }

    /**
     * The host screen's progress dialog (BaseActivity.showProgressDialog).
     */
    public void showProgressDialog(String message) {
        if (mPresenter != null) {
            mPresenter.showProgressDialog(message);
        }
    }

    public void hideProgress() {
        if (mPresenter != null) {
            mPresenter.hideProgress();
        }
    }

    /**
     * True when the last accepted click was less than FAST_CLICK_INTERVAL ago; otherwise records
     * this click and returns false.
     */
    protected boolean beFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * As beFastClick, for list item clicks, with a timestamp of its own.
     */
    protected boolean beFastItemClick() {
        long now = System.currentTimeMillis();
        if (now - lastItemClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastItemClickTime = now;
        return false;
    }
}
