/*
 * Hosts the home screen: a bottom navigation bar with three tab fragments (task, center, my), plus
 * the login, red-dot, popup and return-from-game logic around them. initView wires sensors,
 * EventBus, views and fragments, and initData then builds the bar, picks the first tab and asks
 * HomePresenter for config. Each presenter answer comes back through a matching ...Success
 * callback that stores data in DataMgr or GlobalData and drives dialogs or tab changes. EventBus
 * subscribers react to app-wide events such as logout, red dots, tab switches and H5 dialog
 * requests. onResume reads the game-end payload from AppActivity and either jumps to a module or
 * asks the presenter to settle it. State is shared through static fields (funWeb, mCurPosition,
 * isFront, isNewbee, registerDay) and through the hallReady and showOpenGuide flags, which let
 * guide completion and first-screen config arrive in either order.
 */
package com.dalsalia.protostar.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.next.easynavigition.view.EasyNavigitionBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;
import com.dalsalia.huyusdk.NewsFeedAD;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.factory.CreatPresenter;
import com.dalsalia.protostar.base.view.BaseActivity;
import com.dalsalia.protostar.base.view.BaseFragment;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.BindWxBean;
import com.dalsalia.protostar.bean.CalendarRemind;
import com.dalsalia.protostar.bean.FriendsHelp;
import com.dalsalia.protostar.bean.GetEarningsSituation;
import com.dalsalia.protostar.bean.GetRecommendPrentice;
import com.dalsalia.protostar.bean.GetRedPacketDataBean;
import com.dalsalia.protostar.bean.GuestGameDataBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.KvGrowDialogConfigBean;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.NativeBtnMap;
import com.dalsalia.protostar.bean.NoShowShareBtnId;
import com.dalsalia.protostar.bean.OnlyCountBean;
import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.bean.PopupSetting;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.RemindIncomeBean;
import com.dalsalia.protostar.bean.ReminderDataItemBean;
import com.dalsalia.protostar.bean.RewardDialogConfigBean;
import com.dalsalia.protostar.bean.ShareSignBean;
import com.dalsalia.protostar.bean.ShareSignInfosItemBean;
import com.dalsalia.protostar.bean.ShareSignResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.XtRedPackBean;
import com.dalsalia.protostar.bean.appbean.JsCallBackResultBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.DispatchAchievementEvent;
import com.dalsalia.protostar.bean.eventbusbean.DispatchReddotEvent;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.bean.eventbusbean.FolderPageCloseEvent;
import com.dalsalia.protostar.bean.eventbusbean.GetFirstScreenCfgFinishedEvent;
import com.dalsalia.protostar.bean.eventbusbean.JoinRoomEvent;
import com.dalsalia.protostar.bean.eventbusbean.LogoutEvent;
import com.dalsalia.protostar.bean.eventbusbean.MasterSubChannelEvent;
import com.dalsalia.protostar.bean.eventbusbean.MsgRedDotCountEvent;
import com.dalsalia.protostar.bean.eventbusbean.OpenAppDialogEvent;
import com.dalsalia.protostar.bean.eventbusbean.RequestRewardLastBean;
import com.dalsalia.protostar.bean.eventbusbean.SelectTabBean;
import com.dalsalia.protostar.bean.eventbusbean.ShowRewardDialogEvent;
import com.dalsalia.protostar.bean.eventbusbean.StartGameBean;
import com.dalsalia.protostar.common.activity.DebugActivity;
import com.dalsalia.protostar.common.activity.DebugLogActivity;
import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.common.dialog.AddRedTicketDialog;
import com.dalsalia.protostar.common.webview.FunWebView;
import com.dalsalia.protostar.common.webview.FunWebViewCallbackAdapter;
import com.dalsalia.protostar.common.webview.WebViewDialog;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.hall.dialog.DownloaderProgressDialog;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.hall.view.FolderPageView;
import com.dalsalia.protostar.helper.NativeBtnMapHelper;
import com.dalsalia.protostar.helper.RxObserver;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.helper.global.GlobalRequests;
import com.dalsalia.protostar.helper.longpolling.LongPollingManager;
import com.dalsalia.protostar.helper.longpolling.task.GlobalRedDotTask;
import com.dalsalia.protostar.home.dialog.EarningsSituationDialog;
import com.dalsalia.protostar.home.dialog.OpenXtRedDialog;
import com.dalsalia.protostar.home.dialog.RecommendPrenticeDialog;
import com.dalsalia.protostar.home.dialog.RewardShareDialog;
import com.dalsalia.protostar.home.dialog.XtRedDialog;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.home.util.homepop.HomePopup;
import com.dalsalia.protostar.login.activity.loginverify.LoginVerifyActivity;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.task.fragment.TaskFg;
import com.dalsalia.protostar.usercenter.fragment.MyFg;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppErrorCode;
import com.dalsalia.protostar.util.AppRequestCode;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.ClipboardUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.DensityUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.DragFloatActionButton;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.GrowDialogManager;
import com.dalsalia.protostar.util.HandlerUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.LogcatFileManager;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.ScreenUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.Update;
import com.dalsalia.protostar.util.UpdateVersion;
import com.dalsalia.protostar.util.anim.PageTransformerOverlap;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.AbstractTimeMeasure;
import com.dalsalia.sdk.GameFilePreDownLoadService;
import com.dalsalia.sdk.Share;
import com.dalsalia.sdk.alisdk.AliSDKInterface;
import com.dalsalia.sdk.push.AbstractAllPush;
import com.dalsalia.sdk.toutiaosdk.TouTiaoSDKInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The CreatPresenter annotation names HomePresenter as this view's presenter, reached through
 * getPresenter(). The class also receives GlobalRequests callbacks for red-dot cancel requests and
 * step-counter sensor events.
 */
