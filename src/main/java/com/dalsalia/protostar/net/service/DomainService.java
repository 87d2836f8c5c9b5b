/*
 * Declares the Retrofit endpoints of the app's own backend. Each method returns a cold Observable
 * that performs one HTTP request per subscription. The return type decides which TransformUtils
 * transformer fits: Result types fit dataSchedulers, JsonObject fits jsonSchedulers, and plain
 * RBResponse fits defaultSchedulers. Several paths are declared more than once with different
 * parameter or result types, so the caller picks the parsed shape by picking the method. Paths
 * start with a slash, so they resolve against the host of the base URL and drop any path the base
 * URL carries.
 */
package com.dalsalia.protostar.net.service;

import com.google.gson.JsonObject;
import com.dalsalia.protostar.bean.AdvCfgResultBean;
import com.dalsalia.protostar.bean.AdvRewardResultBean;
import com.dalsalia.protostar.bean.BaseBean;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.CommonBean;
import com.dalsalia.protostar.bean.CommonrewardBaseBean;
import com.dalsalia.protostar.bean.ConfigCommonRewardBean;
import com.dalsalia.protostar.bean.GetAnnunciateApiBean;
import com.dalsalia.protostar.bean.GetEarningsSituation;
import com.dalsalia.protostar.bean.GetRecommendPrentice;
import com.dalsalia.protostar.bean.GetRedPacketDataBean;
import com.dalsalia.protostar.bean.GuestGameDataBean;
import com.dalsalia.protostar.bean.GuestGameResultBean;
import com.dalsalia.protostar.bean.HometownBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.NoticeFriendBean;
import com.dalsalia.protostar.bean.OnlyCountBean;
import com.dalsalia.protostar.bean.PersonalCfgResultBean;
import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.RedPackLineBean;
import com.dalsalia.protostar.bean.RegisterConfigBean;
import com.dalsalia.protostar.bean.RemindIncomeBean;
import com.dalsalia.protostar.bean.RewardBean;
import com.dalsalia.protostar.bean.RewardInfoV2Bean;
import com.dalsalia.protostar.bean.ShareCfgBean;
import com.dalsalia.protostar.bean.ShareSignResultBean;
import com.dalsalia.protostar.bean.StepInfoBean;
import com.dalsalia.protostar.bean.ThirdGameResultBean;
import com.dalsalia.protostar.bean.ThirdGameTokenBean;
import com.dalsalia.protostar.bean.UpdateResultBean;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.UserMessageBean;
import com.dalsalia.protostar.bean.UserRedPackChangeBean;
import com.dalsalia.protostar.bean.ValidphoneResultBean;
import com.dalsalia.protostar.bean.VitalityResultBean;
import com.dalsalia.protostar.bean.WalletCopyLinksBean;
import com.dalsalia.protostar.bean.WalletCopyTextBean;
import com.dalsalia.protostar.bean.WechatInfoBean;
import com.dalsalia.protostar.bean.XtRedPackBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.objectboxbean.NoticeBean;
import com.dalsalia.protostar.net.bean.Result;
import com.dalsalia.protostar.util.share.BaseShareCfg;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DomainService {

    /**
     * 绑定手机号
     */

    @POST("/ump/v1/user/bind")
    Observable<CommonBean> bindPhone(@Body Map<String, Object> params);

    /**
     * 领取首次登陆，上一天/周的奖励
     */
    @GET("/psgrowth/v1/popup/lastdayreward")
    Observable<Result<PopupLastDayRewardBean.DataBean>> requestPopupLastdayreward(@QueryMap Map<String, String> map);

    /**
     * 判断手机号是否绑定过
     */
    @GET("/psaccount/v1/user/baseinfo")
    Observable<Result<UserMessageBean.DataBean>> getBaseUserInfo(@QueryMap Map<String, Object> map);

    /**
     * 获取闪屏广告地址
     */
    @GET("/protostaradmin/v1/api/custompage/startup")
    Observable<JsonObject> getFlashAdverUrl(@QueryMap Map<String, Object> map);

    /**
     * 获取闪屏广告的配置
     */
    @GET("/psconfig/v1/kv")
    Observable<Result<KvBean.DataBean>> getKv(@QueryMap Map<String, String> map);

    /**
     * 获取闪屏广告的配置
     */
    @GET("/psconfig/v1/kv")
    Observable<KvBean> getKvBean(@QueryMap Map<String, String> map);

    /**
     * 获取任务页面配置
     */
    @GET("/psconfig/v1/kv")
    Observable<Result<KvBean.DataBean>> getTaskPageCfg(@QueryMap Map<String, String> map);

    /**
     * 获取分享说明
     */
    @GET("/psgrowth/v1/share/config")
    Observable<ShareCfgBean> getShareConfig();

    /**
     * 分享成功记录
     */
    @GET("/pstask/v1/share/count")
    Observable<Result<OnlyCountBean.DataBean>> getShareCount(@QueryMap Map<String, String> map);

    /**
     * 获取分享md5
     *
     */
    @GET("/psgrowth/v1/share/income")
    Observable<Result<String>> getShareMd5(@QueryMap Map<String, Object> map);

    /**
     * 分享签到
     */
    @GET("/pstask/v2/signin/info")
    Observable<ShareSignResultBean> getShareSign(@QueryMap Map<String, String> map);

    /**
     * 签到
     */
    @GET("/pstask/v1/signin/sign")
    Observable<JsonObject> getShareSignRequest(@QueryMap Map<String, String> map);

    /**
     * 分享成功之后领取奖励
     */
    @GET("/pstask/v1/share/lottery")
    Observable<Result<OnlyCountBean.DataBean>> shareSuccessReward(@QueryMap Map<String, String> map);

    /**
     * 获得跑马灯，赚钱信息
     */
    @GET("/psnotice/v1/scroll/hall")
    Observable<GetAnnunciateApiBean> getAnnunciate(@QueryMap Map<String, String> map);

    /**
     * 礼包收入解锁实体对象
     */
    @GET("/psaccount/v1/applock/info")
    Observable<LocksBean> getApplocks(@Query("appId") int appId, @Query("userId") int userId);

    /**
     * 获得大厅领奖,自定义线上服务器提供
     */
    @GET("/pstask/v1/clock/receive")
    Observable<RewardBean> getHallRewardUrl(@QueryMap Map<String, String> map);

    /**
     * 获得大厅领奖,自定义线上服务器提供
     */
    @GET("/pstask/v2/clock/info")
    Observable<Result<RewardInfoV2Bean.DataBean>> hallRewardInfoUrl(@QueryMap Map<String, String> map);

    /**
     * 个人页面获取家乡信息
     */
    @GET("/psaccount/v1/user/hometown")
    Observable<HometownBean> getHometown(@Query("appId") int appId, @Query("userId") int userId);

    /**
     * 插讯获取接口
     */
    @GET("/psaccount/v1/user/intercept")
    Observable<BaseBean> getIntercept(@QueryMap Map<String, Integer> map);

    /**
     * 获取微信信息
     */
    @GET("/psaccount/v1/check/user")
    Observable<Result<WechatInfoBean>> getUsers(@QueryMap Map<String, Object> map);

    /**
     * 获取验证号码配置(第三方)
     */
    @GET("/psaccount/v1/config/validphone")
    Observable<ValidphoneResultBean> getValidPhone(@QueryMap Map<String, Integer> map);


    /**
     * 获取分享之后显示的公告接口
     */
    @GET("/psgrowth/v1/share/noticefriend")
    Observable<Result<NoticeFriendBean.DataBean>> noticeFriend(@QueryMap Map<String, Object> map);

    /**
     * 获取邀请状态
     * 1手游
     */
    @GET("/psgrowth/v1/friend/invite/pagestate")
    Observable<JsonObject> getInviteState(@QueryMap Map<String, String> map);

    /**
     * 官方领取收益
     */
    @GET("/psgrowth/v1/popup/tributereward")
    Observable<Result<GetEarningsSituation.DataBean>> getEarningsSituation(@QueryMap Map<String, String> map);

    /**
     * 官方推荐徒弟
     */
    @GET("/psgrowth/v1/popup/officialapprentice")
    Observable<Result<GetRecommendPrentice.DataBean>> getRecommendPrentice(@QueryMap Map<String, String> map);

    /**
     * 获取短链接
     */
    @GET("/xlhy-activity-external/commonpool/shorturl")
    Observable<Result<String>> getQQShorturl(@QueryMap Map<String, Object> map);

    /**
     * 获取二维码接口
     */
    @GET("/xlhy-activity-external/playerSpread/getQrCodeByPlayer")
    Observable<Result<String>> getQrCode(@QueryMap Map<String, Object> map);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<String> postRequest(@Url String url, @Body RequestBody body);

    @GET
    Observable<String> getRequest(@Url String url);

    /**
     * 获得广点通广告的配置信息（广点通层专用）
     */
    @GET("/pstask/v2/ad/config")
    Observable<AdvCfgResultBean> getVideoADConfig(@QueryMap Map<String, String> map);

    /**
     * Returns plain RBResponse. With defaultSchedulers, only the two token codes fail the stream;
     * any other errCode reaches the subscriber as data.
     */
    @GET("/pstask/v1/ad/download/result")
    Observable<RBResponse> getVideoADDowload(@QueryMap Map<String, String> map);

    /**
     * Takes the same query-map shape as getVideoADDowload, under the v2 path, with the result
     * parsed into AdvRewardResultBean.
     */
    @GET("/pstask/v2/ad/watch/result")
    Observable<AdvRewardResultBean> getVideoADReward(@QueryMap Map<String, String> map);

    /**
     * 引导完成
     */
    @GET("/psaccount/v1/newuser/finish")
    Observable<JsonObject> finishGuide(@QueryMap Map<String, String> map);

    /**
     * 模态框配置
     */
    @GET("/hall/v1/config/get")
    Observable<Result<ModuleCfgData>> hallCfgUrl(@QueryMap Map<String, Object> map);

    /**
     * Shares /hall/v1/config/get with hallCfgUrl. The same response is parsed as
     * PersonalCfgResultBean.DataBean instead of ModuleCfgData, so which fields survive parsing
     * depends on the method chosen, not on the request.
     */
    @GET("/hall/v1/config/get")
    Observable<Result<PersonalCfgResultBean.DataBean>> hallCfgUrlPersonal(@QueryMap Map<String, Object> map);

    /**
     * 虚拟上报
     */
    @GET("/psstat/v1/game/income/statistics/start")
    Observable<CommonBean> startGame(@QueryMap Map<String, String> map);

    /**
     * Same path as sendPostZip. This variant sends the body uncompressed with JSON headers and
     * returns the raw response body as a String.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/clientinfo/v1/private")
    Observable<String> sendPost(@Body RequestBody body);

    /**
     * The Map body is serialized by the converter registered with Retrofit, unlike the RequestBody
     * posts, whose bytes are sent as given.
     */
    @POST("/psaccount/v1/evaluate")
    Observable<BaseBean> evaluate(@Body Map<String,Object> map);

    /**
     * The header only labels the body. Neither Retrofit nor OkHttp compresses request bodies by
     * default, so the RequestBody passed in must already hold gzip-compressed bytes.
     */
    @Headers("Content-Encoding:gzip")
    @POST("/clientinfo/v1/private")
    Observable<String> sendPostZip(@Body RequestBody body);

    /**
     * 上报我有钱
     */

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/pstask/v1/data/user")
    Observable<JsonObject> sendViewMyWallet(@Body RequestBody body);

    /**
     * 读屏设置
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/psaccount/v1/applock/sync")
    Observable<LocksBean> syncApplock(@Body RequestBody body);

    /**
     * 取消ICON红点提醒
     */
    @GET("/psnotice/v1/redbadge/clicked/{redUrl}")
    Observable<BaseBean> cancleRedDot(@Path("redUrl") String redUrl, @QueryMap Map<String,String> map);
    /**
     * 引导完成了 ，绑定手机号操作，根据返回值tip ，不同的文案处理
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/activity/v1/takePart")
    Observable<JsonObject> takePart(@Body RequestBody body);

    /**
     * 日志上传
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/logcollector/v2/log/upload")
    Observable<String> loggerToServer(@Body RequestBody body);



    /******************************************new userCenter 2.0 start start*******/

    //1.1 phoneLogin
    @GET("/uc/v1/login/phone")
    Observable<UserInfoResultBean> phoneLogin(@QueryMap Map<String, Object> map);

    //1.1 wechatLogin
    @GET("/uc/v2/login/wechat")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<UserInfoResultBean> wechatLogin(@QueryMap Map<String, String> map);

    //1.2 normalize
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/uc/v1/normalize")
    Observable<UserInfoResultBean> normalize(@Body Map<String, Object> body);

    //1.3 guestLogin
    @GET("/uc/v1/login/guest")
    Observable<UserInfoResultBean> guestLogin(@QueryMap Map<String, String> map);

    //1.5 refreshToken
    @GET("/uc/v1/token")
    Observable<JsonObject> refreshToken(@QueryMap Map<String, Object> map);

    //1.11 转动体力值
    @GET("/psitem/v1/item/vitality")
    Observable<VitalityResultBean> requestVitality(@Query("appId") int appId, @Query("userId") int userId);

    //1.12 获取资产
    @GET("/ams/v1/user/asset/{gid}")
    Observable<UserAssetResultBean> requestUserAsset(@Path("gid") int gid);

    /******************************************new userCenter 2.0 end end*******/

    /*新用户引导跳过*/

    @GET("/psaccount/v1/newuser/systemreward")
    Observable<Result<XtRedPackBean.DataBean>> openXtRedPack(@QueryMap Map<String, String> map);

    /*红包明细*/

    @GET("/psasset/v1/coupon/recent")
    Observable<Result<List<RedPackLineBean.DataBean>>> getRedPackLine(@QueryMap Map<String, String> map);

    /*悬浮球数据*/

    @GET("/psasset/v1/coupon/info")
    Observable<Result<RedPackBean.DataBean>> walletRedPack(@QueryMap Map<String, Object> map);

    /*红包数量*/

    @GET("/psasset/v1/coupon/info")
    Observable<Result<RedPackBean.DataBean>> getRedPackNum(@QueryMap Map<String, Object> map);

    /*悬浮球红包到账弹窗数据*/

    @GET("/psnotice/v2/messages")
    Observable<Result<List<NoticeBean>>> getMsg(@QueryMap Map<String, Object> map);

    /*bug收集，重要用户反馈*/

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/logcollector/v2/log/upload")
    Observable<CommonBean> uploadLogToServer(@Body RequestBody body);

    /*钱包文案（有人赚钱记录）*/

    @GET("/psgrowth/v1/config/sharecontent")
    Observable<Result<WalletCopyTextBean.DataBean>> getWalletShareContent(@QueryMap Map<String, Object> map);

    /**
     * Second mapping of /psgrowth/v1/config/sharecontent. It takes a String-valued query map and
     * returns the whole WalletCopyTextBean instead of the Result-wrapped DataBean.
     */
    @GET("/psgrowth/v1/config/sharecontent")
    Observable<WalletCopyTextBean> walletShareContent(@QueryMap Map<String, String> map);

    /*钱包链接赚钱记录*/

    @GET("/psgrowth/v1/config/sharelink")
    Observable<Result<WalletCopyLinksBean.DataBean>> getWalletShareLink(@QueryMap Map<String, Object> map);

    /**
     * Second mapping of /psgrowth/v1/config/sharelink. Like walletShareContent, it takes String
     * values and returns the whole WalletCopyLinksBean instead of the Result-wrapped DataBean.
     */
    @GET("/psgrowth/v1/config/sharelink")
    Observable<WalletCopyLinksBean> walletShareLink(@QueryMap Map<String, String> map);

    /*红包记录*/

    @GET("/psasset/v1/coupon/history")
    Observable<Result<List<UserRedPackChangeBean.DataBean>>> userRedPackChange(@QueryMap Map<String, Object> map);

    /*绑定手机号之前检查是否已绑定*/

    @GET("/psaccount/v1/verify/bindphone")
    Observable<GuestGameResultBean> checkBindPhone(@QueryMap Map<String, Object> map);

    /*版本更新检测*/

    @GET("/patch/v1/client/check/version")
    Observable<Result<List<UpdateResultBean.DataBean>>> checkUpdate(@QueryMap Map<String, Object> map);

    /**
     * Map values are Objects, so numbers and strings alike are sent through toString.
     */
    @GET("/psgrowth/v1/friend/config/commonreward")
    Observable<Result<ConfigCommonRewardBean.DataBean>> getConfigCommonreward(@QueryMap Map<String, Object> map);

    /**
     * Takes appId and userId as primitive ints, so both query parameters are always present and
     * neither can be null.
     */
    @GET("/psgrowth/v1/friend/commonreward/base")
    Observable<Result<CommonrewardBaseBean.DataBean>> getCommonrewardBase(@Query("appId") int appId, @Query("userId") int userId);

    /**
     * Here Result wraps RegisterConfigBean itself rather than a nested DataBean, so dataSchedulers
     * hands the subscriber the bean directly.
     */
    @GET("/psaccount/v1/config/register")
    Observable<Result<RegisterConfigBean>> getConfigregister(@QueryMap Map<String, Object> map);

    /*登录*/
    @GET("/psaccount/v1/login")
    Observable<Result<ProtostarLoginDataBean>> loginForProtostar(@QueryMap Map<String,String> map);

    /**
     * Sends a prebuilt RequestBody with JSON headers. The JsonObject result fits jsonSchedulers,
     * which fails the stream on any nonzero errCode.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/psstat/v1/remind/ensure")
    Observable<JsonObject> remindEnsure(@Body RequestBody body);

    /**
     * Returns RemindIncomeBean unwrapped, parsed from a query map of Object values.
     */
    @GET("/psstat/v1/remind/income")
    Observable<RemindIncomeBean> remindIncome(@QueryMap Map<String, Object> map);

    /**
     * Same path as getBaseUserInfo, but with a String map and BaseUserInfoDataBean as the Result
     * payload. Both maps end up as strings in the query, so only the parsed type differs.
     */
    @GET("/psaccount/v1/user/baseinfo")
    Observable<Result<BaseUserInfoDataBean>> getProtostarUserInfo(@QueryMap Map<String, String> map);

    /**
     * The payload is Result-wrapped, so dataSchedulers hands the subscriber the
     * GetRedPacketDataBean itself.
     */
    @GET("/psaccount/v1/newuser/redpacket")
    Observable<Result<GetRedPacketDataBean>> getProtostarRedPacket(@QueryMap Map<String, String> map);

    /**
     * Wraps a single BaseShareCfg, whereas getBaseShareCfg under the same service prefix wraps a
     * list of the same type.
     */
    @GET("/xlhy-activity-external/baseshare/getButtonConfig")
    Observable<Result<BaseShareCfg>> getShareButtonConfig(@QueryMap Map<String, Object> map);

    /**
     * POSTs to the path that getHometown reads with GET. The JSON Content-Type overrides the
     * body's own media type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/psaccount/v1/user/hometown")
    Observable<CommonBean>  setHometown(@Body RequestBody body);


    /**
     * 单机游戏相关接口
     */
    @GET("/xlhy-activity-external/baseshare/getconfig")
    Observable<Result<List<BaseShareCfg>>> getBaseShareCfg(@QueryMap Map<String,Object> map);

    /**
     * Returns ThirdGameTokenBean unwrapped, so any error-code handling depends on the transformer
     * the caller composes.
     */
    @GET("/auth/v1/accessToken")
    Observable<ThirdGameTokenBean> getH5GameToken(@QueryMap Map<String, String> map);

    /**
     * Same service prefix and query-map shape as getH5GameToken, parsed into ThirdGameResultBean.
     */
    @GET("/auth/v1/gameConfig")
    Observable<ThirdGameResultBean> getH5GameConfig(@QueryMap Map<String, String> map);

    /**
     * Guest game data, Result-wrapped, so it fits dataSchedulers.
     */
    @GET("/psaccount/v1/guest/game")
    Observable<Result<GuestGameDataBean>> visitorGame(@QueryMap Map<String, String> map);

    /**
     * 步数同步
     */
    @POST("/pswalk/v1/step/sync")
    Observable<StepInfoBean> stepReport(@Body Map<String, Object> map);

    /**
     * GET counterpart to stepReport. Both return StepInfoBean, but this read goes to /psactivity
     * while the sync POST goes to /pswalk.
     */
    @GET("/psactivity/v1/step/info")
    Observable<StepInfoBean> stepInfo(@QueryMap Map<String, Object> map);

    /**
     * appId and userId are primitive ints and always sent. The JsonObject result fits
     * jsonSchedulers.
     */
    @GET("/psaccount/v1/error/notice")
    Observable<JsonObject> loginErrorNotice(@Query("appId") int appId, @Query("userId") int userId);

}
