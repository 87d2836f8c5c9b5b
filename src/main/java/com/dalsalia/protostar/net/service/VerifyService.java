/*
 * Declares the Retrofit endpoints of the verification-code flow. The two POSTs are form-encoded,
 * so each map entry becomes one URL-encoded form field, and Retrofit rejects a null key or value
 * when the call is built.
 */
package com.dalsalia.protostar.net.service;

import com.google.gson.JsonObject;
import com.dalsalia.protostar.bean.VerifyImageCodeResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Results are JsonObject except the image fetch, so the POST results fit jsonSchedulers.
 */
public interface VerifyService {

    /**
     * 6.16获得图形验证码
     */
    @GET("/oauth/code/image")
    Observable<VerifyImageCodeResultBean> getVerifyImageCode(@QueryMap Map<String, Object> map);

    /**
     * 6.18对已验证过的图形验证码调用该接口，发送短信验证码
     */
    @FormUrlEncoded
    @POST("/oauth/v1/verification/code/send")
    Observable<JsonObject> sendVerificationCode(@FieldMap Map<String, String> map);

    /**
     * 6.17校验图形验证码
     */
    @FormUrlEncoded
    @POST("/oauth/v1/verification/code/check/imgcode")
    Observable<JsonObject> checkImgcode(@FieldMap Map<String, String> map);

}
