/*
 * Declares the ad SDK's HTTP calls as a Retrofit interface and builds the one shared
 * implementation of it. Every method takes its complete endpoint through @Url, so the caller
 * supplies the address and Retrofit's base URL is replaced for those absolute addresses.
 * RetrofitHolder builds a single OkHttp client whose interceptor chain adds signing headers to
 * each request, wraps it in Retrofit with String and Gson converters, and hands the generated
 * proxy out through getApiManager.
 */
package com.dalsalia.huyusdk.core;

import com.google.gson.JsonObject;
import com.dalsalia.huyusdk.bean.ADConfigResult;
import com.dalsalia.huyusdk.bean.CloudControllerConfigResult;
import com.dalsalia.huyusdk.bean.GameServiceResult;
import com.dalsalia.huyusdk.bean.RewardVideoIdResult;
import com.dalsalia.huyusdk.bean.StatResult;
import com.dalsalia.huyusdk.bean.Switch;
import com.dalsalia.huyusdk.bean.YouDaoOutResult;
import com.dalsalia.huyusdk.utils.AppDirHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HttpRetrofit {

    /**
     * 发有道接口
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST
    Call<YouDaoOutResult> getYoudao(@Url String url, @Body RequestBody requestBody);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST
    Call<StatResult> statistics(@Url String url, @Body RequestBody requestBody);

    /**
     * The Call<String> result is produced by ScalarsConverterFactory, so the caller gets the raw
     * response body text with no JSON parsing.
     */
    @GET
    Call<String> statisticsYoudao(@Url String url);

    /**
     * As with every non-GET call, ParamsInterceptor signs only the method, the three signed
     * headers and the path, so this body's content is not covered by the signature.
     */
    @POST
    Call<RewardVideoIdResult> rewardVideoId(@Url String url, @Body RequestBody body);

    /**
     * The app id travels as query parameter v; because this is a GET, ParamsInterceptor sorts it
     * into the signed parameter string.
     */
    @GET
    Call<CloudControllerConfigResult> getCloudConfig(@Url String url, @Query("v") String appId);

    @GET
    Call<ADConfigResult> getADConfig(@Url String url, @Query("mid") String mid);

    @GET
    Call<Switch> getSwitch(@Url String url);

    /**
     * The offer wall's page for a user: {"result": 1, "url": ...}.
     */
    @GET
    Call<JsonObject> getXiangWanUrl(@Url String url, @Query("userId") String userId, @Query("gameUserId") String gameUserId, @Query("gameAppId") String gameAppId);


    @POST
    Call<GameServiceResult> gameService(@Url String url, @Body RequestBody body);

    class RetrofitHolder {
        public static final String BASE_URL = "https://a.ads.sdkhost.example/";//广告
        /**
         * Stays null if anything in the constructor throws, and then getApiManager returns null
         * for the life of the process.
         */
        private HttpRetrofit api;

        private RetrofitHolder() {
            try {
                XLHttpLoggingInterceptor logging = new XLHttpLoggingInterceptor();
                //设置日志级别，BODY级别是输出请求和响应所有内容，包括头,body
                logging.setLevel(XLHttpLoggingInterceptor.Level.BODY);

                // Application interceptors run in the order added: ParamsInterceptor first, then
                // InterceptorHelper.sInterceptor, then the logger when debug is on.
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .addInterceptor(new ParamsInterceptor())//参数拦截器
                        .connectTimeout(30L, TimeUnit.SECONDS)//连接超时时间
                        .writeTimeout(2, TimeUnit.MINUTES)//写超时
                        .readTimeout(2, TimeUnit.MINUTES)//读超时
                        .addInterceptor(InterceptorHelper.sInterceptor)
                        .dns(new HttpDns());
                // Added last, so the logger prints the request after the earlier interceptors have
                // added their headers.
                if (AppDirHelper.isDebugOpen()) {
                    builder.addInterceptor(logging);//添加一个调试
                }
                OkHttpClient okHttpClient = builder.build();
                // The dispatcher's per-host limit applies to calls run with enqueue; calls run
                // with execute are not counted.
                okHttpClient.dispatcher().setMaxRequestsPerHost(5);
                // Scalars comes before Gson because GsonConverterFactory accepts any type, and
                // added first it would try to parse String responses as JSON.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build();

                api = retrofit.create(HttpRetrofit.class);
            } catch (Exception e) {
                // The exception is only printed, leaving api null rather than failing class
                // initialization.
                e.printStackTrace();
            }

        }

        /**
         * The JVM runs this class's initializer once, on the first getInstance call, so concurrent
         * first callers share the same RetrofitHolder.
         */
        private static final class InstanceHolder {
            private static final RetrofitHolder retrofitHolder = new RetrofitHolder();
        }

        private static RetrofitHolder getInstance() {
            return InstanceHolder.retrofitHolder;
        }

        public static HttpRetrofit getApiManager() {
            return getInstance().getApi();
        }

        private HttpRetrofit getApi() {
            return api;
        }
    }

}
