/*
 * Runs the hall tab of the home screen. It loads the hall module config through ModuleDelegate,
 * then fills the top banner, the game grid (CfgBanner), the draggable sidebar and the home popup,
 * and starts a 20 s interval that re-checks the sidebar and both banner lists. A ViewFlipper
 * ticker alternates between a personal view (head, pea and red-pack counts) and a random window of
 * GlobalData.sAnnunciateList, driven by two chained CountDownTimers sized from the HallScroll
 * config. A Handler runnable counts down the time-reward button once per second until it becomes
 * claimable. EventBus carries login, logout, asset and guide events in, and banner, timer and
 * reward-dialog events out; guide overlays are added straight to the activity's content root.
 */
package com.dalsalia.protostar.hall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.ImmersionFragment;
import com.dalsalia.protostar.bean.GetAnnunciateApiBean;
import com.dalsalia.protostar.bean.HallScroll;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.RewardBean;
import com.dalsalia.protostar.bean.RewardInfoV2Bean;
import com.dalsalia.protostar.bean.UserAssetDataBean;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserMessageBean;
import com.dalsalia.protostar.bean.VitalityResultBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.appbean.TaskPageCfgBean;
import com.dalsalia.protostar.bean.eventbusbean.BannerEventBean;
import com.dalsalia.protostar.bean.eventbusbean.DispatchAchievementEvent;
import com.dalsalia.protostar.bean.eventbusbean.DispatchUserAssetEvent;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.bean.eventbusbean.FolderPageCloseEvent;
import com.dalsalia.protostar.bean.eventbusbean.GetFirstScreenCfgFinishedEvent;
import com.dalsalia.protostar.bean.eventbusbean.LogoutEvent;
import com.dalsalia.protostar.bean.eventbusbean.PlayingMethodsEvent;
import com.dalsalia.protostar.bean.eventbusbean.QualifyingOpenedEvent;
import com.dalsalia.protostar.bean.eventbusbean.RequestRewardLastBean;
import com.dalsalia.protostar.bean.eventbusbean.RewardInfoLastBean;
import com.dalsalia.protostar.bean.eventbusbean.SelectTabBean;
import com.dalsalia.protostar.bean.eventbusbean.ShowRewardDialogEvent;
import com.dalsalia.protostar.bean.eventbusbean.TimerEventBean;
import com.dalsalia.protostar.common.view.banner.Banner;
import com.dalsalia.protostar.common.view.banner.HomeBannerPageChangedCallback;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.hall.delegate.ModuleDelegate;
import com.dalsalia.protostar.hall.util.LockUtil;
import com.dalsalia.protostar.hall.view.AchievementFresh;
import com.dalsalia.protostar.hall.view.CfgBanner;
import com.dalsalia.protostar.hall.view.DragView;
import com.dalsalia.protostar.hall.view.GuideBgView;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.home.util.homepop.HomePopup;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.EventSubscriber;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GsonUtils;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.RandomUtil;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;
import com.dalsalia.protostar.util.share.ShareManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
@CreatPresenter(CenterPresenter.class)
public class CenterFg extends ImmersionFragment<CenterContract.View, CenterPresenter> implements CenterContract.View, View.OnClickListener {

    /**
     * Red-pack balance shared through the class, with -1 meaning not yet fetched; the personal
     * ticker view only writes it to tv_redpack when it is not -1, and requestRedticket sets it
     * from the wallet response.
     */
    public static long mRedPackCount = -1;
    /**
     * Gates haveGuideQualifyingR; the logout handler clears it back to false.
     */
    public static boolean Qualifying = false;
    /**
     * Reset to 1 by the logout handler.
     */
    public static int MAIN_COUNT = 1;
    private static final String TAG = "CenterFg";
    /**
     * Head image URL for the personal ticker view; empty until the base user info request in
     * onResponseHallScroll answers, and a null URL from that response is stored as "" instead.
     */
    String mHeadUrl = "";
    /**
     * Pea balance, -1 until requestUserAsset finds the asset entry with assetId 1001; only a value
     * other than -1 is copied into a newly inflated personal view.
     */
    long mGoldPeaCount = -1; //初始化豆豆余额
    //顶部滚动条
    private ViewFlipper view_flipper;
    /**
     * The personal ticker views are re-bound each time initLooperScreenData(true) inflates a new
     * personal item, and stay null before the first one, so every async callback that writes to
     * them checks for null.
     */
    private RoundedImageView riv_head;
    private ImageView iv_left_icon;
    private TextView tv_left_text;
    private TextView tv_redpack;
    private LinearLayout bg_redpack, bg_pea;

    public Banner<ModuleCfgItem> mTopBanner;
    private CfgBanner mCfgBanner;
    private DragView mSidebarDrag;
    private View mRelTimeReward;
    private ImageView mIvTimeRewardGif;
    private TextView mTvTimeRewardCount, mTvGetReward;
    /**
     * Amount shown on the time-reward button once it is claimable; starts at 60 and is replaced by
     * the reward info item count and by the count in each claim response.
     */
    private int mCanReceiveNum = 60;
    /**
     * True while the time reward may be claimed; onTimeRewardClick uses it to choose between
     * sending the claim and showing the wait dialog.
     */
    private boolean localCanReceive = false;
    /**
     * Handle of the 20 s Observable.interval from addTimer, kept so removeTimer can dispose it
     * before a new interval starts or when the fragment is destroyed.
     */
    private Disposable mTimerDisposable;
    /**
     * Seconds left on the time-reward countdown, set by setTotalTime and decremented by mTimerRun.
     */
    private int totalSec = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler();
    /**
     * Countdown step for the time reward. Each run first schedules itself again after 1000 ms,
     * then either decrements and shows totalSec or, at zero, cancels that pending run and switches
     * to the claimable state. With totalSec 2 posted at t=0 the text reads 00:01, then 00:00 at
     * t=1, and at t=2 the reward becomes claimable.
     */
    private final Runnable mTimerRun = new Runnable() {
        @Override
        public void run() {
            // Rescheduling comes first so the chain keeps going; the zero branch is the only place
            // that ends it, by removing this same callback.
            mHandler.postDelayed(this, 1000);
            if (totalSec > 0) {
                totalSec--;
                mTvGetReward.setText(getTime(totalSec));
            } else {
                // Removes the run that was just posted at the top of this method, so nothing fires
                // again until a reward response posts mTimerRun anew.
                mHandler.removeCallbacks(this);
                localCanReceive = true;
                showRewardPullDown();
            }

        }
    };
    /**
     * When false, the next onLoginSuccess skips reloading the hall config once and sets the flag
     * back to true. startLoadingAnim clears it when the first load already came from the network,
     * and onPause sets it again.
     */
    private boolean needRefreshHall = true;

