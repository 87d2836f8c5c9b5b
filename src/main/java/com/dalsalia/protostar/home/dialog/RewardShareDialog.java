/*
 * Shows a reward dialog that cannot be cancelled by the user. Its reward total rolls up as an
 * animated counter, and it has a share-or-ad button and an invite button whose layout, text,
 * colours and visibility come from a RewardDialogConfigBean.StylesBean. The constructor stores the
 * inputs and registers with EventBus, then onCreate inflates the layout. initViews picks one of
 * two button layouts and applies the config, and initListener then wires the clicks onto the
 * buttons chosen there. Once HomeActivity.registerDay reaches the config's ADLimit, the share
 * button plays a video ad instead of sharing. A RewardInfoLastBean event adds its num to the shown
 * total, and AppUtil.dataLog records tracking at open, show, click and close.
 */
package com.dalsalia.protostar.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.RewardDialogConfigBean;
import com.dalsalia.protostar.bean.eventbusbean.RewardInfoLastBean;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppActivityCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DensityUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.NoFastClickUtils;
import com.dalsalia.protostar.util.ResourceUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.AdverSDK;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.List;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  弹窗-领取奖励+邀请好友（按配置做AB实验）
 *
 */

public class RewardShareDialog extends Dialog {
    /**
     * Used for dialog creation, dp conversion and loading; both share paths cast it to Activity,
     * so those clicks need an Activity context.
     */
    private Context mContext;
    /**
     * May be null, and most reads guard for that; initViews may replace its shareBtn with ADBtn,
     * so later reads of shareBtn see the ad config.
     */
    private  RewardDialogConfigBean.StylesBean mStylesBean;
    private ImageView iv;
    private SVGAImageView sv;
    private TextView tv_title;
    /**
     * After initViews this points at whichever of the normal or reverse share layouts is kept
     * visible.
     */
    private LinearLayout ll_share_btn;
    private LinearLayout ll_invite_btn;
    private TextView tv_share_top_content;
    private TextView tv_share_bottom_tips;
    private TextView tv_invite_content;
    private String mTitle;
    private RollingTextView tv_reward_count;

    /**
     * Base reward shown at creation; event amounts are added to it rather than replacing it.
     */
    private long mRewardCount;
    /**
     * Set once in initViews from isAD(); the share click reads it to choose between a video ad and
     * a share.
     */
    private boolean mIsAD = false;
    private WxShareSuccessListener mListener;
    public RewardShareDialog(@NonNull Context context, RewardDialogConfigBean.StylesBean bean, String title, long rewardCount, WxShareSuccessListener listener) {
        super(context, R.style.MyAnimDialogwithbc);
        this.mContext=context;
        mStylesBean=bean;
        mTitle=title;
        this.mRewardCount=rewardCount;
        this.mListener=listener;
        // Back key and outside taps cannot close the dialog, so it closes only through the close
        // button or code calling dismiss.
        setCancelable(false);
        // Registration happens at construction, before onCreate; the close-button handler is the
        // place that unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_sign_reward);
        // initViews must run before initListener, because the click handlers are attached to the
        // button layouts that initViews selects.
        initViews();
        initListener();
        setDialogwh();

        // The open event is logged only when the config names one.
        if (mStylesBean!=null&&!TextUtils.isEmpty(mStylesBean.openDotCfg)){
            AppUtil.dataLog(mStylesBean.openDotCfg);
        }
    }

