/*
 * Base for presenters that share a weakly held view and a set of RxJava subscriptions. attachView
 * binds the view, subclasses add their request Disposables with addSubscription, and detachView
 * drops the view and disposes every request added so far. getJson parses a response body into a
 * response bean. showError logs an ApiException and shows a toast unless the code is one of the
 * two token errors.
 */
package com.dalsalia.protostar.base.presenter;

import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.CrashReport;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.util.AppErrorCode;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.protostar.util.NetworkUtils;
import com.dalsalia.protostar.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Presenter基类，用于绑定及解绑view，RxJava取消注册，避免内存泄露
 */
public class BasePresenter<V extends BaseView> {
    private final static String TAG = "BasePresenter";
    /**
     * A WeakReference, so a view the system has destroyed can still be collected while a request
     * holds this presenter; getView then returns null.
     */
    protected Reference<V> mView;
    private boolean isRefreshingToken = false;
    private int delay = 300;
    /**
     * Created on the first addSubscription and set back to null by detachView.
     */
    private CompositeDisposable disposables;

    /**
     * 绑定view，一般在初始化中调用该方法
     *
     * @param view view
     */
    public void attachView(V view) {
        mView = new WeakReference<V>(view);
    }

    protected V getView() {
        return null == mView ? null : mView.get();
    }

    /**
     * 是否与View建立连接
     * 每次调用业务请求的时候都要出先调用方法检查是否与View建立连接
     */
    public boolean isAttachView() {
        // False both before attachView and after the view has been collected or detached.
        return null != mView && null != mView.get();
    }

    /**
     * 断开view，一般在onDestroy中调用
     */
    public void detachView() {
        // The view is cleared first, then the requests are disposed so their callbacks stop.
        if (mView != null) {
            mView.clear();
            mView = null;
        }
        if (null != disposables) {
            disposables.dispose();
        }
        // A disposed CompositeDisposable disposes anything added to it at once, so it is dropped
        // here and the next addSubscription makes a fresh one.
        disposables = null;
    }


    /**
     * Returns null when GjsonUtil throws JsonSyntaxException, which is also reported through
     * CrashReport.postCatchedException; callers must check for null.
     */
    public RBResponse getJson(String response, Class<? extends RBResponse> className ){
        L.d("response ",response+"className: "+className.getName());

        RBResponse json = null;
        try {
            json = GjsonUtil.fromJson(response,
                    className);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        return json;
    }

    /**
     * 将 {@link Disposable} 添加到 {@link CompositeDisposable} 中统一管理
     * 可使用 {@link #detachView()} 统一切断所有的请求
     *
     * @param disposable
     */
    protected void addSubscription(Disposable disposable) {
        if(disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 统一处理错误
     */
    public void showError(String tagHttp, ApiException e) {
        if(e!=null){
            L.e("network-dalsalia",tagHttp+ " code : " + e.getCode() + " , " + "message : " + e.getDisplayMessage());
            // Code 10004 is still written through L but is left out of the Logger error log.
            if(e.getCode()!=10004) {
                Logger.e("network-dalsalia", tagHttp + " error :" + e.toString());
            }

            // 80003、1003 不弹提示
            if (e.getCode() != AppErrorCode.tokenInvalid && e.getCode() != AppErrorCode.accessTokenInvalid) {
                // With no connection the toast asks the user to check the network; otherwise it
                // shows the server's message with the code in brackets, like msg(2001).
                if (!NetworkUtils.isConnected(MyApp.mContext)) {
                    ToastUtils.showToast(MyApp.mContext, "请求失败，请检查网络");
                } else {
                    //api错误
                    ToastUtils.showToast(MyApp.mContext, e.getDisplayMessage() + "(" + e.getCode() + ")");
                }
            }

        }
    }
}