    @Override
    public void initView() {
        // greenrobot EventBus throws if the same subscriber registers twice, hence the check. A
        // sticky DispatchAchievementEvent is delivered during registration, and
        // initLooperScreenData does nothing while view_flipper is still null.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Log.i("CenterFg", "EventBus register()");
        }
        mTopBanner = getViewID(R.id.banner_top);
        mCfgBanner = getViewID(R.id.banner_gamelist);
        mSidebarDrag = getViewID(R.id.sidebar);
        view_flipper = getViewID(R.id.view_flipper);
        mRelTimeReward = getViewID(R.id.rel_time_reward);
        mIvTimeRewardGif = getViewID(R.id.iv_time_reward_gif);
        mTvTimeRewardCount = getViewID(R.id.tv_time_reward_count);
        mTvGetReward = getViewID(R.id.tv_get_reward);
        // Gives the host HomeActivity a reference back to this fragment; other hosts are left
        // alone.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setCenterFg(this);
        }

    }

    @Override
    public void initData() {
        // Starts the config load before the ticker and background are set up. The config callbacks
        // fill banners and icons later, while initLooperScreenData(false) shows the shared
        // annunciate list right away.
        startLoadingAnim();
        initLooperScreenData(false);
        initBg();
        // Logs the milliseconds elapsed since MyApp.time, as a startup timing mark.
        L.i("CenterFg", "hall time:" + (System.currentTimeMillis() - MyApp.time));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the root view to the guide helper once the view hierarchy exists.
        Guide.getInst().initCenter(view);
    }

    private void startLoadingAnim() {
        try {
            L.i("CenterFg", "get module config from onActivityCreate");
            // Requests the hall config with false; onHallConfig or onHallConfigError finishes the
            // screen setup. Any exception thrown while starting the request is only printed, which
            // leaves the banners, sidebar and 20 s timer unstarted.
            ModuleDelegate.Instance.getData(false, this::onHallConfig, this::onHallConfigError);
            // If the data already came from the network, the reload that onLoginSuccess would do
            // is skipped once.
            if (ModuleDelegate.Instance.isNetData()) {
                needRefreshHall = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBg() {
        // Uses a locally stored background image only when the preference holds a non-empty path
        // and the file exists; otherwise the layout's own background stays.
        String centerBgPath = PrefUtils.getCenterBgPath(mActivity);
        if (!TextUtils.isEmpty(centerBgPath)) {
            File file = new File(centerBgPath);
            if (file.exists()) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(centerBgPath);
                    Resources res = getResources();
                    BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
                    // Any exception from decoding or setting the drawable is printed, and the
                    // current background is kept.
                    getViewID(R.id.center).setBackgroundDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Runs after login or token refresh (see recLoginSuccess). It reloads the hall config with
     * true unless needRefreshHall says to skip it this once, then refreshes the background, reward
     * info, ticker config, invite state, ads, play methods and participation.
     */
    public void onLoginSuccess() {
        if (needRefreshHall) {
            try {
                ModuleDelegate.Instance.getData(true, this::onHallConfig, this::onHallConfigError);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            needRefreshHall = true;
        }
        getPresenter().requestBg();
        // Guests get no time-reward info and no ticker config, so the reward button and the
        // personal ticker cycle stay idle for them.
        if (!AppUtil.isGuest()) {
            getPresenter().requestRewardInfo();
            getPresenter().requestHallScroll();
        }
        GlobalRequests.getInviteState();
        AdvManager.getInstance().init(mActivity);
        getPresenter().requestPlayMethods();
        UserInfoDataBean userInfoDataBean = DataMgr.getInstance().getUserInfoData();
        // takePart needs a logged-in user record; its success callback takePartSuccess refreshes
        // the asset balance.
        if (userInfoDataBean != null) {
            getPresenter().takePart();
        }
        Guide.getInst().switchSvNewbieRedBag();
    }

    public void onLoginFail() {
        // When login fails, the game grid is filled straight from the module items
        // CenterDataManager already holds, passing false as the second setData argument, the same
        // as showHallCfgIcon.
        mCfgBanner.setData(CenterDataManager.getInstance().getModuleCfgItems(), false);
    }

    /**
     * Builds the hall from a loaded config: banners first, then the sidebar (hidden when the
     * config has no sidebar entries), the home popup, the 20 s refresh timer, the first-screen
     * event, and last the game grid icons.
     */
    private void onHallConfig(ModuleCfgData data) {
        L.i("CenterFg", "get module config: ", data.isLocalData);
        showHallCfgBannar();
        if (data.sidebar == null || data.sidebar.size() == 0) {
            hidenHallCfgSidebar();
        } else {
            showHallCfgSidebar(data);
        }
        showHallCfgPopup();
        addTimer();
        EventBus.getDefault().post(new GetFirstScreenCfgFinishedEvent());
        showHallCfgIcon();
    }

    /**
     * The failure path still shows the banners, hides the sidebar, starts the refresh timer and
     * posts GetFirstScreenCfgFinishedEvent, so listeners always get that event. It does not show
     * the popup or the grid icons.
     */
    private void onHallConfigError(Throwable e) {
        L.e("CenterFg", "can not get hall config:", e);
        if (e instanceof ApiException) {
            // Only ApiException failures go to the presenter's error display; other throwables are
            // just logged.
            getPresenter().showError(TAG, (ApiException) e);
        }
        showHallCfgBannar();
        hidenHallCfgSidebar();
        addTimer();
        EventBus.getDefault().post(new GetFirstScreenCfgFinishedEvent());
    }

    /**
     * 初始化大厅滚动条
     */
    @SuppressLint("SetTextI18n")
    private void initLooperScreenData(boolean scrollPersonal) {
        // With scrollPersonal true it shows the personal view first and, if the HallScroll config
        // allows, a timed cycle follows. That cycle is mShowTime seconds of personal view, then
        // min(mShowCount, 15) annunciate items for mShowCount * 3 s, then a recursive call that
        // starts over. For mShowTime 4 and mShowCount 20 that is 4 s personal, 15 items, 60 s,
        // then personal again. With false it just flips 10 annunciate items every 3 s.
        Log.d("initLooperScreenData", System.currentTimeMillis() + " initLooperScreenData1");
        L.i(TAG, "Annunciate data size:" + (GlobalData.sAnnunciateList == null ? "null" : GlobalData.sAnnunciateList.size()));
        // Nothing happens before initView has bound view_flipper.
        if (view_flipper != null) {
            // 移除之前添加的View
            view_flipper.removeAllViews();
            // Both cycle timers are cancelled on every entry so that an earlier cycle's onFinish
            // cannot rebuild the flipper in the middle of this one.
            if (mUserTimer != null)
                mUserTimer.cancel();
            if (mScrollTimer != null)
                mScrollTimer.cancel();

            if (scrollPersonal) {
                // Flipping stops while only the personal view is present; showScroll restarts it
                // when the annunciate items come in.
                view_flipper.stopFlipping();
                //添加个人资料View
                View item_personal = LayoutInflater.from(mActivity).inflate(R.layout.item_hall_scroll_personal, null);
                view_flipper.addView(item_personal);
                riv_head = item_personal.findViewById(R.id.riv_head);
                iv_left_icon = item_personal.findViewById(R.id.iv_left_icon);
                tv_left_text = item_personal.findViewById(R.id.tv_left_text);
                tv_redpack = item_personal.findViewById(R.id.tv_redpack);
                bg_redpack = item_personal.findViewById(R.id.bg_redpack);
                bg_pea = item_personal.findViewById(R.id.bg_pea);
                //设置点击效果
                bg_redpack.setOnClickListener(this);
                bg_pea.setOnClickListener(this);
                riv_head.setOnClickListener(this);
                bg_pea.setTag(R.id.tag_h5click, 1000300);
                bg_redpack.setTag(R.id.tag_h5click, 1000301);
                if (riv_head != null) {
                    AchievementFresh.showImage(mActivity, R.drawable.userhean, mHeadUrl, riv_head);
                }
                if (mGoldPeaCount != -1 && tv_left_text != null) {
                    //初始化
                    tv_left_text.setText(StringUtils.redTicketRule(mGoldPeaCount));
                }
                if (mRedPackCount != -1 && tv_redpack != null) {
                    tv_redpack.setText(StringUtils.redTicketRule(mRedPackCount));
                }
                //请求数据刷新 豆豆和红包
                if (!AppUtil.isGuest()) {
                    // Guests see the cached counts only; logged-in users also fetch fresh pea and
                    // red-pack balances, which land in tv_left_text and tv_redpack when they
                    // return.
                    requestUserAsset();
                    requestRedticket();
                }

                //判断后台数据
                if (mHallScroll.minCount == 0 && mHallScroll.maxCount == 0) {
                    return;
                }
                // A zero from the random draw falls back to 3 seconds of personal view and 5
                // annunciate items.
                if (mShowTime == 0)
                    mShowTime = 3;
                if (mShowCount == 0)
                    mShowCount = 5;
                // With no annunciate data the cycle stops here, leaving the personal view shown;
                // the toast is a debug message only.
                if (GlobalData.sAnnunciateList == null || GlobalData.sAnnunciateList.size() == 0) {
                    ToastUtils.debugToast("当前滚动数据为空");
                    return;
                }
                // Only onFinish matters for both timers; the 1000 ms tick interval is needed by
                // CountDownTimer but the ticks do nothing.
                mUserTimer = new CountDownTimer(mShowTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Caps the number of inflated items at 15 even when the config asks for
                        // more, while the display time below still uses the uncapped mShowCount.
                        int i = mShowCount <= 15 ? mShowCount : 15;
                        showScroll(i);
                        // Each item gets about 3 s, so this timer ends the annunciate phase and,
                        // through the recursive call, re-enters the personal phase and cancels
                        // both timers again.
                        mScrollTimer = new CountDownTimer(mShowCount * 3000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                initLooperScreenData(true);
                            }
                        }.start();
                    }
                }.start();
            } else {
                // Used by the initData call and the achievement event: a plain 10-item ticker at a
                // 3 s flip interval, with no personal phase and no cycle timers.
                view_flipper.setFlipInterval(3000);
                showScroll(10);
            }
            Log.d("initLooperScreenData", System.currentTimeMillis() + " initLooperScreenData2");
        }
    }

    /**
     * The shared GlobalData list is shuffled in place with size / 2 random swaps, so its order
     * changes for every other reader. A contiguous window of countToShow items is then taken from
     * a random start. For example, size 30 and count 10 give a start from RandomUtil.integer(0,
     * 20) and items start to start + 9. Null entries are skipped, so fewer views than the window
     * size can result.
     */
    private void showScroll(int countToShow) {

        if (GlobalData.sAnnunciateList == null || GlobalData.sAnnunciateList.size() == 0) {
            ToastUtils.debugToast("当前滚动数据为空");
            return;
        }
        view_flipper.removeAllViews();
        int viewLen;
        int viewStartId = 0;
        int i;
        int size = GlobalData.sAnnunciateList.size();
        // 数据打乱：随机交换 size / 2 次
        for (i = 0; i < GlobalData.sAnnunciateList.size() / 2; i++) {
            Collections.swap(GlobalData.sAnnunciateList, RandomUtil.integer(0, size - 1), RandomUtil.integer(0, size - 1));
        }
        // When the list holds no more than countToShow entries, the window is the whole list
        // starting at index 0.
        if (size <= countToShow)
            viewLen = size;
        else {
            viewLen = countToShow;
            viewStartId = RandomUtil.integer(0, size - countToShow);
        }
        for (i = viewStartId; i < viewStartId + viewLen; i++) {
            GetAnnunciateApiBean.ScrollListBean bean = GlobalData.sAnnunciateList.get(i);
            if (bean == null) {
                //防空保护
                continue;
            }
            // Inflated with a null parent so each row takes the flipper's layout params when
            // added.
            View layout = LayoutInflater.from(mActivity).inflate(R.layout.center_message_item, null);
            RoundedImageView iv = layout.findViewById(R.id.my_userhead3);
            TextView tvName = layout.findViewById(R.id.tv_player_name);
            TextView tvCount = layout.findViewById(R.id.tv_player_gold_count);
            TextView tvReward = layout.findViewById(R.id.tv_player_reward);
            AchievementFresh.showImage(mActivity, R.drawable.icon, bean.headUrl, iv);
            String text = "匿名";
            // getString needs the fragment attached. While detached the name stays "匿名" and the
            // reward label keeps its inflated text instead of throwing.
            if (bean.name != null && isAdded())
                text = String.format(getString(R.string.achievement_text), StringUtils.nickNameRule(bean.name), bean.game);
            tvName.setText(text);
            tvCount.setText(" " + bean.accumulCon + " ");
            if (isAdded())
                tvReward.setText(getString(R.string.redbag_ticket));
            view_flipper.addView(layout);
        }
        // Flipping starts even if every entry in the window was null and no view was added.
        view_flipper.startFlipping();
    }

    /**
     * A red-count update only refetches the wallet balance; any other achievement event, or a null
     * one, rebuilds the plain 10-item ticker.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void recAchievementEvent(DispatchAchievementEvent event) {
        Log.i("CenterFg", "Achievement data receive");
        // 更新红包数量，或刷新滚动条数据
        if (event != null && event.isUpdateRedCount()) {
            requestRedticket();
        } else {
            initLooperScreenData(false);
        }
    }

    // 显示中间的Banner
    private void showCenterBanner() {
        // Shows the "dating" banner list. An empty or missing list hides the top banner; otherwise
        // the indicator is styled, the banner is reset to page 0 and re-initialised, and
        // auto-turning starts only while the hall tab is the current tab.
        L.d("CenterIBanner", "showCenterBanner()");
        List<ModuleCfgItem> imList = CenterDataManager.getInstance().getBannerData("dating");
        if (imList == null || imList.size() == 0) {
            mTopBanner.setVisibility(View.GONE);
        } else {
            mTopBanner.setVisibility(View.VISIBLE);
            initBanner();
            // Turning is stopped and the page reset before init, so a rebuilt list starts from its
            // first page instead of carrying over the old position.
            mTopBanner.stopTurning();
            mTopBanner.setcurrentitem(0);
            // The banner is only re-initialised with a context; when detached it keeps its
            // previous pages.
            if (getContext() != null)
                mTopBanner.init(1, imList, new HomeBannerPageChangedCallback(1, getContext()));
            if (HomeActivity.mCurPosition == HomeActivity.TAB_CENTER) {
                startBannerTurnning(imList.size());
            }
        }
        // The grid banner is told about the change whether or not the top banner is visible.
        mCfgBanner.onShowCenterBanner();
    }

    @Override
    public void setViewClickListener() {
        // Only the time-reward entry is wired here; the personal ticker views get their listeners
        // when inflated, and the sidebar gets one after its image loads.
        if (mRelTimeReward != null) {
            mRelTimeReward.setOnClickListener(this);
            mRelTimeReward.setTag(R.id.tag_h5click, 1000302);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickInspector holds are dropped before any branch runs.
        if (ClickInspector.getInstance().holdClick(v))
            return;
        switch (v.getId()) {
            // 点击头像切换到个人中心
            case R.id.riv_head: {
                AppUtil.dataLog(AppDataLogCode.CenterAvatar);
                EventBus.getDefault().post(new SelectTabBean(HomeActivity.TAB_MY));
                break;
            }
            // 点击红包：打开红包提现
            case R.id.bg_redpack: {
                // With both isTiShen set and the "doudizhu" project name, red-pack clicks open the
                // game's gift market; otherwise they open the cash-out web page, and only that
                // path logs the click.
                if (ConstString.isTiShen && "doudizhu".equals(ConstString.projectName)) {
                    AppUtil.openMainGame(mActivity, "-giftMarket");
                } else {
                    Intent intent = new Intent(mActivity, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.redpack_putforward));
                    bundle.putString("url", GameConfig.redPacketCashUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AppUtil.dataLog(AppDataLogCode.CenterRedPackage);
                }
                break;
            }
            case R.id.bg_pea: //豆豆：播放视频广告
                AppUtil.dataLog(AppDataLogCode.CenterPea);
                // Chess builds play the video ad at once; other builds ask for confirmation in a
                // dialog first.
                if (ConstString.isChess()) {
                    AdvManager.getInstance().playVideoAd("72-1433");
                } else {
                    DialogUtils.showVideoConfirmDialog(getContext(), new Runnable() {
                        @Override
                        public void run() {
                            AdvManager.getInstance().playVideoAd(String.valueOf(14));
                        }
                    });
                }
                break;
            // 时间奖励按钮
            case R.id.rel_time_reward:
                // The claim handler runs only when NoFastClickUtils.isFastClick returns true.
                if (NoFastClickUtils.isFastClick())
                    onTimeRewardClick();
                break;
            case R.id.sidebar: {
                // The tag holds the sidebar item set by the image-load success callback in
                // showSider; the case has no break and falls into the default break.
                ModuleCfgItem item = (ModuleCfgItem) v.getTag(R.id.tag_sidebar);
                AppUtil.onModuleEvent(mActivity, item);
            }
            default:
                break;
        }
    }

    private void onTimeRewardClick() {
        // A claimable reward sends the claim request, whose response arrives in onResponseReward;
        // otherwise a dialog with the hall_clock text is shown. Each branch logs its own code.
        if (localCanReceive) {
            // 领取时间奖励
            getPresenter().requestReward();
            AppUtil.dataLog(AppDataLogCode.timeRewardLog);
        } else {
            String dialogContent = mActivity.getString(R.string.hall_clock);
            DialogUtils.showTextDialog(mActivity, dialogContent, null);
            AppUtil.dataLog(AppDataLogCode.timeRewardWtLog);
        }
    }

    @Override
    public int setLayoutResouceId() {
        return R.layout.centerfg;
    }

    private void showMyBanner() {
        // Falls back to the locally stored "wode" banner when the loaded list is empty, then posts
        // BannerEventBean in either case so its subscribers can re-read the list.
        List<ModuleCfgItem> imList = CenterDataManager.getInstance().getBannerData("wode");
        if (imList == null || imList.size() == 0) {
            CenterDataManager.getInstance().loadLocalBanner(getContext(), "wode");
        }
        EventBus.getDefault().post(new BannerEventBean());
    }

    // 显示时间数据 ： 数字模式
    private void showRewardTime() {
        // Switches the reward entry to countdown mode: the timer text is shown and the claimable
        // count hidden; showRewardPullDown does the reverse.
        mTvGetReward.setText(getTime(totalSec));
        mTvGetReward.setVisibility(View.VISIBLE);
        mTvTimeRewardCount.setVisibility(View.GONE);
    }

    @Override
    public void showHallCfgIcon() {
        // Refills the game grid from CenterDataManager's current display items, passing false to
        // setData.
        List<ModuleCfgItem> displayModuleItems = CenterDataManager.getInstance().getDisplayModuleItems();
        mCfgBanner.setData(displayModuleItems, false);
        L.i("CenterFg", "icon time:" + (System.currentTimeMillis() - MyApp.time));
    }

    @Override
    public void showHallCfgBannar() {
        showCenterBanner();
        // 显示我的Banner
        showMyBanner();
    }

    @Override
    public void showHallCfgSidebar(ModuleCfgData data) {
        // The drag view is initialised with the activity, then showSider picks the item from
        // CenterDataManager's sidebar list rather than from the data argument.
        mSidebarDrag.init(getActivity());
        showSider();
    }

    @Override
    public void hidenHallCfgSidebar() {
        hidenSider();
    }

    @Override
    public void onResponseRewardInfo(RewardInfoV2Bean.DataBean dataBean) {
        // Stored globally so onResponseReward can read the reward type when the claim returns.
        GlobalData.sRewardInfoV2DataBean = dataBean;
        mCanReceiveNum = dataBean.item.num;
        mRelTimeReward.setVisibility(View.VISIBLE);
        localCanReceive = dataBean.receive;
        // Both branches remove any pending mTimerRun first, so only one countdown chain runs at a
        // time; a claimable reward stops the countdown and shows the claimable animation.
        if (localCanReceive) {
            showRewardPullDown();
            mHandler.removeCallbacks(mTimerRun);
        } else {
            // The countdown restarts from the server's remaining minutes and seconds, and post
            // runs the first step right away, showing one second less than the total.
            setTotalTime(dataBean.remainingMin, dataBean.remainingSec);
            mIvTimeRewardGif.setImageResource(R.drawable.home_center_top_reward);
            showRewardTime();
            mHandler.removeCallbacks(mTimerRun);
            mHandler.post(mTimerRun);
        }
    }

    /**
     * 1-based index into the reward list, taken from the last RequestRewardLastBean;
     * onResponseRewardInfoLast reads entry count - 1, so a count of 0 or beyond the list size
     * makes List.get throw IndexOutOfBoundsException.
     */
    private int requestRewardLastCount;

    @Override
    public void onResponseRewardInfoLast(KvBean.DataBean dataBean) {
        // The value is a JSON string parsed into TaskPageCfgBean. A null result or any missing
        // nested reward field means nothing is posted.
        TaskPageCfgBean taskPageCfgBean = GsonUtils.fromJson(dataBean.val, TaskPageCfgBean.class);
        if (taskPageCfgBean != null && taskPageCfgBean.rewardCongif != null && taskPageCfgBean.rewardCongif.reward != null) {
            RewardInfoLastBean bean = new RewardInfoLastBean("onResponseRewardInfoLast", taskPageCfgBean.rewardCongif.reward.get(requestRewardLastCount - 1));
            EventBus.getDefault().post(bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRequestRewardInfoLaste(RequestRewardLastBean event) {
        // Only events named "requestRewardLast" are handled; the count that picks the reward entry
        // is stored alongside the request.
        if ("requestRewardLast".equals(event.name)) {
            getPresenter().requestRewardLast();
            requestRewardLastCount = event.count;
        }
    }

    @Override
    public void onResponseRewardInfoError() {
        // A failed info request hides the reward entry and stops the countdown, leaving totalSec
        // as it was.
        mRelTimeReward.setVisibility(View.GONE);
        mHandler.removeCallbacks(mTimerRun);
    }

    @Override
    public void onResponseReward(RewardBean rewardBean) {
        if (GlobalData.sRewardInfoV2DataBean != null) {
            // The dialog event is posted before mCanReceiveNum is overwritten, so it carries the
            // amount just claimed; the response item then sets the amount for the next round.
            EventBus.getDefault().post(new ShowRewardDialogEvent(GlobalData.sRewardInfoV2DataBean.typeId, mCanReceiveNum));
        }
        localCanReceive = false;
        if (rewardBean.getItem() != null) {
            mCanReceiveNum = rewardBean.getItem().getNum();
        }
        // The claimed reward goes back to countdown mode using the remaining time from the
        // response, with any old chain removed before the new one is posted.
        setTotalTime(rewardBean.getRemainingMin(), rewardBean.getRemainingSec());
        mIvTimeRewardGif.setImageResource(R.drawable.home_center_top_reward);
        showRewardTime();
        mHandler.removeCallbacks(mTimerRun);
        mHandler.post(mTimerRun);
    }

    @SuppressLint("DefaultLocale")
    private String getTime(int second) {
        // Negative values show as 00:00. Minutes are not wrapped into hours, so 125 gives "02:05"
        // and 3725 gives "62:05".
        if (second <= 0) {
            second = 0;
        }
        int min = second / 60;
        int s = second % 60;
        return String.format("%02d:%02d", min, s);
    }

    private void setTotalTime(int min, int sec) {
        // For example, 2 minutes and 30 seconds give totalSec 150.
        totalSec = min * 60 + sec;
    }

    @Override
    public void showHallCfgPopup() {
        // 首页弹窗
        HomePopup.getInstance().init((HomeActivity) getActivity());
        HomePopup.getInstance().showAtHall();
    }

    private void hidenSider() {
        // Only hides the view; the tag and listener set by an earlier image load stay, and the
        // guide overlays check them before making it visible again.
        if (mSidebarDrag != null) {
            mSidebarDrag.setVisibility(View.GONE);
        }
    }

    private void showSider() {
        // Only the first item that is inside its show time is used. If it is the same object
        // already tagged on the view, nothing reloads; otherwise its image is loaded, and on
        // failure the item is removed from CenterDataManager so a later 20 s refresh can move on
        // to the next one. If no item is in its show time, the sidebar is hidden.
        List<ModuleCfgItem> moduleList = CenterDataManager.getInstance().getSiderCfgItems();
        if (moduleList == null || moduleList.size() == 0) {
            hidenSider();
        } else {
            boolean show = false;
            for (final ModuleCfgItem moduleCfgItem : moduleList) {
                if (!moduleCfgItem.isItemInShowtime()) {
                    continue;
                }
                show = true;
                if (mSidebarDrag != null) {
                    mSidebarDrag.setVisibility(View.VISIBLE);
                }
                // Identity comparison: the tag is only set on a successful load, so a reload
                // happens until an image for this exact item has loaded.
                if (mSidebarDrag.getTag(R.id.tag_sidebar) == moduleCfgItem) {
                    break;
                }
                ImageView iv = mSidebarDrag.findViewById(R.id.sidebar_iv);
                SVGAImageView sv = mSidebarDrag.findViewById(R.id.sidebar_sv);
                ImageUtil.onLoadDrawable(mActivity, moduleCfgItem, true, iv, sv, GlideLoader.getInstance(), new ImageUtil.CallBack() {
                    @Override
                    public void onFailed(ImageView imageView, int code) {
                        CenterDataManager.getInstance().removeSider(moduleCfgItem);
                    }

                    @Override
                    public void onSuccess(ImageView imageView) {
                        // Tag and click listener are set only once the image has loaded, so
                        // onClick and the guide overlays never see an item whose image failed.
                        mSidebarDrag.setTag(R.id.tag_sidebar, moduleCfgItem);
                        mSidebarDrag.setOnClickListener(CenterFg.this);
                    }
                });
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "R6CW7MC5MA");
                break;
            }
            if (!show) {
                hidenSider();
            }
        }
    }


    private void showCenterToast(String content, int resId) {
        // Builds a toast from the home_center_toast layout with the given text and icon, centred
        // on screen for the short duration.
        View view = getLayoutInflater().inflate(R.layout.home_center_toast, null);
        TextView contentTv = view.findViewById(R.id.toastContent);
        ImageView iconIv = view.findViewById(R.id.toastImage);
        contentTv.setText(content);
        iconIv.setImageResource(resId);
        Toast toast = new Toast(mActivity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }


    @Override
    public void onRequestSuccess(int requestCode, RBResponse response) {
    }

    @Override
    public void onRequestFail(int requestcode) {

    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void hideProgressDialog() {
    }

    /**
     * Timers of the personal ticker cycle in initLooperScreenData: the first ends the personal
     * phase, the second ends the annunciate phase. Both are cancelled on every re-entry and in
     * onDestroy.
     */
    CountDownTimer mUserTimer;
    CountDownTimer mScrollTimer;
    /**
     * Seconds of personal view and number of annunciate items for one cycle, drawn from the
     * HallScroll ranges in onResponseHallScroll.
     */
    int mShowTime;
    int mShowCount;
    /**
     * Ticker config parsed from the key-value response; null until onResponseHallScroll succeeds.
     */
    private HallScroll mHallScroll;

    @Override
    public void takePartSuccess(String msg) {
        // Joining successfully refreshes the pea balance shown in the personal view.
        requestUserAsset();
    }

    @Override
    public void onResponseHallScroll(KvBean.DataBean dataBean) {
        // A missing value leaves the current ticker and config untouched.
        if (dataBean == null || dataBean.val == null) {
            return;
        }
        mHallScroll = new Gson().fromJson(dataBean.val, HallScroll.class);
        if (mHallScroll != null) {
            // The same config also sets ShareManager.sSecDialogCount, before the time check, so it
            // applies even when the ticker is turned off.
            ShareManager.sSecDialogCount = mHallScroll.shareSecondDialog;
            L.i("CenterFg", "minTime:" + mHallScroll.minTime + " maxTime:" + mHallScroll.maxTime + " minCount:" + mHallScroll.minCount + " maxCount:" + mHallScroll.maxCount);
            // Both time bounds zero turns off the personal cycle, and the ticker keeps whatever it
            // was showing.
            if (mHallScroll.minTime == 0 && mHallScroll.maxTime == 0) {
                return;
            }
            // Values are drawn once per response; since onResume asks for this config again, each
            // resume starts a new personal cycle with freshly drawn values.
            mShowTime = RandomUtil.integer(mHallScroll.minTime, mHallScroll.maxTime);
            mShowCount = RandomUtil.integer(mHallScroll.minCount, mHallScroll.maxCount);
            // The personal view is shown with the cached head URL first; the user info request
            // below then replaces the head image when it returns.
            initLooperScreenData(true);
            /**
             * 获取用户信息，刷新滚动条中的头像
             */
            UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
            if (userinfo != null) {
                Map<String, Object> userinfoParams = new HashMap<>();
                userinfoParams.put("appId", GameConfig.appId);
                userinfoParams.put("userId", userinfo.getUserId() + "");
                RetrofitManager.getInstance()
                        .getDefautService()
                        .getBaseUserInfo(userinfoParams)
                        .compose(TransformUtils.dataSchedulers())
                        .subscribe(new ExceptionObserver<UserMessageBean.DataBean>() {
                            @Override
                            protected void onError(ApiException ex) {
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(UserMessageBean.DataBean dataBean) {
                                // The response only updates the head if a personal view is
                                // currently bound; otherwise the URL is kept for the next
                                // inflation. Errors are ignored.
                                if (dataBean != null) {
                                    mHeadUrl = dataBean.getHeadUrl();
                                    if (mHeadUrl == null) {
                                        mHeadUrl = "";
                                    }
                                    if (riv_head != null) {
                                        AchievementFresh.showImage(mActivity, R.drawable.userhean, mHeadUrl, riv_head);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /********************************************************************************************************
     ****************************滚动条 - 请求 - 用户信息*************************************
     ********************************************************************************************************/
    private void requestRedticket() {
        // Without a user record no request is made and the cached mRedPackCount stays.
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        if (userinfo == null) {
            L.d("requestRedticket userinfo is null");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId", userinfo.getUserId() + "");

        RetrofitManager.getInstance()
                .getDefautService()
                .walletRedPack(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(new ExceptionObserver<RedPackBean.DataBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RedPackBean.DataBean dataBean) {
                        if (dataBean != null) {
                            // Writes the shared static count first, so a personal view inflated
                            // later shows it even if none is bound now.
                            mRedPackCount = dataBean.getCurrent();
                            if (tv_redpack != null)
                                tv_redpack.setText(StringUtils.redTicketRule(mRedPackCount));
                        }
                    }
                });
    }

    /********************************************************************************************************
     *****************************************拉回界面逻辑*************************************
     ********************************************************************************************************/
    public void onFolderShow() {
        // Stops the ticker while the folder page is shown. It registers a new
        // FolderCloseSubscriber on each call, which moves to the next item and restarts flipping
        // when FolderPageCloseEvent arrives.
        if (view_flipper != null) {
            view_flipper.stopFlipping();
            EventBus.getDefault().register(new FolderCloseSubscriber());
        }
    }

    /** Public: EventBus calls it by reflection, which a JVM refuses for an anonymous class. */
    public class FolderCloseSubscriber extends EventSubscriber<FolderPageCloseEvent> {
                /**
                 * Moves one item ahead before flipping resumes, so the ticker doesn't pick up on
                 * the item that was showing when it stopped.
                 */
                @Override
                @Subscribe(threadMode = ThreadMode.MAIN)
                public void processEvent(FolderPageCloseEvent bean) {
                    super.processEvent(bean);
                    if (view_flipper != null) {
                        view_flipper.showNext();
                        view_flipper.startFlipping();
                    }
                }
    }

    /********************************************************************************************************
     *****************************************生命周期*************************************
     ********************************************************************************************************/
    @Override
    public void onResume() {
        super.onResume();
        // Banner turning resumes, and non-guests refetch the ticker config, which restarts the
        // personal cycle through onResponseHallScroll.
        resumeBannerTurning();
        if(!AppUtil.isGuest()) {
            getPresenter().requestHallScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner. needRefreshHall is set so the next login success reloads the hall
        // config even if the first load came from the network.
        onUnselected();
        needRefreshHall = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing every callback with a null token also drops any pending mTimerRun, ending
            // the reward countdown.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Disposes the 20 s refresh interval so it no longer calls refreshView.
        removeTimer();
        // The personal ticker's cycle restarts itself, so its timers end with the fragment.
        if (mUserTimer != null)
            mUserTimer.cancel();
        if (mScrollTimer != null)
            mScrollTimer.cancel();
        // Unregisters the fragment itself; FolderCloseSubscriber instances were registered
        // separately and are not part of this call.
        EventBus.getDefault().unregister(this);
        Log.i("CenterFg", "EventBus unregister()");
        AchievementFresh.getInstance().destroy();
    }
    ////////////////////////////////////////Center Banner 初始化开始////////////////////////////////////////

    private void startBannerTurnning(int size) {
        //数量大于1时才轮播并显示指示器
        if (size > 1) {
            // A banner with more than one page turns every 5000 ms, loops and shows its indicator;
            // a single page neither loops nor shows the indicator.
            mTopBanner.startTurning(5000);
            mTopBanner.setCanLoop(true);
            mTopBanner.setPointViewVisible(true);
        } else {
            mTopBanner.setCanLoop(false);
            mTopBanner.setPointViewVisible(false);
        }
    }

    private void initBanner() {
        // Indicator dots use a focused and an unfocused drawable and are aligned to the banner's
        // right edge.
        mTopBanner.setPageIndicator(new int[]{R.drawable.ic_my_indicator_focused, R.drawable.ic_my_indicator}).
                setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        View loPageTurningPoint = mTopBanner.findViewById(R.id.loPageTurningPoint);
        // The cast assumes the indicator's parent is a RelativeLayout; the margins come from the
        // dp_3 and dp_20 dimension resources.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loPageTurningPoint.getLayoutParams();
        layoutParams.bottomMargin = MyApp.mContext.getResources().getDimensionPixelSize(R.dimen.dp_3);
        layoutParams.rightMargin = MyApp.mContext.getResources().getDimensionPixelSize(R.dimen.dp_20);
    }

    private void showRewardPullDown() {
        // Claimable mode: the countdown text is hidden at once, but the amount shows only after
        // the GIF loads; if the load fails, neither text is visible.
        mTvGetReward.setVisibility(View.GONE);
        GlideLoader.getInstance().loadLocalGif(R.drawable.home_center_top_rewarded_gif, mIvTimeRewardGif, new ImageUtil.CallBack() {
            @Override
            public void onFailed(ImageView imageView, int code) {
            }

            @Override
            public void onSuccess(ImageView imageView) {
                mTvTimeRewardCount.setText("" + mCanReceiveNum);
                mTvTimeRewardCount.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 定时器
     */
    @Override
    public void addTimer() {
        // Any earlier interval is disposed first, so calling this again from later config loads
        // doesn't stack timers.
        removeTimer();
        // The first emission comes after 20 s, with numbers counting up from 0; observeOn moves
        // each tick to the main thread because refreshView touches views.
        Observable.interval(20000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable disposable) {
                mTimerDisposable = disposable;
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long number) {
                refreshView();
                // From the third tick, at about 60 s, on, every tick also calls the downloader's
                // network-change hook.
                if (number >= 2) {
                    Downloader.getInstance().onInternetChange();
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void refreshView() {
        // The sidebar is re-checked on every tick, so an item's show-time window or a removed
        // failed item takes effect within 20 s.
        showSider();
        // The hall banner is rebuilt only when CenterDataManager reports a change or its refresh
        // flag is set; the flag is cleared before the rebuild so it triggers once.
        if (CenterDataManager.getInstance().isBannerDiff("dating") || CenterDataManager.getInstance().refreshHallBanner) {
            CenterDataManager.getInstance().refreshHallBanner = false;
            showCenterBanner();
        }
        List<ModuleCfgItem> displayPersonsItems = CenterDataManager.getInstance().getDisplayPersonsItems();
        // The current person items go out on every tick, whether they changed or not.
        EventBus.getDefault().post(new TimerEventBean(displayPersonsItems));
        if (CenterDataManager.getInstance().isBannerDiff("wode") || CenterDataManager.getInstance().refreshMyBanner) {
            CenterDataManager.getInstance().refreshMyBanner = false;
            showMyBanner();
        }
    }

    private void removeTimer() {
        // Skipped when no interval has started yet or when it is already disposed.
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
    }

    ////////////////////////////////////////Center Banner 初始化结束////////////////////////////////////////


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recLoginSuccess(EventHomeBean event) {
        // Login ready and token refresh done both lead to onLoginSuccess; the failure constant is
        // checked on its own and leads to onLoginFail.
        if (TextUtils.equals(event.msgStrID, HomeActivity.LOGIN_READY) || TextUtils.equals(event.msgStrID, HomeActivity.REFRESH_TOKEN_DONE)) {
            onLoginSuccess();
        }
        if (TextUtils.equals(event.msgStrID, HomeActivity.LOGINFORPROTOSTARFAIL)) {
            onLoginFail();
        }
    }


    @Override
    public void setImmersionTopView() {
        // ImmersionBar offsets center_ll by the status bar height so the top content isn't drawn
        // under it.
        ImmersionBar.setTitleBar(mActivity, getViewID(R.id.center_ll));
    }

    @Override
    public void initImmersionBar() {
        // Dark status bar icons with a fully transparent status bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).init();
    }

    /********************************************************************************************************
     **********************************************遮罩演示部分**********************************************
     ********************************************************************************************************/
    /**
     * 遮罩演示部分
     */
    public void showOpenGuide() {
        // Shows the first-open guide over the main grid icon. Outside the hall tab's first grid
        // page the guide flag is cleared and nothing is shown.
        if (mCfgBanner == null) {
            return;
        }
        if (!isMainHall()) {
            Guide.getInst().guide = false;
            return;
        }
        int[] location = mCfgBanner.getMainIvLocationOnScreen();
        View inflate = View.inflate(mActivity, R.layout.layout_guide_open, null);

        // The top spacer is as tall as the main icon's on-screen y position, so the highlighted
        // part of the overlay starts at the icon.
        inflate.findViewById(R.id.top).getLayoutParams().height = location[1];

        ViewGroup activityRoot = getActivity().findViewById(android.R.id.content);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (homeActivity.navigitionBar != null) {
                // Switches to the hall tab if another tab is selected, so the overlay lines up
                // with the grid.
                if (HomeActivity.mCurPosition != HomeActivity.TAB_CENTER) {
                    ((HomeActivity) getActivity()).navigitionBar.selectTab(HomeActivity.TAB_CENTER);
                }
            }
        }
        activityRoot.addView(inflate);
        // The sidebar is hidden while the overlay is up. A tap removes the overlay and shows the
        // sidebar again only if an item image had loaded and tagged it, then clears the guide
        // flag.
        hidenSider();
        inflate.setOnClickListener(v -> {
            activityRoot.removeView(inflate);
            if (mSidebarDrag != null && mSidebarDrag.getTag(R.id.tag_sidebar) != null) {
                mSidebarDrag.setVisibility(View.VISIBLE);
            }
            Guide.getInst().guide = false;
        });
    }

    /**
     * 显示全民超v解锁引导动画
     */
    public void showOpenGuideQualifying() {
        // Jumps the grid to its first page without animation before isMainHall checks
        // CfgBanner.mPosition.
        mCfgBanner.getViewPager().setCurrentItem(0, false);
        if (!isMainHall()) {
            Guide.getInst().guide = false;
            return;
        }
        /*若已有引导遮罩，先将其移除*/
        ViewGroup activityRoot = getActivity().findViewById(android.R.id.content);
        // An existing rl_guide_open overlay is removed first so two overlays never stack.
        if (activityRoot.findViewById(R.id.rl_guide_open) != null) {
            View guide = activityRoot.findViewById(R.id.rl_guide_open);
            activityRoot.removeView(guide);
        }

        int[] location = mCfgBanner.getMainIvLocationOnScreen();
        View inflate = View.inflate(mActivity, R.layout.layout_guide_open_qualifying, null);
        inflate.findViewById(R.id.top).getLayoutParams().height = location[1];
        GuideBgView gv = inflate.findViewById(R.id.gv);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            if (homeActivity.navigitionBar != null) {
                if (HomeActivity.mCurPosition != HomeActivity.TAB_CENTER) {
                    ((HomeActivity) getActivity()).navigitionBar.selectTab(HomeActivity.TAB_CENTER);
                }
            }
        }
        activityRoot.addView(inflate);
        hidenSider();
        // Drawing is posted to run after the overlay's layout pass, when the main icon's position
        // on screen can be measured.
        inflate.post(() -> gv.draw(mCfgBanner.getMainIv()));
        // When rLocked is false, a tap dismisses the overlay and hiddenView chains into the guide
        // for the right-hand icon. When rLocked is true, only touches are handled and the guide
        // ends on release.
        if (!Guide.getInst().rLocked) {
            inflate.setOnClickListener(view1 -> {
                activityRoot.removeView(inflate);
                hiddenView();
            });
        } else {
            inflate.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP: {
                            // The highlight rect is recomputed at release time. The main icon's
                            // click fires only if the release point lies within its left, right,
                            // top and bottom edges, and the overlay is removed either way.
                            RectF mainLRectF = gv.draw(mCfgBanner.getMainIv());
                            L.d("mainLGuide", String.format("mainL left:%s,right:%s,top:%s,bottom:%s", mainLRectF.left, mainLRectF.right, mainLRectF.top, mainLRectF.bottom));
                            L.d("mainLGuide", String.format("point x:%s,y:%s", event.getX(), event.getY()));
                            if (event.getX() >= mainLRectF.left && event.getX() <= mainLRectF.right && event.getY() >= mainLRectF.top && event.getY() <= mainLRectF.bottom) {
                                //抬起点落在主入口图标内时触发其点击
                                mCfgBanner.getMainIv().performClick();
                            }
                            activityRoot.removeView(inflate);
                            if (mSidebarDrag != null && mSidebarDrag.getTag(R.id.tag_sidebar) != null) {
                                mSidebarDrag.setVisibility(View.VISIBLE);
                            }
                            Guide.getInst().guide = false;
                            break;
                        }
                    }
                    // Returning true consumes every touch, so nothing under the overlay gets input
                    // while it is shown.
                    return true;
                }
            });
        }
    }

    private void hiddenView() {
        // Same rLocked test as the caller: unlocked leads on to the right-icon guide with no
        // delay, locked restores the sidebar and clears the guide flag.
        if (!Guide.getInst().rLocked) {
            showOpenGuideQualifyingR(0);
        } else {
            if (mSidebarDrag != null && mSidebarDrag.getTag(R.id.tag_sidebar) != null) {
                mSidebarDrag.setVisibility(View.VISIBLE);
            }
            Guide.getInst().guide = false;
        }
    }

    /**
     * 显示超v解锁的引导动画（在全民超v开启后，显示超v引导动画）
     */
    public void showOpenGuideQualifyingR(int delay) {
        // Shows the guide for the right-hand main icon after the given delay. If an rl_guide_open
        // overlay is already present, it clears the guide flag and shows nothing; the click path
        // in showOpenGuideQualifying removes its own overlay before reaching this point.
        ViewGroup activityRoot = getActivity().findViewById(android.R.id.content);
        if (activityRoot.findViewById(R.id.rl_guide_open) != null) {
            Guide.getInst().guide = false;
            return;
        }
        mCfgBanner.getViewPager().setCurrentItem(0, false);
        // The hall check runs only after the delay, so a tab or page change during the wait
        // cancels the guide.
        mCfgBanner.postDelayed(() -> {
            if (!isMainHall()) {
                Guide.getInst().guide = false;
                return;
            }
            int[] location = mCfgBanner.getMainIvLocationOnScreen();
            View inflate = View.inflate(mActivity, R.layout.layout_guide_open_qualifying, null);
            inflate.findViewById(R.id.top).getLayoutParams().height = location[1];
            GuideBgView gv = inflate.findViewById(R.id.gv);
            activityRoot.addView(inflate);
            hidenSider();
            // Reuses the qualifying layout but swaps the guide text for its right-icon version and
            // highlights getMainIvR.
            inflate.findViewById(R.id.iv_guide_txt).setVisibility(View.GONE);
            inflate.findViewById(R.id.iv_guide_txt_r).setVisibility(View.VISIBLE);
            inflate.post(() -> gv.draw(mCfgBanner.getMainIvR()));
            inflate.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP: {
                            // A release inside the right icon's rect clicks that icon; any release
                            // removes the overlay, restores a loaded sidebar and clears the guide
                            // flag.
                            RectF mainRRectF = gv.draw(mCfgBanner.getMainIvR());
                            L.d("mainRGuide", String.format("mainR left:%s,right:%s,top:%s,bottom:%s", mainRRectF.left, mainRRectF.right, mainRRectF.top, mainRRectF.bottom));
                            L.d("mainRGuide", String.format("point x:%s,y:%s", event.getX(), event.getY()));
                            if (event.getX() >= mainRRectF.left && event.getX() <= mainRRectF.right && event.getY() >= mainRRectF.top && event.getY() <= mainRRectF.bottom) {
                                //抬起点落在右侧主入口图标内时触发其点击
                                mCfgBanner.getMainIvR().performClick();
                            }
                            activityRoot.removeView(inflate);
                            if (mSidebarDrag != null && mSidebarDrag.getTag(R.id.tag_sidebar) != null) {
                                mSidebarDrag.setVisibility(View.VISIBLE);
                            }
                            Guide.getInst().guide = false;
                            break;
                        }
                    }
                    return true;
                }
            });
        }, delay);
    }

    //当且仅当在首页-首页 时，所有遮罩打开
    private boolean isMainHall() {
        // The top activity is the last entry of MyApp.activities, so the list must not be empty
        // when this runs.
        Activity topActivity = MyApp.activities.get(MyApp.activities.size() - 1);
        if (topActivity instanceof HomeActivity) {
            //首页
            return HomeActivity.mCurPosition == HomeActivity.TAB_CENTER
                    && CfgBanner.mPosition == 0 /* 在首页-大厅 */;
        }
        return false;
    }

    /**
     * 当banner有超v解锁时
     */
    public boolean haveGuideQualifyingR() {
        // Asks the grid only while Qualifying is set; otherwise, or before initView, the answer is
        // false.
        if (Qualifying && mCfgBanner != null) {
            return mCfgBanner.haveGuideQualifyingR();
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DispatchUserAssetEvent event) {
        Log.i("CenterFg", "Achievement data receive");
        // Any asset dispatch refetches the pea (or vitality) balance for the personal view.
        requestUserAsset();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayingMethodsEvent event) {
        L.i("CenterFg", "onEvent PlayingMethodsEvent");
        // The grid swaps its main icon when play methods change.
        mCfgBanner.switchMainIcon();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        L.i("CenterFg", "onEvent LogoutEvent");
        // Logout resets the shared statics, drops the global locks and clears LockUtil's list. The
        // red-pack count and the time-reward state are left as they are.
        Qualifying = false;
        MAIN_COUNT = 1;
        GlobalData.sLocks = null;
        LockUtil.getInstance().cleanList();
    }

    /**
     * 当全民超v开启引导动画
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QualifyingOpenedEvent event) {
        L.i("CenterFg", "onEvent QualifyingOpenedEvent");
        // Guests get no guide. Posting to the grid's queue and the extra 100 ms delay give the
        // grid time to lay out before the icon is measured.
        if (!AppUtil.isGuest())
            mCfgBanner.post(() -> showOpenGuideQualifyingR(100));
    }

    public void onUnselected() {
        // Auto-turning is stopped only when the banner is visible, which showCenterBanner allows
        // only for a non-empty list.
        if (mTopBanner != null && mTopBanner.getVisibility() == View.VISIBLE) {
            mTopBanner.stopTurning();
        }

    }

    public void resumeBannerTurning() {
        if (mTopBanner != null && mTopBanner.getVisibility() == View.VISIBLE) {
            // Visibility implies the last showCenterBanner found a non-empty "dating" list; the
            // size is read again so a single page still does not loop.
            List<ModuleCfgItem> imList = CenterDataManager.getInstance().getBannerData("dating");
            startBannerTurnning(imList.size());
        }
    }

    public void onSelected() {
        if (mCfgBanner != null) {
            // Passes tab selection on to the grid banner, if it is bound.
            mCfgBanner.onPageSelected();
        }
    }


    @SuppressLint("SetTextI18n")
    public void requestVitality() {
        HttpMgr.getInstance().requestVitality(new HttpMgr.ParamRunnable<VitalityResultBean>() {
            @Override
            public void didReceiveMsg(int s, VitalityResultBean... vitalityResultBeans) {
                // A status of 0 is treated as success; the left text then shows current/upperLimit
                // instead of a pea count, and mGoldPeaCount is left unchanged.
                if (s == 0) {
                    VitalityResultBean bean = vitalityResultBeans[0];
                    if (tv_left_text != null && bean != null && bean.data != null)
                        tv_left_text.setText(bean.data.current + "/" + bean.data.upperLimit);
                }
            }
        });
    }

    public void requestUserAsset() {
        // Chess builds show vitality in the left slot; all other builds fetch the asset list.
        if (ConstString.isChess()) {
            requestVitality();
        } else {
            HttpMgr.getInstance().requestUserAsset(new HttpMgr.ParamRunnable<UserAssetResultBean>() {
                @Override
                public void didReceiveMsg(int s, UserAssetResultBean... param) {
                    if (s == 0) {
                        // The whole result is cached in DataMgr first, then scanned for the entry
                        // with assetId 1001; if several match, the last one wins for mGoldPeaCount
                        // and the text.
                        DataMgr.getInstance().setUserAsset(param[0]);
                        if (DataMgr.getInstance().getUserAsset() != null && DataMgr.getInstance().getUserAsset().data != null) {
                            for (UserAssetDataBean userBean : DataMgr.getInstance().getUserAsset().data) {
                                if (userBean.assetId == 1001) {
                                    mGoldPeaCount = userBean.assetCount;
                                    if (tv_left_text != null)
                                        tv_left_text.setText(StringUtils.redTicketRule(mGoldPeaCount));
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    public void back2App() {
        // On return to the app, a logged-in user's reward info is refetched, which restarts the
        // countdown from the server's remaining time.
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        if (userinfo != null) {
            getPresenter().requestRewardInfo();
        }
    }
}