    private void initViews() {
        tv_title= findViewById(R.id.tv_title);
        tv_title.setText(mTitle);
        tv_reward_count= findViewById(R.id.tv_reward_count);
        // Declaring the digit order lets the view scroll each digit through 0-9, with a
        // carry-style upward roll over 3000 ms.
        tv_reward_count.addCharOrder("0123456789");
        tv_reward_count.setAnimationDuration(3000);
        tv_reward_count.setCharStrategy(Strategy.CarryBitAnimation(Direction.SCROLL_UP));
        tv_reward_count.setText(""+mRewardCount);

        iv=findViewById(R.id.iv);
        sv=findViewById(R.id.sv);
        //按配置选择正常或反转的按钮布局，隐藏另一套
        if (mStylesBean!=null&&mStylesBean.reverseBtn){
            // Each branch hides the variant it does not use and then reassigns the field to the
            // one it keeps; with reverseBtn true, the _reverse layouts stay visible.
            ll_share_btn = findViewById(R.id.ll_share_btn);
            ll_share_btn.setVisibility(View.GONE);
            ll_share_btn =findViewById(R.id.ll_share_btn_reverse);
            ll_invite_btn = findViewById(R.id.ll_invite_btn);
            ll_invite_btn.setVisibility(View.GONE);
            ll_invite_btn =  findViewById(R.id.ll_invite_btn_reverse);
        }else{
            ll_share_btn = findViewById(R.id.ll_share_btn_reverse);
            ll_share_btn.setVisibility(View.GONE);
            ll_share_btn = findViewById(R.id.ll_share_btn);
            ll_invite_btn =  findViewById(R.id.ll_invite_btn_reverse);
            ll_invite_btn.setVisibility(View.GONE);
            ll_invite_btn = findViewById(R.id.ll_invite_btn);
        }

        // isAD() returns false for a null config, so dereferencing mStylesBean here is guarded.
        if (isAD()){
            mIsAD=true;
            // Swapping in ADBtn makes the show, showDotCfg, adDouble, pos and posId checks below
            // use the ad button's settings.
            mStylesBean.shareBtn=mStylesBean.ADBtn;
            //看广告展现ab
            AppUtil.dataLog("4UO221R6OC","78V38U7KYN","BEO946BGZQ");
        }

        // A hidden share button logs no show event; a visible one logs showDotCfg when set.
        if (mStylesBean!=null&&mStylesBean.shareBtn!=null && !mStylesBean.shareBtn.show) {
            ll_share_btn.setVisibility(View.GONE);
        }else if (mStylesBean!=null&&mStylesBean.shareBtn!=null&& !TextUtils.isEmpty(mStylesBean.shareBtn.showDotCfg)){
            AppUtil.dataLog(mStylesBean.shareBtn.showDotCfg);
        }

        if (mStylesBean != null && mStylesBean.inviteBtn != null && !mStylesBean.inviteBtn.show) {
            ll_invite_btn.setVisibility(View.GONE);
        }

        //高度调整
        if (ll_invite_btn.getVisibility() == View.VISIBLE &&
                ll_share_btn.getVisibility() != View.VISIBLE) {
            // When only the invite button remains, its top margin is set to 118dp, converted to
            // pixels for the screen density; the cast assumes a LinearLayout parent.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ll_invite_btn.getLayoutParams();
            params.setMargins(0,DensityUtils.dp2px(mContext,118),0,0);
            ll_invite_btn.setLayoutParams(params);
        }

        //根据配置赋值数据
        if (mStylesBean!=null){
            // The text views are taken from the same normal or reverse variant as the buttons, so
            // styling lands on the visible layout.
            tv_share_top_content=mStylesBean.reverseBtn? findViewById(R.id.tv_share_top_content_reverse): findViewById(R.id.tv_share_top_content);
            tv_share_bottom_tips=mStylesBean.reverseBtn? findViewById(R.id.tv_share_bottom_tips_reverse): findViewById(R.id.tv_share_bottom_tips);
            tv_invite_content=mStylesBean.reverseBtn? findViewById(R.id.tv_invite_content_reverse):findViewById(R.id.tv_invite_content);
        }

        // A missing nested config object or a colour string Color.parseColor rejects throws here;
        // the catch stops the remaining styling but keeps whatever was already applied.
        try {
            //替换TopShareBtn文案
            if (mStylesBean!=null){
                // When ConstString.isTiShen is set, a fixed drawable replaces the remote image,
                // the red-packet view is hidden and the texts below are fixed.
                if (ConstString.isTiShen){
                    sv.setImageDrawable(ResourceUtils.getDrawable(R.drawable.tishen_reward_dialog_center));
                    findViewById(R.id.popup_sign_btn_redpacket).setVisibility(View.GONE);
                }else if (!TextUtils.isEmpty(mStylesBean.png)){
                    GlideLoader.getInstance().loadRemote(mStylesBean.png,iv,null);
                }else {
                    GlideLoader.getInstance().loadRemoteSvga(MyApp.mContext, mStylesBean.svga,iv,sv,null);
                }

                if (ConstString.isTiShen){
                    tv_share_top_content.setText("分享给好友");
                }else {
                    tv_share_top_content.setText(mStylesBean.shareBtn.style.topContent.text);
                }

                // Colours and boldness still come from the config in both branches.
                tv_share_top_content.setTextColor(Color.parseColor(mStylesBean.shareBtn.style.topContent.textColor));
                tv_share_top_content.getPaint().setFakeBoldText(mStylesBean.shareBtn.style.topContent.bold);
                if (ConstString.isTiShen){
                    tv_share_bottom_tips.setText("有机会再领一次奖励");
                }else{
                    tv_share_bottom_tips.setText(mStylesBean.shareBtn.style.bottomTips.text);
                }

                tv_share_bottom_tips.setTextColor(Color.parseColor(mStylesBean.shareBtn.style.bottomTips.textColor));
                tv_share_bottom_tips.getPaint().setFakeBoldText(mStylesBean.shareBtn.style.bottomTips.bold);

                if (ConstString.isTiShen){
                    // Html.fromHtml turns the font tag into a coloured span on the second phrase.
                    String string="邀请好友,狂<font color='#FFDD00'>赚礼券</font>";
                    tv_invite_content.setText(Html.fromHtml(string));
                }else{
                    tv_invite_content.setText(mStylesBean.inviteBtn.style.content.text);
                }

                tv_invite_content.setTextColor(Color.parseColor(mStylesBean.inviteBtn.style.content.textColor));
                tv_invite_content.getPaint().setFakeBoldText(mStylesBean.inviteBtn.style.content.bold);
            }
        }catch (RuntimeException e){
            //配置缺失或资源加载异常时忽略
        }

        //看广告获取2倍奖励
        if (mStylesBean!=null&&mStylesBean.shareBtn!=null&&mStylesBean.shareBtn.adDouble){
            AppUtil.dataLog("4UO221R6OC","78V38U7KYN","ZNOB6IVMY4");
        }
    }

