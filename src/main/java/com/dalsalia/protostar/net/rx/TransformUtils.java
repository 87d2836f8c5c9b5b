/*
 * Supplies RxJava transformers that run network Observables on the io scheduler, deliver results
 * on the Android main thread, and route errors through HttpResultFunc. They cover three response
 * shapes: Result-wrapped data, raw Gson JsonObject, and RBResponse subclasses. For the last two, a
 * token-expiry code also starts refreshToken, which on success broadcasts an EventBus event after
 * a short delay.
 */
package com.dalsalia.protostar.net.rx;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.net.bean.Result;
import com.dalsalia.protostar.net.exception.ServerException;
import com.dalsalia.protostar.util.AppErrorCode;
import com.dalsalia.protostar.util.HttpMgr;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TransformUtils {

    /**
     * 返回的数据包装在Result<T>中时使用此方法
     */
    public static <T> ObservableTransformer<Result<T>, T> dataSchedulers() {
        return resultObservable -> resultObservable
                .map(new ServerResultFunc<>())    //把Result<T>中的T和服务端协议内容取出来(如果ResultDescription中的错误码不等于0，服务端请求错误)
                .onErrorResumeNext(new HttpResultFunc())   //发生错误之后的处理
                .unsubscribeOn(Schedulers.io())   //取消订阅在io线程
                .subscribeOn(Schedulers.io())    //请求在io线程
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 返回的数据为JsonObject时使用此方法，检查errCode字段
     */
    public static ObservableTransformer<JsonObject, JsonObject> jsonSchedulers() {
        // The check runs inside map, upstream of observeOn, so it executes on the io thread. A
        // thrown ServerException becomes an onError that HttpResultFunc receives.
        return resultObservable -> resultObservable
                .map(jsonObject -> {
                    // The Gson tree is serialized and reparsed with org.json so that has, optInt
                    // and optString can be used. A body with no errCode passes through untouched.
                    JSONObject errorCheckObj = new JSONObject(jsonObject.toString());
                    if (errorCheckObj.has("errCode")) {
                        // optInt yields 0 when the value is not numeric, and this code treats 0 as
                        // success.
                        int error_id = errorCheckObj.optInt("errCode");
                        if (error_id != 0) {
                            switch (error_id) {
                                case AppErrorCode.tokenInvalid:
                                case AppErrorCode.accessTokenInvalid:
                                    refreshToken();
                                    break;
                            }
                            // Every nonzero code fails the stream, including the two token codes,
                            // which first start a refresh. For example, errCode 5 with errDesc "x"
                            // becomes ServerException(5, "x").
                            throw new ServerException(error_id, errorCheckObj.optString("errDesc"));
                        }
                    }
                    return jsonObject;
                })
                .onErrorResumeNext(new HttpResultFunc())
                .unsubscribeOn(Schedulers.io())   //取消订阅在io线程
                .subscribeOn(Schedulers.io())    //请求在io线程
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T extends RBResponse> ObservableTransformer<T, T> defaultSchedulers() {
        return resultObservable -> resultObservable
                .map(rbResponse -> {
                    // Unlike jsonSchedulers, only the two token codes fail here: they start
                    // refreshToken and then throw. Any other nonzero errCode falls through, so the
                    // response reaches the subscriber as ordinary data, and the subscriber has to
                    // check getErrCode itself.
                    if (rbResponse.getErrCode() != 0) {
                        switch (rbResponse.getErrCode()) {
                            case AppErrorCode.tokenInvalid:
                            case AppErrorCode.accessTokenInvalid:
                                refreshToken();
                                throw new ServerException(rbResponse.getErrCode(), rbResponse.getErrDesc());
                        }
                    }
                    return rbResponse;
                })
                .onErrorResumeNext(new HttpResultFunc())   //发生错误之后的处理
                .unsubscribeOn(Schedulers.io())   //取消订阅在io线程
                .subscribeOn(Schedulers.io())    //请求在io线程
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void refreshToken() {
        HttpMgr.getInstance().requestRefreshToken((errCode, result) -> {
            if (errCode == 0) {
                // The no-argument Handler binds to the Looper of the thread running this callback.
                // After 300 ms it posts NET_CONNECTED. A nonzero errCode from the refresh posts
                // nothing.
                new Handler().postDelayed(() -> {
                    EventBus.getDefault().post(new EventHomeBean("NET_CONNECTED"));
                },300L);
            }
        });
    }

    public static <T> ObservableTransformer<T,T> asyncUI()
    {
        // Only switches threads. There is no error-code check and no HttpResultFunc mapping.
        return res->res.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
