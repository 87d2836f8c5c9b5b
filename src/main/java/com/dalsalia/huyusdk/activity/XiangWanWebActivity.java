/*
 * Asks the ad server for the offer wall's page on a background call, then loads the returned
 * address into a WebView built in onCreate. The view is created and set as content before the
 * request is sent, so the callback only has to load or close.
 */
package com.dalsalia.huyusdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.utils.AndroidUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The offer wall: the ad server gives the wall's page for the user set by AndroidUtils.init, and
 * it is shown in a WebView. Without a page the screen closes.
 */
public class XiangWanWebActivity extends Activity {
    /**
     * Kept as a field so the asynchronous callback can reach the view after onCreate has returned.
     */
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // DOM storage is enabled in addition to JavaScript, so the page can use local storage.
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        HttpRetrofit.RetrofitHolder.getApiManager()
                .getXiangWanUrl(HttpUrlManager.getXiangWanUrl(), AndroidUtils.userId, AndroidUtils.gameUserId, AndroidUtils.gameAppId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Retrofit gives a null body for unsuccessful HTTP statuses, so an error
                        // status also ends in finish.
                        JsonObject body = response.body();
                        // Both a missing body and a body without a "url" field close the screen;
                        // the user is never left on a blank WebView.
                        if (body != null && body.has("url")) {
                            mWebView.loadUrl(body.get("url").getAsString());
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network or parsing failure closes the screen the same way as a missing
                        // page.
                        finish();
                    }
                });
    }
}
