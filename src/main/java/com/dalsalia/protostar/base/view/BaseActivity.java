package com.dalsalia.protostar.base.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.dalsalia.protostar.base.presenter.BasePresenter;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * An activity with the layout of provideContentViewId and the presenter its @CreatPresenter
 * names, attached from onCreate to onDestroy.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks {
    private P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (enableStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(provideContentViewId());
        presenter = BaseFragment.createPresenter(getClass());
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract int provideContentViewId();

    public abstract void initView();

    public abstract void initData();

    /** No swipe-back library is part of this app, so nothing uses the answer yet. */
    public boolean enableSwipeBack() {
        return false;
    }

    /** True draws the layout under a translucent status bar. */
    protected boolean enableStatusBar() {
        return false;
    }

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewID(int id) {
        return (T) findViewById(id);
    }

    /** A reward a push brought (count of an item type, under a title), shown after delayMs. */
    public void showPushReward(String count, String title, int itemType, long delayMs) {
        new Handler().postDelayed(() -> {
            if (isFinishing()) return;
            new AlertDialog.Builder(this).setTitle(title).setMessage("+" + count)
                    .setPositiveButton(android.R.string.ok, null).show();
        }, delayMs);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
