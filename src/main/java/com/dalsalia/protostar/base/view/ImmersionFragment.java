/*
 * mActivity is captured in onAttach, the presenter comes from @CreatPresenter in onCreate and is
 * detached in onDestroy, and mRootView is kept from onCreateView for getViewID. Subclasses supply
 * the layout and six hooks; initView runs before initData, so initData can use views already
 * looked up.
 */
package com.dalsalia.protostar.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.protostar.base.presenter.BasePresenter;

/**
 * A tab page under a transparent status bar: its layout, its presenter, then initView,
 * click listeners and the title-bar padding once the view exists, and the bar and initData once
 * the activity is created.
 */
public abstract class ImmersionFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment {
    protected Activity mActivity;
    private View mRootView;
    private P presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // null when the subclass has no @CreatPresenter; getPresenter then returns null.
        presenter = createPresenter(getClass());
        if (presenter != null) {
            // Unchecked cast: the subclass must implement V itself, or the presenter's calls fail
            // at run time.
            presenter.attachView((V) this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mRootView = inflater.inflate(setLayoutResouceId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setViewClickListener();
        setImmersionTopView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after setImmersionTopView has already padded the title bar in onViewCreated.
        initImmersionBar();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public abstract int setLayoutResouceId();

    public abstract void initView();

    public abstract void initData();

    public abstract void setViewClickListener();

    public abstract void setImmersionTopView();

    public abstract void initImmersionBar();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewID(int id) {
        // Works only after onCreateView; before that mRootView is null and this throws
        // NullPointerException.
        return (T) mRootView.findViewById(id);
    }
}