@CreatPresenter(HomePresenter.class)
public class HomeActivity extends BaseActivity<HomeContract.View, HomePresenter>
                          implements HomeContract.View, GlobalRequests.GlobalRequestsRequestCallBack, SensorEventListener{
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Time of the last back press that showed the exit toast. Its starting value of 0 makes the
     * first press always show the toast, because the current time minus 0 is far above 2000 ms.
     */
    private long firstTime = 0;
    public EasyNavigitionBar navigitionBar;
    @SuppressLint("StaticFieldLeak")
    public static FunWebView funWeb;
    /**
     * Resumed in onResume and destroyed in onDestroy when non-null. Nothing in this class assigns
     * it.
     */
    public static INewsFeedAD iNewsFeedAD;
    @Override
    public boolean enableSwipeBack() {
        return false;
    }

    /**
     * Intent extra key read by onNewIntent. Its value is one of the TAB_ indices below.
     */
    public static final String INTENT_KEY_OPEN_PAGE = "openWhichPage";
    /**
     * The tab indices match the order in which initNavigitionBar adds fragments to fragmentList.
     * onTabEventBus range-checks tab ids against TAB_TASK as the lowest and TAB_MY as the highest,
     * so new tabs must keep the indices contiguous.
     */
    public static final int TAB_TASK = 0;
    public static final int TAB_CENTER = 1;
    public static final int TAB_MY = 2;
    private CenterFg centerFg;

    private MyFg myFg;

    private TaskFg taskFg;

    private List<Fragment> fragmentList;

    /**
     * tabText, normalIcon and selectIcon are parallel to fragmentList: entry i in each array
     * describes tab i. All three must keep three entries in task, center, my order.
     */
    private String[] tabText = {ResourceUtils.getString(R.string.tab_task), ResourceUtils.getString(R.string.tab_hall), ResourceUtils.getString(R.string.tab_me)};
    //未选中icon
    private int[] normalIcon = {R.drawable.tasknc, R.drawable.centernc, R.drawable.mync};
    //选中时icon
    private int[] selectIcon = {R.drawable.taskic, R.drawable.centeric, R.drawable.myic};

    //布尔值标识，用于标识当前Activity是否处于前台
    public static boolean isFront=true;
    /**
     * Last reading of the step counter, written by onSensorChanged. initView sets it to -1 when no
     * step-counter sensor is found on API 19 or later, and it stays 0 on older devices. The
     * Android step counter reports a running total since the last reboot, not steps per session.
     */
    public static int currentStepCount;
    private SensorManager sensorManager;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 跳入当前Activity以后如果此Activity已经被开启， 直接调用此函数。
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity may be reused while already open. The null check on navigitionBar covers
        // intents that arrive before initView has built the bar. A non-int extra falls back to
        // TAB_CENTER.
        if (intent.hasExtra(INTENT_KEY_OPEN_PAGE) && navigitionBar != null) {
            navigitionBar.selectTab(intent.getIntExtra(INTENT_KEY_OPEN_PAGE, TAB_CENTER));
        }
    }
    @Override
    public void initView() {
        // Sensor.TYPE_STEP_COUNTER exists only from API 19, so both registration and the -1
        // fallback are skipped below that level. The listener is this activity, and
        // onSensorChanged keeps only step-counter events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            sensorManager= (SensorManager)this.getSystemService(SENSOR_SERVICE);
            Sensor stepCounter=sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensorManager != null && stepCounter != null) {
                sensorManager.registerListener(HomeActivity.this, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                currentStepCount = -1;
            }
        }
        // The AliSDKInterface receiver is registered only when ConstString.aliSDK is on.
        // onBackPressed uses the same flag to send the exit call.
        if (ConstString.aliSDK) {
            AliSDKInterface.getInstance().registerAliSDKEventReceiver(this);
        }
        Log.d(TAG, "wxAPPID:" + ConstString.wxAPPID);

        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Log.e(getClass().getSimpleName(),"screen w:"+ ScreenUtils.getScreenWidth(this)+" h:"+ScreenUtils.getScreenHeight(this));
        // The views, the three fragments and xtRedDialog must exist before initData runs.
        // initNavigitionBar puts the fragments into the bar, and initSysRedPack attaches listeners
        // to xtRedDialog and mIvSystemRedPackage.
        navigitionBar = getViewID(R.id.navigitionBar);
        mIvSystemRedPackage = getViewID(R.id.iv_system_redpackage);
        fragmentList = new ArrayList<>();
        taskFg = new TaskFg();
        centerFg = new CenterFg();
        myFg = new MyFg();
        xtRedDialog = new XtRedDialog(this);
        Guide.getInst().init(this);
        // centerFg was just assigned, so this call passes the same instance and setCenterFg leaves
        // the field unchanged.
        setCenterFg(centerFg);
        // mContext and mActivity both point at this activity. Dialogs, URL assembly and the debug
        // menu use them later.
        mContext = this;
        mActivity = this;

        initDragFloatActionButton();

        DialogUtils.clear();
        homeRelativeLayout= findViewById(R.id.home_activity_layout);
        // Runs last in initView, so permission prompts appear only after the views are set up.
        requestPermissions();
    }

    @SuppressLint("RestrictedApi")
    private void initDragFloatActionButton() {
        DragFloatActionButton dragFloatActionButton = findViewById(R.id.floatBtn);
        dragFloatActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(HomeActivity.this, view);
                getMenuInflater().inflate(R.menu.pop_item, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_debug:

                                startActivity(new Intent(HomeActivity.this, DebugLogActivity.class));
                                break;
                            // Re-reads GameConfig and reloads the hidden web view with the
                            // configured URL. Nothing happens while funWeb is still null.
                            case R.id.action_debugx5:
                                if (funWeb != null) {
                                    GameConfig.reInit();
                                    funWeb.loadUrl(WebViewUtils.assembleUrlIDs(mActivity, GameConfig.swebviewUrl));
                                }
                                break;
                            case R.id.action_openhall:
                                // Asks the server to end the newbie guide. The result arrives in
                                // finishGuideSuccess.
                                getPresenter().finishGuide();
                                break;
                            case R.id.action_openh5dialog:
                                String url = "https://www.baidu.com/";
                                new WebViewDialog(mActivity, url, true).show();
                                break;
                            case R.id.action_board:
                                startActivity(new Intent(HomeActivity.this, DebugActivity.class));
                                break;
                            case R.id.action_ctrl_userinfo:
                                // Copies the current user's ids and tokens to the clipboard in the
                                // shown multi-line format. The copy is skipped with a toast when
                                // DataMgr has no user info.
                                String infoFormat = "testUserId = %d\ntestGid = %d\ntestToken = \"%s\"\nrefreshToken = \"%s\"";
                                UserInfoDataBean userInfo = DataMgr.getInstance().getUserInfoData();
                                if (userInfo == null) {
                                    ToastUtils.showToast(MyApp.mContext, "玩家信息为空");
                                    break;
                                }
                                String info = String.format(infoFormat, userInfo.userId, userInfo.gid, userInfo.accessToken, userInfo.refreshToken);
                                ClipboardUtil.copyStr(info);
                                ToastUtils.showToast(MyApp.mContext, "已经复制");
                                break;
                            // Toggles the hidden web view between a 0 x 0 size and full width with
                            // four fifths of the screen height. swebviewIsShow tracks which size
                            // is current.
                            case R.id.action_ctrl_swebview:
                                if (funWeb != null) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) funWeb.getLayoutParams();
                                    if (swebviewIsShow == false) {
                                        params.width = ScreenUtils.getScreenWidth(mActivity);
                                        // Integer division runs before the multiply: on a 1920 px
                                        // tall screen, 1920 / 5 = 384 and 384 * 4 = 1536 px.
                                        params.height = ScreenUtils.getScreenHeight(mActivity) / 5 * 4;
                                        funWeb.setLayoutParams(params);
                                        swebviewIsShow = true;
                                    } else {
                                        params.width = DensityUtils.dp2px(mActivity, 0);
                                        params.height = DensityUtils.dp2px(mActivity, 0);
                                        funWeb.setLayoutParams(params);
                                        swebviewIsShow = false;
                                    }
                                }
                                break;
                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
        // In debug builds logcat is also written to files. onDestroy stops it under the same flag.
        if (GameConfig.isDebug) {
            dragFloatActionButton.setVisibility(View.VISIBLE);
            startLogcatManager();
        } else {
            dragFloatActionButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Request code for the phone-state prompt. The location prompt uses 11.
     * onRequestPermissionsResult acts only on 1112, so the answers to these two codes only reach
     * the superclass.
     */
    private static final int REQUEST = 1;

    /**
     * 请求权限，但是需要自己手动申请权限，并且处理用户不同意的请求
     */
    private void requestPermissions() {
        // The two permissions are requested separately, each only when it is not yet granted, so a
        // user may see zero, one or two prompts.
        int hasPhoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (hasPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {//没有权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST);
        }
        int hasLocationPermission=ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission !=PackageManager.PERMISSION_GRANTED){
            //没有权限
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},11);
        }
    }

    private AppCompatActivity mActivity;
    private Context mContext;

    /**
     * Replaces centerFg only when the new fragment is not equal to the current one. centerFg must
     * be non-null before this call, because equals is invoked on it.
     */
    public void setCenterFg(CenterFg fg) {

        if (!centerFg.equals(fg)) {
            L.d("setCenterFg", "setCenterFg ");
            this.centerFg = fg;
        }

    }

    /**
     * Shows a folder page anchored at aimView for the given module item. FolderPageView instances
     * are cached per "name:weight" key in soft references, so the collector may reclaim them. A
     * key that is new, or whose view was reclaimed, gets a fresh view, which is then initialised
     * once. For example, name "Cards" with weight 3 gives key "Cards:3", and two items sharing
     * both values share one view. The key is also stored in mLastFolderNameWeight so that
     * onBackPressed can find the folder.
     */
    public void popFolder(final View aimView, final ModuleCfgItem tmp) {
        if (tmp != null && aimView != null) {
            mLastFolderNameWeight = tmp.getName() + ":" + tmp.getWeight();
            SoftReference<FolderPageView> exFolderPageViewSr = mFolderPageViewMap.get(mLastFolderNameWeight);
            boolean needInit = false;
            FolderPageView folderPageView;
            // A map entry whose referent was cleared is handled the same way as a missing entry: a
            // new view is built and stored under the same key.
            if (exFolderPageViewSr != null) {
                folderPageView = exFolderPageViewSr.get();
                if (folderPageView == null) {
                    needInit = true;
                    folderPageView = new FolderPageView();
                    SoftReference<FolderPageView> folderPageViewSr = new SoftReference<>(folderPageView);
                    mFolderPageViewMap.put(mLastFolderNameWeight, folderPageViewSr);
                }
            } else {
                needInit = true;
                folderPageView = new FolderPageView();
                SoftReference<FolderPageView> folderPageViewSr = new SoftReference<>(folderPageView);
                mFolderPageViewMap.put(mLastFolderNameWeight, folderPageViewSr);
            }

            // initFolderPager runs only for a newly created view. setData runs every time, so a
            // reused view still shows the item passed in.
            if (needInit) {
                folderPageView.initFolderPager(this);
            }
            folderPageView.setData(tmp);
            folderPageView.show(aimView);
            if (centerFg != null) {
                centerFg.onFolderShow();
            }
        } else {
            LogUtil.e("HomeActivity.popFolder参数不能为空");
        }
    }

    /**
     * Key of the folder opened most recently. onBackPressed checks only this folder, so older
     * folders that are still cached are ignored.
     */
    private String mLastFolderNameWeight;

    /**
     * Folder view cache keyed by "name:weight". Entries are only added or replaced, never removed;
     * memory pressure clears the values, not the keys.
     */
    Map<String, SoftReference<FolderPageView>> mFolderPageViewMap = new HashMap<String, SoftReference<FolderPageView>>();

    /**
     * 处理返回事件，如果文件夹页显示，则先将其隐藏
     */
    @Override
    public void onBackPressed() {
        // Back press order: first hide the current folder page if it is showing. Otherwise two
        // presses within 2000 ms are needed to leave. Example: a press at t=10000 shows the toast
        // and sets firstTime=10000. A press at 11500 differs by 1500, which is 2000 or less, so
        // the activity exits. A press at 12500 instead differs by 2500 and only shows the toast
        // again.
        if (!TextUtils.isEmpty(mLastFolderNameWeight)) {
            SoftReference<FolderPageView> folderPageViewSr = mFolderPageViewMap.get(mLastFolderNameWeight);
            if (folderPageViewSr != null) {
                FolderPageView folderPageView = folderPageViewSr.get();
                if (folderPageView != null && folderPageView.isShow()) {
                    folderPageView.hidenView();
                    return;
                }
            }
        }

        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ToastUtils.showToast(MyApp.mContext, R.string.confirm_exit);
            firstTime = secondTime;
        } else {
            // The SDK exit call is made before super.onBackPressed finishes the activity.
            if (ConstString.aliSDK) {
                AliSDKInterface.getInstance().aliSDKExit(null, this);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        // Order matters here. The bar must be built before initSelectTab selects a tab, and the
        // red packet listeners must be attached before anything can show xtRedDialog.
        initNavigitionBar();
        initSysRedPack(); //初始化可领取的系统红包
        initSelectTab();
        // The popup settings end up in ClickInspector.mPopupSettings through
        // getKvPopupsettingSuccess and onResponsePopupsettingCode.
        getPresenter().getKvPopupsetting();  // 获取所有弹窗配置项
        getPresenter().getLoginConfig();
        getPresenter().getConfigregister(this);
        getPresenter().getMiniProgramConfig(this);

        // Shows any pending update dialog and starts a version check with
        // Update.EntryType.centerFg. getShareSignSuccess later checks
        // UpdateVersion.isHasVersionInfo before it shows the sign dialog.
        UpdateVersion.showDiaFromCenterFg(mActivity);
        checkUpdate();
    }

    private void initNavigitionBar() {
        // Clearing first keeps repeated calls from adding the fragments twice. The add order
        // defines TAB_TASK, TAB_CENTER and TAB_MY.
        fragmentList.clear();
        fragmentList.add(taskFg);
        fragmentList.add(centerFg);
        fragmentList.add(myFg);
        navigitionBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragmentList)
                .addAsFragment(true)
                .mode(1)
                .anim(null)
                .addAlignBottom(false)
                .fragmentManager(getSupportFragmentManager())
                .onTabClickListener(new EasyNavigitionBar.OnTabClickListener() {
                    @Override
                    public boolean onTabClickEvent(View view, int position) {
                        // For a guest whose Guide.gotoLogin() returns false, the listener returns
                        // true before any red-dot or tab action runs. Every other click runs the
                        // handlers below and returns false.
                        if (AppUtil.isGuest() && !Guide.getInst().gotoLogin()) {
                            return true;
                        }
                        // Red-dot handling runs before the configured button action for the same
                        // tab.
                        clickRedDot(position);  //与后端配置数据有关的点击操作
                        clickTab(position);     //prestrar功能的点击操作
                        // A click on the center tab also posts NET_CONNECTED. onGuideEventBus
                        // turns that into a login request when no login has finished yet. The
                        // click then runs dialogLogic for the daily hall popups.
                        if (position == TAB_CENTER) {
                            L.d("dataLog", "pos1");
                            AppUtil.dataLog(AppDataLogCode.tabCenterLog);
                            EventBus.getDefault().post(new EventHomeBean("NET_CONNECTED"));
                            dialogLogic();
                        }
                        return false;

                    }
                })
                .canScroll(!AppUtil.isGuest())
                .setOnPageSelectListener(new EasyNavigitionBar.PageSelectListener() {
                    @Override
                    public void selectListener(int position) {
                        // mCurPosition is updated before onShow and the per-tab branches run, so
                        // they all see the new tab. lstPosition keeps the previous tab to tell a
                        // real change from a reselect.
                        Guide.getInst().switchHomePage(position);
                        int lstPosition = mCurPosition;
                        mCurPosition = position;
                        ((BaseFragment) fragmentList.get(mCurPosition)).onShow();
                        if (position == TAB_TASK) {
                            // Task tab: asks for the share-sign data at most once per day per user
                            // under the TASK_SHARE_SIGN_DAY key. See shareSign.
                            shareSign("TASK_SHARE_SIGN_DAY");
                            AppUtil.dataLog("W2KESVB025", "2NWPB98JM5", "1HT1M7C0VC");
                            L.d("Task Refresh: onPageSelected");
                            myFg.onUnselected();
                            centerFg.onUnselected();
                        } else if (position == TAB_CENTER) {
                            // Center tab: non-guests request app locks. getApplocksSuccess then
                            // calls centerFg.onSelected only if the center tab is still current.
                            // The my tab's banner is stopped so that only the visible banner
                            // turns.
                            if (!AppUtil.isGuest()) {
                                getPresenter().getApplocks();
                                centerFg.resumeBannerTurning();
                            }
                            if (myFg != null && myFg.mMyBanner != null) {
                                myFg.mMyBanner.stopTurning();
                            }
                        } else if (position == TAB_MY) {
                            myFg.onSelected();
                            centerFg.onUnselected();
                            if (data != null) {
                                // Uses the base info stored by getProtostarUserInfoSuccess. The
                                // system red packet dialog opens only when a system reward is
                                // pending and newbeeReward is not 1. Nothing happens before that
                                // info has arrived, while data is null.
                                if (data.newbeeReward != 1 && data.getHasSystemReward() == 1 && mCurPosition == TAB_MY) {
                                    xtRedDialog.show();
                                }
                            }

                            // Income reminders are fetched only on a switch from another tab, not
                            // when the my tab is selected again.
                            if (lstPosition != position) {
                                getRemindIncome(false);
                            }

                            if (centerFg != null && centerFg.mTopBanner != null) {
                                centerFg.mTopBanner.stopTurning();
                            }
                        }
                        // Each tab selection gives HomePopup the chance to show popups for that
                        // position.
                        HomePopup.getInstance().show(position);
                    }
                })
                .build();
    }

    /**
     * Hall popups, each gated by DialogUtils.dialogIsShowForPriorityCfg with an id that
     * recOpenAppDialogEvent also handles. The level-up dialog depends on the first-run pref flag.
     * The last-day reward and recommend-prentice requests run at most once per calendar day
     * through todayFrist. The earnings request runs on every hall click the gate allows.
     */
    private void dialogLogic(){
        boolean frist = PrefUtils.getFirstBoolean(this, "levelUpPDialog", true);
        if( frist && DialogUtils.dialogIsShowForPriorityCfg(2000101)){
            DialogUtils.showLevelUpPDialog(this);
        }
        // 在每日第一次 进入大厅tab 弹
        if (todayFrist("popupLastdayreward") && DialogUtils.dialogIsShowForPriorityCfg(2000102)) {
            getPresenter().requestPopupLastdayreward();
        }
        if (todayFrist("recommendPrenticeLastday") && DialogUtils.dialogIsShowForPriorityCfg(2000104)) {
            getPresenter().getRecommendPrentice();
        }
        if(DialogUtils.dialogIsShowForPriorityCfg(2000103)) {
            getPresenter().getEarningsSituation();
        }

    }

    /**
     * Returns true when no time is stored (0 or less) or when the stored time falls on a different
     * calendar day from now. The stored time is written with PrefUtils.setTime under the same key,
     * so writing it suppresses the request until the next day.
     */
    private boolean todayFrist(String key) {
        long lastTime = PrefUtils.getTime(this, key);
        return (lastTime <= 0 || !DateUtils.isSameDay(new Date(lastTime), new Date()));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, when navigitionBar has already been assigned. The transformer
        // changes the animation of page swipes.
        navigitionBar.getmViewPager().setPageTransformer(true, new PageTransformerOverlap());
    }

    private ImageView mIvSystemRedPackage;

    /**
     * Connects the floating red packet icon with xtRedDialog. Showing the dialog hides the icon.
     * Dismissing it brings the icon back only while disType is 0, meaning the packet was not
     * opened. Opening sets disType to 1 first, so the icon stays hidden after the dismiss that
     * follows.
     */
    private void initSysRedPack() {
        mIvSystemRedPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xtRedDialog.show();
                AppUtil.dataLog("SBW7XCDFXT EFLRGBO94Q 8DD7KB2OLU");
            }
        });
        xtRedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (disType == 0) {
                    mIvSystemRedPackage.setVisibility(View.VISIBLE);
                }
            }
        });
        xtRedDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mIvSystemRedPackage.setVisibility(View.GONE);
            }
        });
        xtRedDialog.setOnOpenRedListener(new XtRedDialog.OnOpenRedListener() {
            @Override
            public void onOpenClick() {
                // Starts the open request, whose answer arrives in openXtRedPackSuccess or
                // openXtRedPackFail. disType has to change before dismiss(), because the dismiss
                // listener reads it.
                getPresenter().openXtRedPack();
                disType = 1;
                xtRedDialog.dismiss();
            }
        });
    }

    private XtRedDialog xtRedDialog;

    /**
     * Latest red-dot bean per key, filled by onRecReddotEvent. clickRedDot and
     * onGlobalRequestsRequestSuccess read it to decide whether and how to clear a tab's dot.
     */
    Map<String, ReminderDataItemBean> mRedDotDataMap = new HashMap<>();

    /**
     * Maps a tab to its red-dot key and request code. The my tab returns early, so clicking it
     * clears no dot here. A bean with notifyOnClicked set first reports the click to the server
     * through GlobalRequests.cancleRedDot, and the dot is hidden later in
     * onGlobalRequestsRequestSuccess. Any other bean is hidden at once. A click does nothing when
     * no bean exists for the key.
     */
    private void clickRedDot(int position){
        ReminderDataItemBean bean = null;
        String key = "";
        int reqCode = -1;
        switch (position) {
            case TAB_TASK:
                key = "task";
                reqCode = AppRequestCode.TASK;
                break;
            case TAB_CENTER:
                key = "hall";
                reqCode = AppRequestCode.HALL;
                break;
            case TAB_MY:
                return;
        }
        if (mRedDotDataMap.get(key) != null) {
            bean = mRedDotDataMap.get(key);

        }
        if (bean != null) {
            if (bean.notifyOnClicked) {
                GlobalRequests.cancleRedDot(this, key, reqCode);
            } else {
                redDotIsHide(bean, position);
            }
        }
    }

    /**
     * A dot is cleared only when the bean allows it with disappearedOnClick. Type 1 is the plain
     * hint point, and types 2 and 3 are message points (a count or a label, see reddotLogic). Any
     * other type is left as it is.
     */
    private void redDotIsHide(ReminderDataItemBean bean, int position){
        if (bean.disappearedOnClick) {
            switch (bean.type) {
                case 1:
                    navigitionBar.clearHintPoint(position);
                    break;
                case 2:
                case 3:
                    navigitionBar.clearMsgPoint(position);
                    break;
            }
        }
    }

    /**
     * Cached login data. guestInit sets it to null, and loginForProtostarSuccess fills it. The
     * NET_CONNECTED handler treats null as "not logged in yet".
     */
    ProtostarLoginDataBean loginData;

    /**
     * Reloads the stored config, then logs a stored non-guest user in. With no stored user at all,
     * it clears preferences and starts a guest login. A stored guest user matches neither branch,
     * so no request is sent.
     */
    private void requestLoginData() {
        L.d("requestLoginData", "requestLoginData");
        DataMgr.getInstance().readConfig(this);
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        if (userinfo != null && userinfo.isGuest != 1) {
            getPresenter().loginForProtostar();
        } else {
            if (userinfo == null) {
                PrefUtils.clearSP(this);
                L.d(TAG, "guestLogin 2");
                getPresenter().guestLogin(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFront is false from here until the next onResume. The CLEAR_USER_INFO handler calls
        // loginInit directly only while isFront is true.
        isFront = false;
        if (funWeb != null) {
            funWeb.onPause();
        }
    }

    /**
     * Like requestLoginData, but also handles the newbie red bag dialog for guests. A stored
     * non-guest logs in and the new-red-bag dialog is dismissed. With no stored user, the app logs
     * in as a guest and resets the login state. Every guest path then shows the red bag: right
     * after a game outside visitor new mode (and the end-game flag is cleared), and otherwise only
     * if it has not been shown yet in this process.
     */
    @Override
    public void loginInit() {
        DataMgr.getInstance().readConfig(this);
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        loginData = DataMgr.getInstance().getLoginData();
        if (userinfo != null && userinfo.isGuest != 1) {
            getPresenter().loginForProtostar();
            DialogUtils.dismissBykey(DialogUtils.NEW_RED_BAG_KEY);
        } else {
            if (userinfo == null) {
                PrefUtils.clearSP(this);
                getPresenter().guestLogin(this);
                guestInit();
            }
            if (GlobalData.isEndGame) {
                if (!VisitorAndGuiderMode.isVisitorNewMode()) {
                    showNewRedBagDialog(true);
                }
                GlobalData.isEndGame = false;
            } else {
                showNewRedBagDialog(false);
            }
        }
    }

    /**
     * true always shows the dialog. false shows it only the first time, tracked by
     * GlobalData.sNewbieIsShowed. Both paths hide the system red packet icon.
     */
    private void showNewRedBagDialog(boolean isShow) {
        if (isShow) {
            Guide.getInst().showNewRedBagDialog();
        } else {
            if (!GlobalData.sNewbieIsShowed) {
                Guide.getInst().showNewRedBagDialog();
                GlobalData.sNewbieIsShowed = true;
            }
        }
        mIvSystemRedPackage.setVisibility(View.GONE);
    }

    /**
     * Reads the stored login data when none is cached, then selects the center tab by default.
     * Outside visitor new mode, a newbie with newbeeReward not 1 and isOpenHall not 1 goes to the
     * task tab instead. Example: isNewbee=1, newbeeReward=0, isOpenHall=0 selects task, and
     * isOpenHall=1 keeps center.
     */
    private void initSelectTab() {
        if (loginData == null) {
            DataMgr.getInstance().readConfig(this);
        }
        loginData = DataMgr.getInstance().getLoginData();
        navigitionBar.selectTab(HomeActivity.TAB_CENTER);
        if (!VisitorAndGuiderMode.isVisitorNewMode()) {
            if (loginData == null) {
                navigitionBar.selectTab(HomeActivity.TAB_CENTER);
            } else {
                if (loginData.isNewbee == 1) {
                    if (loginData.newbeeReward != 1 && loginData.isOpenHall != 1) {
                        L.d("navigitionBar", "selecttab 0 ");
                        navigitionBar.selectTab(HomeActivity.TAB_TASK);
                    } else {
                        navigitionBar.selectTab(HomeActivity.TAB_CENTER);
                    }
                } else {
                    navigitionBar.selectTab(HomeActivity.TAB_CENTER);
                }
            }
        }
    }

    /**
     * Falls back to the stored login data when none is passed, pushes it into DataMgr and the push
     * user ids, and computes the static isNewbee and registerDay values. isNewbee is 1 when
     * gameCount is below openHallCount: 2 games against an openHallCount of 5 gives 1, and 5
     * against 5 gives 0. isViewCreate limits the center-tab switch for non-newbies to the first
     * login after start or logout; recLogout resets it.
     */
    private void initLoginData(ProtostarLoginDataBean loginData) {
        L.d("initLoginData", "initLoginData");
        if (loginData == null) {
            DataMgr.getInstance().readConfig(this);
            loginData = DataMgr.getInstance().getLoginData();
        }
        if (loginData != null) {
            DataMgr.setMyInfo(this, loginData, null);
            AbstractAllPush.initUser(String.valueOf(loginData.userId), String.valueOf(loginData.isGuest));
            isNewbee = 0;
            if (loginData.gameCount < loginData.openHallCount) {//新手
                isNewbee = 1;
            }
            L.d("initLoginData", "login info initLoginData:" + loginData.registerDay);
            registerDay = loginData.registerDay;
            Guide.getInst().switchSvNewbieRedBag();
            if (!isViewCreate) {
                if (loginData.isNewbee != 1) {
                    navigitionBar.selectTab(HomeActivity.TAB_CENTER);
                }
                isViewCreate = true;
            }
        }
        Guide.getInst().switchHall();
    }


    /**
     * Applies fresh base user info, reading it from storage when null is passed. When newbeeReward
     * is 1, the guide is marked active, the center tab is forced and the opened-red-bag dialog is
     * shown; its callback ends the guide and claims the packet through getProtostarRedPacket.
     * Otherwise the floating icon follows hasSystemReward. In guider new mode, a newbie who
     * already opened the hall has the guide finished automatically.
     */
    private void refreshBaseInfo(BaseUserInfoDataBean baseInfoData) {
        if (baseInfoData == null) {
            DataMgr.getInstance().readConfig(this);
            baseInfoData = DataMgr.getInstance().getBaseInfoData();
            loginData = DataMgr.getInstance().getLoginData();
        }
        if (baseInfoData != null) {
            if (loginData != null) {
                AbstractAllPush.initUser(String.valueOf(baseInfoData.userId), String.valueOf(loginData.isGuest));
            }
            DataMgr.setMyInfo(this, null, baseInfoData);
            isNewbee = 0;
            if (baseInfoData.gameCount < baseInfoData.openHallCount) {//新手
                isNewbee = 1;
            }
            if (baseInfoData.newbeeReward == 1) {//新人红包
                Guide.getInst().guide = true;
                navigitionBar.selectTab(HomeActivity.TAB_CENTER);
                DialogUtils.showNewRedBagOpenedDialog(this, () -> {
                    getPresenter().finishGuide();
                    getPresenter().getProtostarRedPacket();
                    Guide.getInst().switchSvNewbieRedBag();
                }, Guide.getInst().mNewbieRedBag);
                mIvSystemRedPackage.setVisibility(View.GONE);
            } else {
                if (baseInfoData.getHasSystemReward() == 1) {
                    mIvSystemRedPackage.setVisibility(View.VISIBLE);
                } else {
                    mIvSystemRedPackage.setVisibility(View.GONE);
                }
                if (VisitorAndGuiderMode.isGuiderNewMode() && baseInfoData.isNewbee == 1 && baseInfoData.isOpenHall == 1) {
                    getPresenter().finishGuide();
                }
            }
            if (!isViewCreate) {
                isViewCreate = true;
            }
            Guide.getInst().switchHall();
        }
    }


    /**
     * Base user info from the last getProtostarUserInfoSuccess. It stays null until then, and
     * openXtRedPackSuccess and openXtRedPackFail write into it.
     */
    private BaseUserInfoDataBean data;

    /**
     * Daily gate keyed by the current date string followed by the user id. If getCurrentDate
     * returned "D" and userId were 42, the stored value would be "D42". The share-sign request is
     * sent only when the stored value differs, and the new value is written either way. The result
     * is that one request goes out per day per user per key.
     */
    private void shareSign(String key) {
        L.d("shareSign", "shareSign");
        String ss = PrefUtils.getName(this, key, "");
        UserInfoDataBean userInfo = DataMgr.getInstance().getUserInfoData();
        if (userInfo != null) {
            String dayUserId = DateUtils.getCurrentDate() + userInfo.userId;
            if (ss == null || dayUserId == null || !dayUserId.equals(ss)) {
                getPresenter().getShareSign();
            }
            PrefUtils.setName(this, key, dayUserId);
        }
    }

    /**
     * Marks the key as done for today without sending a request. finishGuideSuccess uses it for
     * LOGIN_SHARE_SIGN_DAY.
     */
    private void shareSignSetPref(String key) {
        UserInfoDataBean userInfo = DataMgr.getInstance().getUserInfoData();
        if (userInfo != null) {
            String dayUserId = DateUtils.getCurrentDate() + userInfo.userId;
            PrefUtils.setName(this, key, dayUserId);
        }
    }

    private List<Runnable> loadingTasks = new ArrayList<>();

    /**
     * An empty payload or the literal "[]" means there is nothing to settle.
     */
    private boolean gameEndSettlementIngore(String gameEndJson) {
        if (TextUtils.isEmpty(gameEndJson)
                ||  "[]".equals(gameEndJson)) {
            L.v(TAG, "gameEndSettlementIngore: " + gameEndJson);
            return true;
        }
        return false;
    }

    /**
     * Set to true in gameEndSettlement when the finished game's item has noAccounts equal to 1.
     * While it is true, the game-earnings H5 action is skipped.
     */
    private static boolean noAccounts = false;
    /**
     * Index of the current tab, written by the page select listener. onResume, back2App,
     * getApplocksSuccess and the tab-my branch read it.
     */
    public static int mCurPosition;

    /**
     * Settles a finished game. Portrait orientation is requested before any check, so even ignored
     * payloads restore it. A payload other than "FINISH" is parsed as a ModuleCfgItem, and a parse
     * failure only logs. Without stored user info, the pending AppActivity payload is cleared and
     * nothing else happens.
     */
    private void gameEndSettlement(String gameEndJson) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (gameEndSettlementIngore(gameEndJson)) {
            return;
        }
        L.d(TAG, "gameEnd settt: " + gameEndJson);
        if (!TextUtils.equals(gameEndJson, "FINISH")) {
            ModuleCfgItem item = null;
            try {
                item = GjsonUtil.fromJson(gameEndJson, ModuleCfgItem.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (item != null && item.getNoAccounts() == 1) {
                noAccounts = true;
            }
        }
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        if (userinfo == null) {
            AppActivity.setGameEndJson("");
            L.d(TAG, "gameEnd userinfo == null");
            return;
        }
        String gameEnd = AppActivity.getGameEndJson();
        L.d(TAG, "gameEnd:" + gameEnd);
        // The payload is read again from AppActivity and settlement stops when it is missing,
        // empty or contains "ROOMCARD". Example: a payload holding "ROOMCARD" returns here and is
        // never cleared by this method.
        if (gameEnd == null || gameEnd.length() <= 0 || gameEnd.contains("ROOMCARD")) {
            L.d(TAG, "stop gameEnd null" + (gameEnd == null));
            return;

        }
        EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));

        // Clearing the payload keeps the next onResume from settling the same game again.
        AppActivity.setGameEndJson("");

        // The earnings H5 action 1000304 is skipped for guests outside visitor new mode and while
        // the newbie guide is active. Both early returns skip the final center-tab selection.
        if (!noAccounts) {
            if (!VisitorAndGuiderMode.isVisitorNewMode() && AppUtil.isGuest()) { // 游客不显示 游戏收益弹窗
                return;
            }
            if(!Guide.getInst().guide){
                L.d(TAG, "gameEnd: call h5 游戏收益弹窗");
                GlobalData.sSendToH5GameEarnDialog = true;
                ClickInspector.getInstance().performH5ActionSimple(1000304);
            }
        }
        navigitionBar.selectTab(HomeActivity.TAB_CENTER);
    }

    /**
     * EventHomeBean message ids. recLoginSuccess treats LOGIN_READY and REFRESH_TOKEN_DONE alike
     * and calls onLoginSuccess for both.
     */
    public static final String REFRESH_TOKEN_DONE = "REFRESH_TOKEN_DONE";
    public static final String LOGIN_READY = "LOGIN_READY";
    public static final String LOGINFORPROTOSTARFAIL = "loginForProtostarFail";

    @Override
    public void getMasterSubChannelCfgSuccess(KvBean.DataBean data) {
        // Parses the value as a JSON list of strings and, only after that succeeds, posts
        // MasterSubChannelEvent. Malformed JSON leaves the old GlobalData value and posts nothing.
        if (data != null && !TextUtils.isEmpty(data.val)) {
            try {
                GlobalData.sMasterSubChannelCfg = new Gson().fromJson(data.val, new TypeToken<List<String>>() {
                }.getType());
                EventBus.getDefault().post(new MasterSubChannelEvent());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the game-end payload to AppUtil.onModuleEvent. A result of 0 counts as a jump, and the
     * payload is then cleared so onResume does not also send it for settlement. Ignored payloads
     * return false without the call.
     */
    private boolean gameJump(String json) {
        boolean jumped = false;
        if (jumpIgnore(json)) {
            return jumped;
        }
        int result = AppUtil.onModuleEvent(this, json);
        if (result == 0) {
            AppActivity.setGameEndJson("");
        }
        if (result == 0) {
            jumped = true;
        }
        return jumped;
    }

    /**
     * Like gameEndSettlementIngore, but "FINISH" is also skipped. So "FINISH" never triggers a
     * module jump, yet it can still reach presenter.gameEnd from onResume.
     */
    private boolean jumpIgnore(String str) {
        if (TextUtils.isEmpty(str)
                || "FINISH".equals(str)
                || "[]".equals(str)) {
            Log.v(TAG, "jumpIgnore: " + str);
            return true;
        }
        return false;
    }

    /**
     * Clears the login data both in this field and in DataMgr under "LoginData", and closes any
     * opened-red-bag dialog.
     */
    private void guestInit() {
        loginData = null;
        DataMgr.getInstance().setValue("LoginData", loginData);
        L.d("visitorLogin", "userinfo.isGuest");
        DialogUtils.dismissBykey(DialogUtils.NEW_RED_BAG_OPENED_KEY);
    }

    @Override
    public void onRequestSuccess(int requestCode, RBResponse response) {
    }

    /**
     * Parses an array of objects with "id" and "open" into PopupSetting entries. The finally block
     * assigns the list even after a parse error, so it then holds only the entries parsed before
     * the failure. Example: [{"id":1,"open":true},{"id":2}] throws on the second object's missing
     * "open" and keeps only id 1. A null or empty value returns early and keeps the previous
     * settings.
     */
    private void onResponsePopupsettingCode(KvBean.DataBean dataBean) {
        if (dataBean == null || TextUtils.isEmpty(dataBean.val)){
            return;
        }
        List<PopupSetting> settings = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(dataBean.val);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject jsonObject = jsonArr.getJSONObject(i);
                int id = jsonObject.getInt("id");
                boolean open = jsonObject.getBoolean("open");
                PopupSetting popupSetting = new PopupSetting();
                popupSetting.id = id;
                popupSetting.open = open;
                settings.add(popupSetting);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            ClickInspector.getInstance().mPopupSettings = settings;
        }
    }

    /**
     * Reads the sign result that getShareSignSuccess cached in preferences. The H5 test flag skips
     * every check and passes null to shareSignDialog. Without test mode, a missing string reports
     * status -1 to H5. An unparsable result or an empty one reports its errCode, or 0 when it did
     * not parse; only a valid result is passed on to the dialog.
     */
    private void processingSignData() {
        String shareSignResultStr = PrefUtils.getShareSignResultInfo(this);
        if (!DialogUtils.sH5CallAppDialogTest && (shareSignResultStr == null || "".equals(shareSignResultStr))) {
            DialogUtils.closeDialogToH5Status(false, -1);
        } else {
            // 请求服务端后解析数据
            ShareSignResultBean result = DialogUtils.sH5CallAppDialogTest
                    ? null
                    : GjsonUtil.fromJson(shareSignResultStr, ShareSignResultBean.class);
            if (!DialogUtils.sH5CallAppDialogTest && (result == null || result.getErrCode() != 0 || result.data == null || result.data.signInfos == null)) {
                DialogUtils.closeDialogToH5Status(false,
                        result == null ? 0 : result.getErrCode());
            } else {
                // 后端返回数据 弹窗
                shareSignDialog(result);
            }
        }
    }

    /**
     * In test mode this shows a fixed share dialog. Otherwise it looks for the entry for today
     * that is not signed yet and is shareable, provided friends-help sign-in is off. It remembers
     * that entry's reward and type id, and shows the sum: num 10 plus extra 5 gives "+15". A
     * successful share sends getShareSignRequest for that day, and getShareSignRequestSuccess then
     * posts the reward event. A failed share resets the pending reward to 0. Entries that do not
     * match report status 0 to H5.
     */
    private void shareSignDialog(ShareSignResultBean result) {
        if (DialogUtils.sH5CallAppDialogTest) {
            DialogUtils.showShareSign(this, new Runnable() {
                @Override
                public void run() {
                    L.d("showShareSign", "showShareSign call");
                    ShareUtil shareUtil = new ShareUtil("JlldVkEC", "ovzGdc84", "8", HomeActivity.this);
                    shareUtil.hiddenInviteNoticeDialog();
                    shareUtil.setCallback(new Share.ShareCallback() {
                        @Override
                        public void onShareResult(boolean success, Share.ShareError error, String tip) {
                            if (!success || getPresenter() == null) {
                                willGetReword = 0;
                            }
                        }
                    }).share();
                }
            }, "+h5test");
            return;
        }

        for (ShareSignInfosItemBean item : result.data.signInfos) {
            if (item.day == result.data.day && !item.signed && item.share && GlobalData.sFriendsHelpSignin == false) {
                // Copied into a local variable so the share callback sends the day value from this
                // moment, not a later one.
                int witchDay = result.data.day;
                willGetReword = item.num + item.extra;
                willGetRewordTypeId = result.data.typeId;
                DialogUtils.showShareSign(this, new Runnable() {
                    @Override
                    public void run() {
                        L.d("showShareSign", "showShareSign call");
                        ShareUtil shareUtil = new ShareUtil("JlldVkEC", "ovzGdc84", "8", HomeActivity.this);
                        shareUtil.hiddenInviteNoticeDialog();
                        shareUtil.setCallback(new Share.ShareCallback() {
                            @Override
                            public void onShareResult(boolean success, Share.ShareError error, String tip) {
                                if (success && getPresenter() != null) {
                                    getPresenter().getShareSignRequest(witchDay);
                                } else {
                                    willGetReword = 0;
                                }
                            }
                        }).share();
                    }
                }, "+" + (item.num + item.extra));
            } else {
                DialogUtils.closeDialogToH5Status(false, 0);
            }
        }
    }

    private void onResponsepopupLastdayreward(PopupLastDayRewardBean.DataBean dataBean) {
        // emptyFriend strips zero-reward friends from the two lists in place, so the dialog below
        // receives only friends who have a reward.
        boolean rewardFriendsIsEmpty = emptyFriend(dataBean.rewardFriends);
        boolean tributeFriendsIsEmpty = emptyFriend(dataBean.tributeFriends);
        if (!DialogUtils.sH5CallAppDialogTest
                && dataBean.inviteReward <= 0 && dataBean.tributeReward <= 0
                && rewardFriendsIsEmpty && tributeFriendsIsEmpty) {
            // With nothing to show, today's time is stored, so todayFrist blocks another request
            // until tomorrow, and H5 receives status 0.
            PrefUtils.setTime(this, "popupLastdayreward");
            DialogUtils.closeDialogToH5Status(false, 0);
        } else {
            DialogUtils.showLastDayRewardPDialog(this, dataBean);
        }
    }
    /**
     * Returns true for a null list. Otherwise it removes every friend whose reward is 0 through
     * the iterator, which allows removal during the walk, and reports whether anything is left.
     * Example: rewards [0, 5, 0] leave [5] and return false.
     */
    private boolean emptyFriend(List<PopupLastDayRewardBean.Friend> friends) {
        boolean friendsIsEmpty = true;
        if (friends != null) {
            Iterator<PopupLastDayRewardBean.Friend> iterator = friends.iterator();
            while (iterator.hasNext()) {
                PopupLastDayRewardBean.Friend friend = iterator.next();
                if (friend.reward == 0) {
                    iterator.remove();
                }
            }

            friendsIsEmpty = friends.size() == 0;
        }
        return friendsIsEmpty;
    }

    /**
     * Runs for each LOGIN_READY or REFRESH_TOKEN_DONE event, so it can run more than once per
     * session. It starts long polling and requests configs whose ...Success callbacks fill
     * GlobalData. It also records the login time and reloads the hidden web view so the URL
     * carries the new ids.
     */
    private void onLoginSuccess() {
        LongPollingManager.getInstance().appStartTask();
        getPresenter().getShareCount();
        getPresenter().getRewardDialogConfig();
        getPresenter().getNoShowShareBtnId();
        getPresenter().getFriendsHelpSignin();
        getPresenter().getCalendarRemindCfg();
        getPresenter().getMasterSubChannelCfg();
        GlobalData.sLoginTimeStamp = System.currentTimeMillis();
        if (funWeb != null) {
            String realLoadUrl = WebViewUtils.assembleUrlIDs(mActivity, GameConfig.swebviewUrl);
            L.d(FunWebView.TAG, "onLoginSuccess() swebview load url: " + realLoadUrl);
            funWeb.loadUrl(realLoadUrl);
        }
        TouTiaoSDKInterface.TouTiaoSDKInit(this);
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

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus first so that no events reach an activity being torn down.
        EventBus.getDefault().unregister(this);
        // Glide.with throws IllegalArgumentException for a destroyed activity, so the call is made
        // only on the main thread and the exception is caught.
        if (Util.isOnMainThread()) {
            try {
                Glide.with(this).pauseRequests();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        if (GameConfig.isDebug) {
            stopLogcatManager();
        }
        Downloader.getInstance().release();
        AdvManager.getInstance().destroy();
        HomePopup.getInstance().release();
        if (iNewsFeedAD != null) {
            iNewsFeedAD.destroy();
        }
        // Destroying this activity kills the whole process after the singletons are released. Code
        // placed after this line never runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.d("HomeActivity", "onConfigurationChanged");
        // Lets open dialogs adjust to the new configuration.
        DialogUtils.refreshConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ends the timing measures for entering home and returning from a game, when they are
        // running.
        if (AbstractTimeMeasure.hasKey("ENTER_HOME")) {
            AbstractTimeMeasure.end("ENTER_HOME");
        }
        if (AbstractTimeMeasure.hasKey("GAME_END")) {
            AbstractTimeMeasure.end("GAME_END");
        }
        // Task tab: posts REFRESH_URL. My tab: calls onShow again so the tab's data is refreshed.
        if (mCurPosition == TAB_TASK) {
            EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));
        } else if (mCurPosition == TAB_MY && myFg != null) {
            myFg.onShow();
        }
        // After a return from LoginVerifyActivity, the tab is re-chosen from the new login data,
        // the flag is cleared, and for a logged-in user the info refresh runs and LOGIN_READY is
        // posted. Guests get the red bag dialog. Otherwise, loginInit runs whenever
        // GlobalData.onActivityStarted is false.
        if (LoginVerifyActivity.isFromLoginVerify) {
            initSelectTab();
            LoginVerifyActivity.isFromLoginVerify = false;
            if (DataMgr.getInstance().getLoginData() != null) {
                getPresenter().getProtostarUserInfo();
                EventBus.getDefault().post(new EventHomeBean(LOGIN_READY));
                L.d("Task Refresh: HomeActivity onResume");
            }
            if (AppUtil.isGuest()) {
                showNewRedBagDialog(true);
            }
        } else if (!GlobalData.onActivityStarted) {
            loginInit();
        }
        // 从游戏返回时，先尝试跳转，未跳转则请求结算
        String gameEndJson = AppActivity.getGameEndJson();
        L.d(TAG, "gameEnd json: " + gameEndJson);
        boolean handled = false;
        if (gameJump(gameEndJson)) {
            handled = true;
        }
        L.d(TAG, "gameEnd handled:" + handled);
        // Settlement runs when the payload did not jump and the user is a non-guest, or a guest in
        // visitor new mode. The presenter is called even with an empty payload. Its answer reaches
        // gameEndSuccess and then gameEndSettlement, which ignores empty payloads.
        if (!handled && (!AppUtil.isGuest() || (AppUtil.isGuest() && VisitorAndGuiderMode.isVisitorNewMode()))) {
            getPresenter().gameEnd(gameEndJson);
        }
        isFront = true;
        // A pending jump saved by SplashActivity is opened once and then cleared.
        if (SplashActivity.jumpMsg != null) {
            AppUtil.openActivity(this, SplashActivity.jumpMsg.openVal, SplashActivity.jumpMsg.openExt);
            SplashActivity.jumpMsg = null;
        }
        if (funWeb != null) {
            funWeb.onResume();
        }
        // Play methods are requested only after a game has returned and only when
        // Util.isMahjonghnsy() is true. Any exception from the presenter is caught and logged.
        if (!TextUtils.isEmpty(gameEndJson) && com.dalsalia.protostar.util.Util.isMahjonghnsy() && getPresenter() != null) {
            try {
                getPresenter().requestPlayMethods();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Swipe rules: a non-guest newbie outside visitor new mode is locked, and other non-guests
        // can swipe. A guest can swipe only in visitor new mode while Guide.isGetGuestMax() is
        // false. All remaining guests are locked.
        if (navigitionBar != null) {
            if (!AppUtil.isGuest()) {
                BaseUserInfoDataBean user = DataMgr.getInstance().getBaseInfoData();
                if (user != null && user.isNewbee == 1 && !VisitorAndGuiderMode.isVisitorNewMode()) {
                    navigitionBar.setCanScroll(false);
                } else {
                    navigitionBar.setCanScroll(true);
                }
            } else if (VisitorAndGuiderMode.isVisitorNewMode() && !Guide.isGetGuestMax()) {
                navigitionBar.setCanScroll(true);
            } else {
                navigitionBar.setCanScroll(false);
            }
        }
        if (iNewsFeedAD != null) {
            iNewsFeedAD.resume();
        }
        GameFilePreDownLoadService.startService(this);
    }

    /**
     * 0 means xtRedDialog was closed without opening the packet, so the floating icon returns; 1
     * means the packet was opened.
     */
    private int disType = 0;
    private boolean guestCanLogin = GameConfig.guestCanLogin;

    public void startGame() {
        AppUtil.openMainGame(this);
    }

    /**
     * Applies one red-dot bean to the bar. A shown bean for "task" or "hall" sets a plain dot
     * (type 1), a numeric count parsed from the label (type 2) or the label text (type 3). A shown
     * "me" bean is skipped, since the my tab's count comes from MsgRedDotCountEvent. A hidden bean
     * clears all three marks for "me", "task" or "hall". Other keys, such as "wallet", never touch
     * the bar.
     */
    private void reddotLogic(ReminderDataItemBean bean) {
        if (bean.display) {
            int tabIndex = -1;
            if (!TextUtils.equals(bean.key, "me")) {
                if (TextUtils.equals(bean.key, "task")) {
                    tabIndex = TAB_TASK;
                } else if (TextUtils.equals(bean.key, "hall")) {
                    tabIndex = TAB_CENTER;
                }
            }
            if (tabIndex != -1) {
                switch (bean.type) {
                    case 1:
                        navigitionBar.setHintPoint(tabIndex, true);
                        break;
                    case 2:
                        // Integer.parseInt throws NumberFormatException for a label that is not a
                        // whole number, for example "new".
                        navigitionBar.setMsgPointCount(tabIndex, Integer.parseInt(bean.label));
                        break;
                    case 3:
                        navigitionBar.setMsgPoint(tabIndex, bean.label);
                        break;
                }
            }
        } else {
            int tabIndex = -1;
            if (TextUtils.equals(bean.key, "me")) {
                tabIndex = TAB_MY;
            } else if (TextUtils.equals(bean.key, "task")) {
                tabIndex = TAB_TASK;
            } else if (TextUtils.equals(bean.key, "hall")) {
                tabIndex = TAB_CENTER;
            }
            if (tabIndex != -1 && navigitionBar != null) {
                navigitionBar.setHintPoint(tabIndex, false);
                navigitionBar.setMsgPointCount(tabIndex, 0);
                navigitionBar.setMsgPoint(tabIndex, "");
            }
        }
    }

    private void startLogcatManager() {
        // The logs go into a "DALSALIA-Logcat" folder under the app cache directory.
        String folderPath = getCacheDir().getPath() + File.separator + "DALSALIA-Logcat";
        LogcatFileManager.getInstance().start(folderPath);
    }

    private void stopLogcatManager() {
        LogcatFileManager.getInstance().stop();
    }

    /**
     * Called after the server accepts a red-dot cancel from clickRedDot. The dot is then hidden
     * locally, still subject to the bean's disappearedOnClick rule.
     */
    @Override
    public void onGlobalRequestsRequestSuccess(int requestCode, RBResponse response) {
        switch (requestCode) {
            case AppRequestCode.TASK:
                ReminderDataItemBean taskBean = mRedDotDataMap.get("task");
                if (taskBean != null) {
                    redDotIsHide(taskBean, TAB_TASK);
                }
                break;
            case AppRequestCode.HALL:
                ReminderDataItemBean hallBean = mRedDotDataMap.get("hall");
                if (hallBean != null) {
                    redDotIsHide(hallBean, TAB_CENTER);
                }
                break;
            case AppRequestCode.ME:
                ReminderDataItemBean meBean = mRedDotDataMap.get("me");
                if (meBean != null) {
                    redDotIsHide(meBean, TAB_MY);
                }
                break;
        }

    }

    @Override
    public void onGlobalRequestsRequestFail(int requestCode) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(StartGameBean startGameBean) {
        // Starting a game needs stored user info. A guest also triggers the visitor-game request.
        UserInfoDataBean data = DataMgr.getInstance().getUserInfoData();
        if (data != null) {
            getPresenter().startGame();

            if (data.isGuest == 1) {
                getPresenter().visitorGame();
            }
        }
    }


    public static int isNewbee = 0;
    public static int registerDay = 0;

    private boolean isViewCreate = false;

    /**
     * Dispatches on msgStrID. recLoginSuccess also subscribes to EventHomeBean, so every post of
     * this type reaches both methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEventBus(EventHomeBean eventHomeBean) {
        if (eventHomeBean != null) {
            if ("HOME_START_GAME".equals(eventHomeBean.msgStrID)) {
                startGame();
            } else if ("CLEAR_USER_INFO".equals(eventHomeBean.msgStrID)) {
                // Clears the stored user and posts LogoutEvent, which recLogout handles. loginInit
                // runs here only while the activity is in front. In the background, onResume takes
                // the login path later.
                DataMgr.getInstance().clear(this);
                EventBus.getDefault().post(new LogoutEvent());
                if (isFront) {
                    L.d(TAG, "loginInit 1");
                    loginInit();
                }
            } else if ("SETTLEMENT_IKNOW".equals(eventHomeBean.msgStrID)) {
                HomePopup.getInstance().showAtHall();
            } else if ("REFRESH_BASE_INFO".equals(eventHomeBean.msgStrID)) {
                getPresenter().getProtostarUserInfo();
            } else if ("USER_FORBIDDEN".equals(eventHomeBean.msgStrID)) {
                if (eventHomeBean.obj != null && eventHomeBean.obj instanceof String) {
                    DialogUtils.showTip(this, "" + eventHomeBean.obj);
                } else {
                    ToastUtils.showToast(MyApp.mContext, R.string.operation_failed);
                }
            } else if ("NET_CONNECTED".equals(eventHomeBean.msgStrID)) {
                // isInitLogin turns true in loginForProtostarSuccess. Until then, or while
                // loginData is null, each NET_CONNECTED repeats the login request.
                L.d("NET_CONNECTED", "NET_CONNECTED 0" + isInitLogin);
                if (!isInitLogin || loginData == null) {
                    L.d("NET_CONNECTED", "NET_CONNECTED 1");
                    requestLoginData();
                }
            } else if ("POP_SHARE_SIGN".equals(eventHomeBean.msgStrID)) {
                if (getPresenter() != null) {
                    getPresenter().getShareSign();
                }
            } else if("POP_GAME_EARNINGS_DISMISS".equals(eventHomeBean.msgStrID)){
                if (AppUtil.isGuest()) {
                    Guide.getInst().showNewRedBagDialog();
                }
                // Once the game-earnings dialog closes, a guest gets the red bag dialog, and the
                // earnings popup follows if priority id 2000103 allows it.
                if( getPresenter() != null && DialogUtils.dialogIsShowForPriorityCfg(2000103)){
                    getPresenter().getEarningsSituation();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEventBus(SelectTabBean bean) {
        // Only ids from TAB_TASK to TAB_MY are accepted. A pending push reward from SplashActivity
        // is shown once, for 1000 ms, before the tab switch.
        if (bean != null && bean.getTabId() <= TAB_MY && bean.getTabId() >= TAB_TASK) {
            if (SplashActivity.sPushReward != null) {
                showPushReward("" + SplashActivity.sPushReward.itemCount, SplashActivity.sPushReward.title,
                        SplashActivity.sPushReward.itemType, 1000L);
                SplashActivity.sPushReward = null;
            }
            navigitionBar.selectTab(bean.getTabId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecReddotEvent(DispatchReddotEvent event) {
        if (event != null && event.reddotBean != null) {
            ReminderDataItemBean reddotBean = event.reddotBean;
            // The bean is stored per key before it is applied, so later clicks and cancel
            // callbacks see the latest state.
            mRedDotDataMap.put(reddotBean.key, reddotBean);
            reddotLogic(reddotBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecMsgReddotCountEvent(MsgRedDotCountEvent event) {
        if (event != null) {
            // The my tab's message count comes only from this event, not from reddotLogic.
            navigitionBar.setMsgPointCount(TAB_MY, event.count);
        }
    }

    @Override
    public void getApplocksSuccess() {
        // App locks are reapplied only if the user is still on the center tab when the answer
        // arrives.
        if (mCurPosition == TAB_CENTER) {
            centerFg.onSelected();
        }
    }

    @Override
    public void gameEndSuccess(String gameEndJson) {
        // Settlement runs first. centerFg.onSelected then runs after 1500 ms, and also at once
        // when the center fragment has a qualifying guide, so in that case it runs twice.
        gameEndSettlement(gameEndJson);
        navigitionBar.postDelayed(() -> centerFg.onSelected(), 1500);
        if (centerFg.haveGuideQualifyingR()) {
            centerFg.onSelected();
        }
    }

    /**
     * Returns true for the two token error codes and false for any other. A refresh-token error
     * also shows a re-login toast; an access-token error has no action.
     */
    private boolean checkToken(int err, boolean isLogin) {
        boolean isOk = true;
        if (err == AppErrorCode.accessTokenInvalid) {

        } else if (err == AppErrorCode.refreshTokenInvalid) {
            toast(getText(R.string.login_failed) + " " + getText(R.string.relogin));
        } else {
            isOk = false;
        }
        return isOk;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSignDialog(ShareSignBean shareSignBean) {
        // Requests from H5 always proceed. Native requests also need priority id 2000105 to allow
        // the sign dialog.
        if (shareSignBean.isH5) {
            processingSignData();
        } else {
            if (DialogUtils.dialogIsShowForPriorityCfg(2000105)) {
                processingSignData();
            }
        }
    }

    /**
     * Pending share-sign reward type and amount. shareSignDialog sets them and
     * getShareSignRequestSuccess sends them in ShowRewardDialogEvent; a failed share or a
     * delivered reward resets the amount to 0.
     */
    private String willGetRewordTypeId;
    private long willGetReword = 0;
    private boolean swebviewIsShow = false;
    /**
     * hallReady and showOpenGuide form a handshake between finishGuideSuccess and
     * getFirstScreenCfgFinishedEvent. Whichever arrives second shows the open guide, and recLogout
     * resets both.
     */
    private boolean hallReady = false;
    private boolean showOpenGuide = false;


    private void showOpenGuide() {
        // Does nothing until Guide has counted at least CenterFg.MAIN_COUNT ready icons. The work
        // is posted to the bar's queue, so it runs after the current frame. Non-guests get the
        // qualifying guide when CenterFg.Qualifying is set.
        if(Guide.getInst().iconReady>=CenterFg.MAIN_COUNT){
            L.i(TAG,"showOpenGuide");
            navigitionBar.post(()-> {
                navigitionBar.selectTab(HomeActivity.TAB_CENTER);
                if(CenterFg.Qualifying&&!AppUtil.isGuest()){
                    centerFg.showOpenGuideQualifying();
                }else {
                    centerFg.showOpenGuide();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recShowRewardDialog(ShowRewardDialogEvent event) {
        // Events with an empty key or a count of 0 or less are ignored. With a usable config, the
        // bizId entry matching the event key picks a style by id. A share style opens the share
        // dialog. Any other style shows a red ticket dialog to non-guests that closes after 1000
        // ms. A missing config or no match falls back to the share dialog titled with get_success.
        if (event != null && !TextUtils.isEmpty(event.key) && event.count > 0) {
            if (GlobalData.sRewardDialogConfigBean != null
                    && GlobalData.sRewardDialogConfigBean.styles != null && GlobalData.sRewardDialogConfigBean.styles.size() > 0
                    && GlobalData.sRewardDialogConfigBean.bizId != null && GlobalData.sRewardDialogConfigBean.bizId.size() > 0) {
                boolean find = false;
                for (RewardDialogConfigBean.BizIdBean bean :
                        GlobalData.sRewardDialogConfigBean.bizId) {
                    if (TextUtils.equals(bean.key, event.key)) {
                        for (RewardDialogConfigBean.StylesBean stylesBean :
                                GlobalData.sRewardDialogConfigBean.styles) {
                            if (bean.styleId == stylesBean.id) {
                                find = true;
                                if (stylesBean.share) {
                                    showRewardShareDialog(stylesBean, bean.title, event.count);
                                } else {
                                    // A guest with a non-share style sees nothing. Because find is
                                    // already true, the fallback dialog below is skipped as well.
                                    if (!AppUtil.isGuest()) {
                                        Dialog dialog = new AddRedTicketDialog(this, event.count);
                                        dialog.show();
                                        HandlerUtil.getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        }, 1000);
                                    }
                                }
                            }
                        }
                    }
                }
                if (!find) {
                    showRewardShareDialog(null, ResourceUtils.getString(R.string.get_success), event.count);
                }
            } else {
                showRewardShareDialog(null, ResourceUtils.getString(R.string.get_success), event.count);
            }
        }
    }

    /**
     * Per-share reward amounts handed back by RewardShareDialog. shareSuccessRewardSuccess indexes
     * this list by the current share count.
     */
    private List<Integer> mCurShareRewardCountList;

    private void showRewardShareDialog(RewardDialogConfigBean.StylesBean stylesBean, String title, long count) {
        new RewardShareDialog(this, stylesBean, title, count, new RewardShareDialog.WxShareSuccessListener() {
            @Override
            public void onWxShareSuccess(List<Integer> redPack) {
                mCurShareRewardCountList = redPack;
                // The dialog reports a successful share here. The list is kept for
                // shareSuccessRewardSuccess, which then requests the reward.
                getPresenter().shareSuccessReward();
            }
        }).show();
        AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_DDD678D62L); // 其它浮层分享 点击
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageVideoState(String messageEvent) {
        Log.d(TAG, messageEvent);
        try {
            String posId = "";
            String eventName = "";
            if (messageEvent.contains("-")) {
                posId = messageEvent.split("-")[0];
                eventName = messageEvent.split("-")[1];
                if ("videoADReward".equals(eventName)) {
                    if (posId.equals("1412")
                            || posId.equals("1413")
                            || posId.equals("1414")) {

                        getPresenter().shareSuccessReward();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getRemindIncome(boolean isH5Call) {
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        // Without user info, H5 receives status -1 and no request is sent.
        if (userinfo == null) {
            DialogUtils.closeDialogToH5Status(false, -1);
            return;
        }
        Map<String, Object> shareParams = new HashMap<>();
        shareParams.put("appId", GameConfig.appId);
        shareParams.put("userId", "" + userinfo.getUserId());
        Observable<RemindIncomeBean> shareObservable =
                RetrofitManager.getInstance()
                        .getDefautService()
                        .remindIncome(shareParams)
                        .compose(TransformUtils.defaultSchedulers());


        // The KV store entry "alertConfig" holds display texts per reminder type.
        Map<String, String> params = new HashMap<>();
        params.put("key", "alertConfig");
        Observable<KvBean> kvObservable =
                RetrofitManager.getInstance()
                        .getDefautService()
                        .getKvBean(params)
                        .compose(TransformUtils.defaultSchedulers());

        // zip waits for both requests. Each config entry copies title, content and button onto the
        // first income item with the same type. Example: a config {type "friendPlay", title "T"}
        // gives title "T" to the first friendPlay item. The merged list is returned on the main
        // thread.
        Observable.zip(shareObservable, kvObservable, (result, bean) -> {
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(bean.data.val).getAsJsonArray();
            Gson gson = new Gson();
            KvGrowDialogConfigBean configBean;
            for (JsonElement user : jsonArray) {
                configBean = gson.fromJson(user, KvGrowDialogConfigBean.class);
                for (RemindIncomeBean.DataBean datum : result.data) {
                    if (TextUtils.equals(datum.type, configBean.type)) {
                        datum.title = configBean.title;
                        datum.content = configBean.content;
                        datum.button = configBean.button;
                        break;
                    }
                }
            }
            return result.data;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<RemindIncomeBean.DataBean>>() {
                    @Override
                    public void _onNext(List<RemindIncomeBean.DataBean> list) {
                        // Shown when priority id 2000106 allows it, or always when H5 asked.
                        if (DialogUtils.dialogIsShowForPriorityCfg(2000106) || isH5Call) {
                            // In test mode the server list is replaced by a single fixed sample
                            // item.
                            if (DialogUtils.sH5CallAppDialogTest) {
                                RemindIncomeBean.DataBean bb = new RemindIncomeBean.DataBean();
                                bb.type = "friendPlay";
                                bb.lastTime = 11111111;
                                bb.count = 1;
                                bb.money = 100;
                                bb.button = "button";
                                bb.content = "content";
                                list.clear();
                                list.add(bb);
                            }
                            GrowDialogManager.getInstance().showGrowDialog(list, HomeActivity.this);
                        }
                    }
                    @Override
                    public void _onError(String errorMessage) {
                        // Any failure in either request or in the merge reports status 1 to H5.
                        DialogUtils.closeDialogToH5Status(false, 1);
                    }
                });

    }

    public RelativeLayout getHomeRelativeLayout() {
        return homeRelativeLayout;
    }

    private RelativeLayout homeRelativeLayout;

    private void communicateH5() {
        // Requests the native button map first; clickTab later uses it through NativeBtnMapHelper.
        getPresenter().getNativeBtnMap();
        // 初始化swebview
        funWeb = findViewById(R.id.fun_webview_communicate);
        String realLoadUrl = WebViewUtils.assembleUrlIDs(mActivity, GameConfig.swebviewUrl);
        L.d(FunWebView.TAG, "init swebview load url: " + realLoadUrl);
        funWeb.loadUrl(realLoadUrl);
        funWeb.setCallback(new FunWebViewCallbackAdapter() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Each load error reloads the page.
                funWeb.reload();
            }
        });
    }

    private void clickTab(int position) {
        // Runs the action configured for the tab's button key through NativeBtnMapHelper, after
        // clickRedDot has run.
        switch (position) {
            case TAB_TASK:
                NativeBtnMapHelper.getInstance().action(this, "taskBtn");
                break;
            case TAB_CENTER:
                NativeBtnMapHelper.getInstance().action(this, "centerBtn");
                break;
            case TAB_MY:
                NativeBtnMapHelper.getInstance().action(this, "meBtn");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recOpenAppDialogEvent(OpenAppDialogEvent event) {
        if (event != null) {
            // 与h5直接打开浮层对应
            switch (event.dialogId) {
                case 2000101:
                    DialogUtils.showLevelUpPDialog(this);
                    break;
                case 2000102:
                    getPresenter().requestPopupLastdayreward();
                    break;
                case 2000103:
                    getPresenter().getEarningsSituation();
                    break;
                case 2000104:
                    getPresenter().getRecommendPrentice();
                    break;
                case 2000105:
                    EventBus.getDefault().post(new ShareSignBean(true));
                    break;
                case 2000106:
                    getRemindIncome(true);
                    break;
                case 10000002:
                    EventBus.getDefault().post(new EventHomeBean("POP_GAME_EARNINGS_DISMISS"));
                    break;
            }
        }
    }

    @Override
    public void guestSuccess(UserInfoResultBean info) {
        // A non-zero errCode shows "desc(code)" as a toast and stores nothing. On success, the
        // nickname is URL-decoded before it is stored, and the push and crash-report ids are set
        // to the new guest id.
        if (info.errCode != 0) {
            toast(info.errCode, info.errDesc);
        } else {
            info.data.nickName = com.dalsalia.protostar.util.Util.urlDecode(info.data.nickName);
            AbstractAllPush.initUser(String.valueOf(info.data.userId), "1");
            DataMgr.getInstance().setUserinfo(info);
            CrashReport.setUserId(String.valueOf(info.data.userId));
            DataMgr.getInstance().writeConfig(this);
            Guide.getInst().switchHall();
            Guide.getInst().switchSvNewbieRedBag();
        }
    }

    @Override
    public void loginForProtostarSuccess(ProtostarLoginDataBean protostarLoginDataBean) {
        // The login data is stored and written to disk before initLoginData reads it. isInitLogin
        // then stops NET_CONNECTED from logging in again. The LOGIN_READY post leads to
        // onLoginSuccess through recLoginSuccess.
        loginData = protostarLoginDataBean;
        DataMgr.getInstance().setLoginData(loginData);
        DataMgr.getInstance().writeConfig(this);
        initLoginData(loginData);
        isInitLogin = true;
        EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));
        EventBus.getDefault().post(new EventHomeBean(LOGIN_READY));
        // Base info is fetched for non-guest logins, and for guests in visitor new mode.
        if (protostarLoginDataBean.isGuest != 1 ||
                (AppUtil.isGuest() && VisitorAndGuiderMode.isVisitorNewMode())) {
            getPresenter().getProtostarUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recLoginSuccess(EventHomeBean event) {
        boolean loginSuc = TextUtils.equals(event.msgStrID, LOGIN_READY);
        loginSuc = loginSuc || TextUtils.equals(event.msgStrID, REFRESH_TOKEN_DONE);
        if (loginSuc) {
            onLoginSuccess();
        }
    }

    @Override
    public void loginForProtostarFail() {
        // Only forwards the failure as an EventHomeBean event; nothing else changes here.
        EventBus.getDefault().post(new EventHomeBean(LOGINFORPROTOSTARFAIL));
    }

    @Override
    public void visitorGameSuccess(GuestGameDataBean guestGameDataBean) {
    }

    @Override
    public void finishGuideSuccess() {
        // Both cached beans are marked non-newbie locally, and today's login share sign is marked
        // done so it is not requested again today.
        BaseUserInfoDataBean baseInfo = DataMgr.getInstance().getBaseInfoData();
        if (baseInfo != null) {
            baseInfo.isNewbee = 0;
        }
        ProtostarLoginDataBean protostarLoginDataBean = DataMgr.getInstance().getLoginData();
        if (protostarLoginDataBean != null) {
            protostarLoginDataBean.isNewbee = 0;
        }
        shareSignSetPref("LOGIN_SHARE_SIGN_DAY");
        Guide.getInst().switchHall();

        // Half of the open-guide handshake. If first-screen config already arrived, the guide
        // shows now; otherwise getFirstScreenCfgFinishedEvent shows it.
        if (hallReady) {
            showOpenGuide();
        } else {
            showOpenGuide = true;
        }
    }

    private boolean isInitLogin = false;

    @Override
    public void getProtostarUserInfoSuccess(BaseUserInfoDataBean baseUserInfoDataBean) {
        // Stored and written to disk before refreshBaseInfo, which may read it back from DataMgr.
        this.data = baseUserInfoDataBean;
        DataMgr.getInstance().setBaseInfoData(data);
        DataMgr.getInstance().writeConfig(this);
        refreshBaseInfo(data);
    }

    @Override
    public void startGameSuccess() {
    }

    @Override
    public void getProtostarRedPacketSuccess(GetRedPacketDataBean data) {
        // Ends the guide state and clears newbeeReward locally, then refreshes the info. Outside
        // guider new mode the task tab opens.
        Guide.getInst().guide = false;
        getPresenter().getProtostarUserInfo();
        BaseUserInfoDataBean baseInfo = DataMgr.getInstance().getBaseInfoData();
        if (baseInfo != null) {
            baseInfo.newbeeReward = 0;
        }
        DialogUtils.dismissBykey(DialogUtils.NEW_RED_BAG_OPENED_KEY);
        Guide.getInst().switchSvNewbieRedBag();
        EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));
        if (!VisitorAndGuiderMode.isGuiderNewMode()) {
            if (navigitionBar != null) {
                navigitionBar.selectTab(HomeActivity.TAB_TASK);
            }
        }

        // Posted sticky so subscribers that register later still receive the latest event.
        EventBus.getDefault().postSticky(new DispatchAchievementEvent(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFirstScreenCfgFinishedEvent(GetFirstScreenCfgFinishedEvent event) {
        // Creates the hidden web view, then completes the other half of the handshake: it shows
        // the guide when finishGuideSuccess came first, or marks the hall ready.
        communicateH5();

        if (showOpenGuide) {
            showOpenGuide = false;
            showOpenGuide();
        } else {
            hallReady = true;
        }
    }

    @Override
    public void openXtRedPackSuccess(XtRedPackBean.DataBean dataBean) {
        // Clears the pending system reward so the my tab does not open xtRedDialog again. The
        // result dialog's listener switches to the task tab.
        data.setHasSystemReward(0);
        if (myFg != null) {
            myFg.onShow();
        }
        final OpenXtRedDialog openXtRedDialog = new OpenXtRedDialog(this, dataBean.getRewardMoney());
        openXtRedDialog.show();
        openXtRedDialog.setOnselectTabListener(() -> navigitionBar.selectTab(HomeActivity.TAB_TASK));
    }

    @Override
    public void openXtRedPackFail() {
        // The reward flag is cleared on failure too, so the dialog does not reopen for this
        // reward.
        data.setHasSystemReward(0);
    }

    @Override
    public void getShareCountSuccess(OnlyCountBean.DataBean dataBean) {
        // The server's share count. shareSuccessRewardSuccess uses it as an index into the
        // per-share reward list.
        GlobalData.sCurShareCount = dataBean.count;
    }

    @Override
    public void shareSuccessRewardSuccess(OnlyCountBean.DataBean dataBean) {
        if (dataBean != null) {
            if (mCurShareRewardCountList != null && mCurShareRewardCountList.size() > 0) {
                int i;
                // The current share count indexes the reward list and is clamped to its last
                // entry. With [1, 2, 5], a count of 1 shows 2 and a count of 7 shows 5. The
                // server's new count is stored afterwards for the next share.
                if (GlobalData.sCurShareCount > mCurShareRewardCountList.size() - 1) {
                    i = mCurShareRewardCountList.get(mCurShareRewardCountList.size() - 1);
                } else {
                    i = mCurShareRewardCountList.get(GlobalData.sCurShareCount);
                }
                final Dialog dialog = new AddRedTicketDialog(this, i);
                dialog.show();
                HandlerUtil.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, 1000);
            }
            GlobalData.sCurShareCount = dataBean.count;
        }
    }

    @Override
    public void adSuccessRewardSuccess(OnlyCountBean.DataBean dataBean) {
        // Passes the new count on as a RequestRewardLastBean event.
        EventBus.getDefault().post(new RequestRewardLastBean("requestRewardLast", dataBean.count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRequestRewardInfoLaste(String messageEvent) {
        L.d("hhh", messageEvent);
        // Only the exact string "adSuccessRewardSuccess-1432" triggers the ad reward request.
        if ("adSuccessRewardSuccess-1432".equals(messageEvent)) {
            getPresenter().adSuccessReward();
        }
    }

    @Override
    public void getRewardDialogConfigSuccess(KvBean.DataBean dataBean) {
        if (dataBean != null) {
            try {
                // Malformed JSON leaves the previous config in place. recShowRewardDialog then
                // falls back to the generic share dialog when no config is set.
                RewardDialogConfigBean configBean = new Gson().fromJson(dataBean.val, RewardDialogConfigBean.class);
                GlobalData.sRewardDialogConfigBean = configBean;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getShareSignSuccess(ShareSignResultBean shareSignDataBean) {
        // The result is cached as JSON in preferences, where processingSignData reads it. The
        // dialog opens now only when no version info is pending.
        String shareSignResultStr = GjsonUtil.GsonString(shareSignDataBean);
        PrefUtils.setShareSignResultInfo(this, shareSignResultStr);
        if (!UpdateVersion.isHasVersionInfo(this)) {
            processingSignData();
        }
    }

    @Override
    public void getKvPopupsettingSuccess(KvBean.DataBean dataBean) {
        onResponsePopupsettingCode(dataBean);
    }

    @Override
    public void getShareSignRequestSuccess() {
        EventBus.getDefault().post(new EventHomeBean("REFRESH_URL"));
        // Sends the reward that shareSignDialog remembered, closes the sign dialog and resets the
        // pending amount.
        EventBus.getDefault().post(new ShowRewardDialogEvent(willGetRewordTypeId, willGetReword));
        DialogUtils.dismissBykey(DialogUtils.SHARE_SIGN_KEY);
        willGetReword = 0;
    }

    @Override
    public void remindEnsureSuccess() {
    }

    @Override
    public void requestPopupLastdayrewardSuccess(PopupLastDayRewardBean.DataBean dataBean) {
        onResponsepopupLastdayreward(dataBean);
    }

    @Override
    public void getEarningsSituationSuccess(GetEarningsSituation.DataBean data) {
        // Outside test mode, a missing result, no friends or a tribute reward of 0 or less reports
        // status 0 to H5 and shows nothing.
        if (!DialogUtils.sH5CallAppDialogTest && (data == null
                || data.friends == null
                || data.friends.size() <= 0
                || data.tributeReward <= 0)) {
                DialogUtils.closeDialogToH5Status(false, 0);
                return;
        }
        new EarningsSituationDialog(mContext, data.tributeReward, data.tributeFriendNum, data.friends).show();
        AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_JMLXN5OSGP);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBindWx(BindWxBean bean) {
        Log.e(TAG, "onEventBindWx");
        getPresenter().getProtostarUserInfo();
    }

    @Override
    public void getRecommendPrenticeSuccess(GetRecommendPrentice.DataBean dataBean) {
        // The day's time is stored only when the dialog shows. An empty answer leaves todayFrist
        // true, so the next hall click today asks again.
        if (!DialogUtils.sH5CallAppDialogTest && (dataBean == null || dataBean.hasApprentice != 1)) {
            DialogUtils.closeDialogToH5Status(false, 0);
            return;
        }
        PrefUtils.setTime(this, "recommendPrenticeLastday");
        new RecommendPrenticeDialog(mContext
                        , dataBean.headUrl, dataBean.name, dataBean.tributeReward).show();
        AppUtil.dataLog(AppDataLogCode.WDT00Y4HF_JDQAMELRKW_YZ20FDCN0C);
    }

    @Override
    public void getNativeBtnMapSuccess(KvBean.DataBean dataBean) {
        // Malformed or empty config leaves the previous button map in place.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.val)) {
            try {
                NativeBtnMap configBean = new Gson().fromJson(dataBean.val, NativeBtnMap.class);
                GlobalData.sNativeBtnMap = configBean;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getNoShowShareBtnIdSuccess(KvBean.DataBean data) {
        if (data != null && !TextUtils.isEmpty(data.val)) {
            try {
                // Malformed or empty config keeps the previous id list.
                GlobalData.sNoShowShareBtnIds = new Gson().fromJson(data.val, new TypeToken<List<NoShowShareBtnId>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getFriendsHelpSigninSuccess(KvBean.DataBean data) {
        if (data != null && !TextUtils.isEmpty(data.val)) {
            try {
                FriendsHelp configBean = new Gson().fromJson(data.val, FriendsHelp.class);
                // friendsHelp set to true stops shareSignDialog from offering any sign entry.
                GlobalData.sFriendsHelpSignin = configBean.friendsHelp;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getDialogPriorityCfgSuccess(KvBean.DataBean data) {
    }

    @Override
    public void getCalendarRemindCfgSuccess(KvBean.DataBean data) {
        if (data != null && !TextUtils.isEmpty(data.val)) {
            try {
                // Malformed or empty config keeps the previous calendar reminder settings.
                CalendarRemind configBean = new Gson().fromJson(data.val, CalendarRemind.class);
                GlobalData.sCalendarRemind = configBean;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通用显示获取红包dialog
     *
     * @param money  红包数
     * @param tvTime 显示时间
     */
    public void showRedPacket(final String money, long delayMillis) {
        // delayMillis: milliseconds before auto-dismiss.
        final Dialog dialog = new AddRedTicketDialog(this, money);
        dialog.show();
        HandlerUtil.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, delayMillis);
    }

    private void toast(int errCode, String errDesc) {
        // Formats errors as "desc(code)"; for example "Failed" and 1003 show "Failed(1003)".
        toast(errDesc + "(" + errCode + ")");
    }

    private void toast(String errDesc) {
        Toast.makeText(this, errDesc, Toast.LENGTH_SHORT).show();
    }

    public void back2App() {
        // Reloads the task page only when the task tab is current, then always hands the event to
        // the center fragment.
        if (mCurPosition == TAB_TASK) {
            if (taskFg != null) {
                taskFg.reloadUrl();
            }
        }
        if (centerFg != null) {
            centerFg.back2App();
        }
    }

    @Override
    protected boolean enableStatusBar() {
        return true;
    }

    /**
     * On logout, a hidden red-dot event is posted for each of eight keys. Each one goes back
     * through onRecReddotEvent, which stores it and clears the bar for "me", "hall" and "task".
     * The reminders version is reset, any web dialog is closed and a guest login starts. The guide
     * handshake and isViewCreate are reset, and home reopens on the center tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recLogout(LogoutEvent event) {
        //重置红点
        List<ReminderDataItemBean> reddotList = new ArrayList<>();
        reddotList.add(new ReminderDataItemBean("me", false));
        reddotList.add(new ReminderDataItemBean("hall", false));
        reddotList.add(new ReminderDataItemBean("task", false));
        reddotList.add(new ReminderDataItemBean("wallet", false));
        reddotList.add(new ReminderDataItemBean("invite", false));
        reddotList.add(new ReminderDataItemBean("withdraw", false));
        reddotList.add(new ReminderDataItemBean("message", false));
        reddotList.add(new ReminderDataItemBean("withdraw_record", false));
        for (ReminderDataItemBean bean : reddotList) {
            EventBus.getDefault().post(new DispatchReddotEvent(bean));
        }
        if (GlobalData.sWebViewDialog != null) {
            GlobalData.sWebViewDialog.dismiss();
        }
        GlobalRedDotTask.remindersVersion = 0;
        Guide.getInst().logout();
        getPresenter().guestLogin(this);
        hallReady = false;
        showOpenGuide = false;
        isViewCreate = false;

        AppUtil.openHomeSeletedPage(this, HomeActivity.TAB_CENTER);
    }


    private DownloaderProgressDialog downloaderProgressDialog;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloaderEvent(DownloaderEvent event) {
        // Dialog code 1 asks for confirmation, code 2 shows progress, and any other code is
        // ignored. The progress dialog is created once and reused while it is open. Its dismiss
        // listener clears the field so that the next event builds a new one.
        if (event.getDialogCode() == 1) {
            DialogUtils.showDownloaderReconfirmDialog(this, event);
        } else if (event.getDialogCode() == 2) {
            if (downloaderProgressDialog == null) {
                downloaderProgressDialog = new DownloaderProgressDialog(this, event);
                downloaderProgressDialog.setOnDismissListener(dialog -> {
                    downloaderProgressDialog = null;
                });
            }
            downloaderProgressDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFolderPageCloseEvent(FolderPageCloseEvent event) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        L.d("BaseActivity onRequestPermissionsResult()", "requestCode:" + requestCode);
        // Only request code 1112 is handled here. EasyPermissions receives the results, and the
        // play-method dialog opens once any result arrives.
        switch (requestCode) {
            case 1112:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                if (grantResults.length >= 1) {
                    AloneHttpRequest.getInst().showPlayMethodDialog(this);
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        L.d(TAG, "onPermissionsDenied requestCode:" + requestCode + " perms.size():" + perms.size());
        // A denial for request code 1112 also opens the play-method dialog.
        switch (requestCode) {
            case 1112:
                AloneHttpRequest.getInst().showPlayMethodDialog(this);
                break;
        }
    }

    private void checkUpdate() {
        // The callback only logs. Any update UI comes from UpdateVersion itself.
        UpdateVersion.checkVersion(this, Update.EntryType.centerFg, new UpdateVersion.UpdateVersionListener() {
            @Override
            public void callback() {
                L.d(TAG, "checkUpdate callback=====");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinRoomEvent(JoinRoomEvent event) {
        L.d("JoinRoomEvent","recEvent");
        // A non-empty room id closes the number input dialog, if one is open, and opens the room
        // game with an empty first argument.
        if( event!= null && !TextUtils.isEmpty(event.roomId)){
            L.d("JoinRoomEvent","invoke ");
            if(event.numberPanel!=null&&event.numberPanel.getInputNumberDialog()!=null ){
                event.numberPanel.getInputNumberDialog().dismiss();
            }
            AppUtil.openXiongMaoRoomGame(this, "", event.roomId);
        }else{
            L.d("JoinRoomEvent",event==null?"event == null":"roomId = "+event.roomId );
        }
    }

    private void preloadFeedAD(){
        // A new preload slot is built only when none exists or when no feed ad is held for the
        // slot's id. The ViewGroup with an empty onLayout is only a container for the load call.
        // H5 is told -1 when no ad is found and 0 when an ad shows.
        if( MyApp.preAdSlot==null || !NewsFeedAD.hasNewsFeedAD(MyApp.preAdSlot.getmId())){
            MyApp.preAdSlot = new ADSlot.Builder()
                    .setAppId(ConstString.adAppId)
                    .setPreload(true)
                    .setAppKey(ConstString.adAppKey)
                    .setMid(ConstString.h5FeedAd)
                    .setImageAcceptedSize(640, 320)
                    .build();
            Log.d(TAG, "onPreFeedAD");
            ViewGroup viewGroup = new ViewGroup(this) {
                @Override
                protected void onLayout(boolean changed, int l, int t, int r, int b) {

                }
            };
            new NewsFeedAD().loadNewsFeedAD(this, viewGroup, MyApp.preAdSlot, new NewsFeedADListener() {
                @Override
                public void onNoAD(ADError adError) {
                    feedAdStatusToH5(-1);
                    Log.e(TAG, "onPreNoAD " + adError.getMessage());
                }

                @Override
                public void onFeedADLoaded(INewsFeedAD iNewsFeedAD) {
                    Log.d(TAG, "onPreFeedADLoaded ");
                }

                @Override
                public void onADCreativeClick(View view) {
                    Log.d(TAG, "onPreADCreativeClick");
                }

                @Override
                public void onADShow() {
                    feedAdStatusToH5(0);
                    Log.d(TAG, "onPreADShow");
                }
            });
        }

    }
    private void feedAdStatusToH5(int feedAdStatus) {
        // Wraps the status, and a data value of "1", in JSON for the cdFeedAdStatus JS callback.
        // Nothing is sent while funWeb is null.
        Gson gson = new Gson();
        JsCallBackResultBean resultJson = new JsCallBackResultBean();
        resultJson.status = String.valueOf(feedAdStatus);
        resultJson.data = "1";
        String result = WebViewUtils.assembleJSResultTwo("cdFeedAdStatus", gson.toJson(resultJson));
        Log.d(TAG, "webviewUtil onMessage:" + result);
        if(HomeActivity.funWeb!=null){
            WebViewUtils.evaluateJS(HomeActivity.funWeb, result);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_STEP_COUNTER:
                // The sensor value is a float total; the cast to int drops any fraction.
                currentStepCount= (int)event.values[0];
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
