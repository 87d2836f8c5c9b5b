package com.dalsalia.protostar.net;

import com.dalsalia.protostar.BuildConfig;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.net.service.DomainService;
import com.dalsalia.protostar.net.service.VerifyService;
import com.dalsalia.protostar.util.DataMgr;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit client for the main domain. The system property "protostar.domain" replaces
 * BuildConfig.PROTOSTAR_DOMAIN (no trailing slash), so a local server can stand in; the client reads
 * it when first built, as the app's start may load this class before a test sets it.
 */
public class RetrofitManager {
    public static final String DOMAIN_API = System.getProperty("protostar.domain", BuildConfig.PROTOSTAR_DOMAIN);
    /** The access token of this thread's last request, which a refusal (1003) on the same thread is about. */
    public static final ThreadLocal<String> SENT_TOKEN = new ThreadLocal<>();

    private static RetrofitManager instance;
    private final DomainService defautService;
    private final VerifyService verifyService;

    private RetrofitManager() {
        // The signed-in user's access token goes with every request.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
            SENT_TOKEN.set(user == null ? null : user.accessToken);
            if (user != null && user.accessToken != null) {
                request = request.newBuilder().header("accessToken", user.accessToken).build();
            }
            return chain.proceed(request);
        }).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("protostar.domain", DOMAIN_API))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        defautService = retrofit.create(DomainService.class);
        verifyService = retrofit.create(VerifyService.class);
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public DomainService getDefautService() {
        return defautService;
    }

    public VerifyService getVerifyService() {
        return verifyService;
    }
}