    /**
     * 订阅方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestRewardInfoLast(RewardInfoLastBean event) {
        // Only this event type is handled. With mRewardCount 100 and event.num 50, the counter
        // rolls to "150".
        if ("onResponseRewardInfoLast".equals(event.type)) {
            tv_reward_count.setText(""+ (event.num + mRewardCount));
            if (mStylesBean!=null&&mStylesBean.shareBtn!=null&&mStylesBean.shareBtn.adDouble){
                // INVISIBLE keeps the button's space in the layout, unlike GONE, so the other
                // views do not shift.
                ll_share_btn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True when the registration day count reaches the limit, for example registerDay 3 with
     * ADLimit 3; a null config gives false.
     */
    private boolean isAD(){
        if (mStylesBean==null) return false;
        Log.d("RewardDialog","login info registerDay:"+HomeActivity.registerDay+"ADLimit:"+mStylesBean.ADLimit);
        return HomeActivity.registerDay>=mStylesBean.ADLimit;

    }

    private void initListener() {
        // Logs the close-button event, dismisses and then unregisters from EventBus.
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            if (mStylesBean!=null&&!TextUtils.isEmpty(mStylesBean.closeBtnDotCfg)){
                AppUtil.dataLog(mStylesBean.closeBtnDotCfg);
            }
            dismiss();
            EventBus.getDefault().unregister(this);
        });

        // Runs on every dismissal, so pressing the close button logs both closeBtnDotCfg and
        // closeDotCfg.
        setOnDismissListener(dialog -> {
            if (mStylesBean!=null&&!TextUtils.isEmpty(mStylesBean.closeDotCfg)){
                AppUtil.dataLog(mStylesBean.closeDotCfg);
            }
        });

        ll_share_btn.setOnClickListener(v -> {
            // Taps that NoFastClickUtils.validClick(500) rejects do nothing, which keeps rapid
            // repeat taps from starting a second share or ad.
            if (NoFastClickUtils.validClick(500)){
                // The loading indicator is shown before either path and is not hidden in this
                // class.
                DialogUtils.showLoading(mContext);
                if (mIsAD){
                    if (mStylesBean!=null&&mStylesBean.shareBtn!=null){
                        AdverSDK.clickGameAdByPos(mStylesBean.shareBtn.posId);
                        // The ad key joins pos and posId with a dash, for example pos "sign" and
                        // posId 12 give "sign-12".
                        AdvManager.getInstance().playVideoAd(mStylesBean.shareBtn.pos+"-"+mStylesBean.shareBtn.posId);

                        //看广告获取2倍奖励点击
                        if (mStylesBean.shareBtn.adDouble){
                            AppUtil.dataLog("4UO221R6OC","78V38U7KYN","AA4YWD4085");
                        }
                    }
                }else {//默认分享
                    // Defaults are replaced from shareCfg split on single spaces. For "a b", a and
                    // b are used; a single token keeps the defaults, and extra tokens are ignored.
                    String shareFunId="dJIMiine";
                    String shareBtnId="AVDGJDcP";
                    if (mStylesBean!=null&&mStylesBean.shareBtn!=null&&!TextUtils.isEmpty(mStylesBean.shareBtn.shareCfg)){
                        String[] split=mStylesBean.shareBtn.shareCfg.split(" ");
                        if (split.length>1){
                            shareFunId=split[0];
                            shareBtnId=split[1];
                        }
                    }
                    //替身包
                    if (ResourceUtils.isTiShen()){
                        shareFunId="VFOensya";
                        shareBtnId="XjhhGDyj";
                    }
                    ShareUtil shareUtil = new ShareUtil(shareFunId, shareBtnId, "9", (Activity)mContext).setCallback((isSuccess, error, errorMsg) -> {
                        ShareUtil.commonToast(mContext,isSuccess,errorMsg);
                        // Only a successful share notifies the listener; the toast is shown either
                        // way.
                        if (isSuccess){
                            if (mListener!=null){
                                // On success the listener receives the redPack list of the share
                                // button config in use, or null when the dialog has none.
                                mListener.onWxShareSuccess(mStylesBean!=null&&mStylesBean.shareBtn!=null&&mStylesBean.shareBtn.style!=null
                                        &&mStylesBean.shareBtn.style.topContent!=null?mStylesBean.shareBtn.style.topContent.redPack:null);
                            }
                        }
                    });
                    shareUtil.share();

                    // The click is logged right after the share starts, whatever its outcome.
                    if (mStylesBean!=null&&mStylesBean.shareBtn!=null&&!TextUtils.isEmpty(mStylesBean.shareBtn.clickDotCfg)){
                        AppUtil.dataLog(mStylesBean.shareBtn.clickDotCfg);
                    }
                }
            }
        });
        ll_invite_btn.setOnClickListener(v -> {
            if (NoFastClickUtils.validClick(500)){
                //邀请：有跳转配置则跳转，否则分享
                if (isJump()){
                    // isJump has already checked the whole chain down to content.jump, so no null
                    // checks are needed here.
                    AppUtil.onModuleEvent(mContext,mStylesBean.inviteBtn.style.content.jump);
                }else {
                    // With the flag set, the invite button opens an activity instead of sharing.
                    if (ConstString.isTiShen){
                        AppUtil.openActivity(mContext,AppActivityCode.invitaPhoneActivityCode);
                    }else {
                        DialogUtils.showLoading(mContext);
                        // Same id defaults and shareCfg override rules as the share button, but a
                        // different default button id.
                        String shareFunId="dJIMiine";
                        String shareBtnId="jBcq1rzN";
                        if (mStylesBean!=null&&mStylesBean.inviteBtn!=null&&!TextUtils.isEmpty(mStylesBean.inviteBtn.shareCfg)){
                            String[] split=mStylesBean.inviteBtn.shareCfg.split(" ");
                            if (split.length>1){
                                shareFunId=split[0];
                                shareBtnId=split[1];
                            }
                        }

                        if (ResourceUtils.isTiShen()){
                            shareFunId="VFOensya";
                            shareBtnId="XjhhGDyj";
                        }
                        ShareUtil shareUtil = new ShareUtil(shareFunId, shareBtnId, "9", (Activity)mContext).
                                setCallback((isSuccess, error, errorMsg) -> ShareUtil.commonToast(mContext,isSuccess,errorMsg));
                        shareUtil.share();
                    }
                }

                // Logged after any of the three invite paths, as long as clickDotCfg is set.
                if (mStylesBean!=null&&mStylesBean.inviteBtn!=null&&!TextUtils.isEmpty(mStylesBean.inviteBtn.clickDotCfg)){
                    AppUtil.dataLog(mStylesBean.inviteBtn.clickDotCfg);
                }
            }
        });
    }

    /**
     * True only when every object from the config down to a non-empty content.jump is present.
     */
    private boolean isJump(){
        return mStylesBean!=null&&mStylesBean.inviteBtn!=null&&mStylesBean.inviteBtn.style!=null&&mStylesBean.inviteBtn.style.content!=null&&
                !TextUtils.isEmpty(mStylesBean.inviteBtn.style.content.jump);
    }

    private void setDialogwh() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        getWindow().setAttributes(p);
        dialogWindow.setAttributes(p);
    }

    /**
     * Receives the redPack list of the share button's topContent, or null when the config lacks
     * it.
     */
    public interface WxShareSuccessListener{
        void onWxShareSuccess(List<Integer> data);
    }
}
