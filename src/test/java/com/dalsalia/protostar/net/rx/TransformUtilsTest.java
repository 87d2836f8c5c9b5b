/*
 * Sends real DomainService requests through RetrofitManager to the in-process GameServer stub and
 * checks what each TransformUtils transformer hands on: a bean as an item, or an ApiException.
 * Before each test, setUp logs in a guest and stores the result in DataMgr, so every test starts
 * signed in. The token tests then change that shared user bean directly. The await helper
 * subscribes with an ExceptionObserver and uses waitFor to pump the main looper until an item or
 * an error has arrived, failing after five seconds.
 */
package com.dalsalia.protostar.net.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alririo.xlxq.stub.GameServer;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.service.DomainService;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GjsonUtil;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The request path of the hall: DomainService through RetrofitManager and TransformUtils to the game server. */
@RunWith(RobolectricTestRunner.class)
public class TransformUtilsTest {
    private DomainService service;

    @Before
    public void setUp() throws Exception {
        GameServer.shared();
        // The service is taken from RetrofitManager's singleton each time, so all tests share its
        // client.
        service = RetrofitManager.getInstance().getDefautService();
        Map<String, String> query = new HashMap<>();
        query.put("openId", "test-device");
        // The guest's answer goes through defaultSchedulers and only its value is stored; the
        // access and refresh tokens later tests read come from here.
        DataMgr.getInstance().setUserinfo(await(service.guestLogin(query).compose(TransformUtils.defaultSchedulers())).value);
    }

    @Test
    public void guestLoginThenKvRequestComeBackAsBeans() {
        assertEquals(1, DataMgr.getInstance().getIsGuest());
        assertTrue(DataMgr.getInstance().getUserLocalId() > 0);
        Map<String, String> query = Collections.singletonMap("key", "taskPageCfg");
        // dataSchedulers yields the inner KvBean.DataBean rather than the result wrapper, which is
        // why the value's type is the data bean.
        KvBean.DataBean kv = await(service.getKv(query).compose(TransformUtils.dataSchedulers())).value;
        assertEquals("{\"rewardCongif\":{\"reward\":[60,80,100]}}", kv.val);
    }

    @Test
    public void expiredTokenRefreshesItAndFailsWith1003() {
        // The old refresh token is kept so the background refresh can be detected later by the
        // stored token changing.
        String refresh = DataMgr.getInstance().getUserInfoData().refreshToken;
        // Overwriting the token in DataMgr's bean makes the next request carry a token the server
        // rejects with 1003.
        DataMgr.getInstance().getUserInfoData().accessToken = "expired";
        Events subscriber = new Events();
        // The subscriber is registered only for this test and unregistered in finally, so events
        // from other tests never reach its list.
        EventBus.getDefault().register(subscriber);
        try {
            Result<UserAssetResultBean> r = await(service.requestUserAsset(DataMgr.getInstance().getUserGid())
                    .compose(TransformUtils.defaultSchedulers()));
            assertEquals(1003, r.error.getCode());
            waitFor(() -> !refresh.equals(DataMgr.getInstance().getUserInfoData().refreshToken));
            // Runs main-looper tasks due within the next 300 ms, so events posted with a delay are
            // delivered before the list is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(Arrays.asList("REFRESH_TOKEN_DONE", "NET_CONNECTED"), subscriber.ids);
            // The retry succeeds with the stored asset count of 100 only because the refresh
            // already replaced the token in DataMgr.
            UserAssetResultBean asset = await(service.requestUserAsset(DataMgr.getInstance().getUserGid())
                    .compose(TransformUtils.defaultSchedulers())).value;
            assertEquals(100, asset.data.get(0).assetCount);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void refusalOfATokenRefreshedMeanwhileRefreshesNoMore() throws Exception {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        String access = user.accessToken;
        user.accessToken = "expired";
        // Another request's refresh lands while this one, sent with the old token, is on its way.
        GameServer.shared().on("/late", r -> {
            // The handler first restores the real token, so by the time the 1003 comes back the
            // client already holds a token that was valid.
            user.accessToken = access;
            throw new GameServer.Fail(1003, "访问令牌失效");
        });
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline()); // a refresh would be asked before subscribe returns
        try {
            // getRequest returns the raw body; mapping it to a JsonObject gives jsonSchedulers the
            // object it reads the error code from.
            ApiException e = await(service.getRequest("/late").map(body -> GjsonUtil.fromJson(body, JsonObject.class))
                    .compose(TransformUtils.jsonSchedulers())).error;
            assertEquals(1003, e.getCode());
        } finally {
            // reset puts the default IO scheduler back so later tests run on real threads again.
            RxJavaPlugins.reset();
        }
        // The original access token still resolves on the server, which shows no refresh replaced
        // it.
        assertNotNull(GameServer.shared().user(access));
    }

    @Test
    public void nonZeroErrCodeFailsJsonRequestAndPresenterShowsIt() {
        Map<String, Object> query = Collections.singletonMap("refreshToken", "unknown");
        // An unknown refresh token is answered with errCode 1004, and jsonSchedulers turns that
        // non-zero code into an ApiException.
        ApiException e = await(service.refreshToken(query).compose(TransformUtils.jsonSchedulers())).error;
        assertEquals(1004, e.getCode());
        // showError shows the exception's message with its code in parentheses as a toast.
        new BasePresenter<BaseView>().showError("refreshToken", e);
        assertEquals("刷新令牌失效(1004)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defaultSchedulersPassOtherCodesOnAsItems() {
        // Gid 1 is not this user's, so the server answers errCode 1. defaultSchedulers passes it
        // on as an item, unlike the 1003 above.
        UserAssetResultBean wrongGid = await(service.requestUserAsset(1).compose(TransformUtils.defaultSchedulers())).value;
        assertEquals(1, wrongGid.getErrCode());
    }

    @Test
    public void httpErrorFailsAsApiExceptionWithItsStatus() {
        Map<String, Object> query = Collections.singletonMap("userId", "1");
        // The stub answers this path with HTTP 404, and dataSchedulers turns the status into the
        // ApiException's code.
        ApiException e = await(service.getQQShorturl(query).compose(TransformUtils.dataSchedulers())).error;
        assertEquals(404, e.getCode());
    }

    /**
     * Records the msgStrID of each EventHomeBean in the order it was delivered.
     */
    public static class Events {
        final List<String> ids = new ArrayList<>();

        @Subscribe
        public void on(EventHomeBean event) {
            ids.add(event.msgStrID);
        }
    }

    /**
     * Holds whichever of item or error arrived first; both stay null until then.
     */
    static class Result<T> {
        T value;
        ApiException error;
    }

    /** Subscribes as the screens do and runs the main looper until the answer arrives. */
    private static <T> Result<T> await(Observable<T> request) {
        Result<T> r = new Result<>();
        request.subscribe(new ExceptionObserver<T>() {
            // The Disposable is not kept, so nothing cancels the request before it finishes.
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T t) {
                r.value = t;
            }

            @Override
            protected void onError(ApiException ex) {
                r.error = ex;
            }
        });
        // Returns as soon as either field is set; later items or completion are not waited for.
        waitFor(() -> r.value != null || r.error != null);
        return r;
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each round, so a request that never answers fails the
            // test instead of hanging it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Observers that run on the main thread only get their callbacks when the looper is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the network and IO threads time to move on between polls.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
