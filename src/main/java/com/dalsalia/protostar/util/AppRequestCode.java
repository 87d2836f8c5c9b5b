/*
 * Numeric codes for requests and UI sections, held as compile-time int constants that callers
 * inline, so changing a value means recompiling its users. Values are grouped by feature: login,
 * binding and account requests in 1–53, hall configuration in 101–112, sharing in 120–131, and the
 * personal center in 201–208 plus 2001.
 */
package com.dalsalia.protostar.util;

/**
 * 类描述: 请求code常量类
 */
public interface AppRequestCode {
    /**
     * Game-flow requests numbered 17–21 in sequence.
     */
    int getNewRedpacket = 17;
    int guestGame = 18;
    int guideFinish = 19;
    int startGame = 20;
    int stopGame = 21;
    /**
     * 领取用户金币红包
     */
    int userRedpackChangeCode = 22;

    /**
     * Next value after userRedpackChangeCode 22.
     */
    int getMoreUserRedpackChangeCode = 23;
    /**
     * 获取通知
     */
    int getMsg = 24;

    int getValidPhone = 25;
    /**
     * 获取大厅滚动红包数据
     */
    int hallScroll = 26;
    /**
     * 获取微信信息
     */
    int getWeChatInfo = 27;
    /**
     * 微信登录
     */
    int wechatLogin = 28;
    /**
     * 绑定微信登录
     */
    int wechatLoginBindWX = 29;
    /**
     * 登录类型
     */
    int loginWay = 30;
    /**
     * 分享次数
     */
    int getShareCount = 31;
    /**
     * 通过分享获得红包
     */
    int shareSuccessReward = 32;

    int rewardDialogConfig = 33;

    int shareSignCode = 34;
    /**
     * 分享活动签到
     */
    int shareSignRequestCode = 35;
    /**
     * 验证手机号是否绑定
     */
    int checkbindPhone = 53;

    /**
     * Same value 52 as DIALOG_PRIORITY, so the two compare equal wherever codes are matched.
     */
    int bindPhone = 52;

    int getRecommendPrentice = 43;

    int getEarningsSituation = 42;

    int growDialogRemindEnsure = 41;

    int growDialogRemindIncome = 40;

    int userAsset = 4;

    int popupLastdayreward = 45;

    /**
     * 14, 15 and 16 sit apart from their neighbours; values do not follow declaration order.
     */
    int loginForProtostar = 16;
    int redPackCode = 14;
    int redPackLineCode = 15;

    int lookIsBindIdCard = 13;

    int userBaseInfo = 12;

    int bindWx = 11;

    int imgVerifyCode = 10;

    int phoneVerifyCode = 8;

    int phoneLogin = 7;

    int baseUserInfo = 9;
    /**
     * 获取次数
     */
    int takePart = 6;

    int refreshToken = 5;

    int isBind = 2;

    int bindIdCardCode = 1;

    int visitorLogin = 3;

    /**
     * 操作按钮
     */
    ///隐藏分享按钮
    int NO_SHOW_SHARE_BTN_ID = 49;
    ///设置按钮 可见隐藏
    int nativeBtnMap = 50;

    /**
     * 消息中心
     */
    int MSG_CENTER_BANNER_AD = 51;

    /**
     * 福利按钮
     */
    ///福利顺序
    int DIALOG_PRIORITY = 52;
    ///好友赠送
    int FRIENDS_HELP = 48;

    /**
     * 个人中心
     */
    int HALL = 207;
    /**
     * Personal-center codes reuse the numbers 201–208 that AppActivityCode gives to pages, in a
     * different order.
     */
    int ME = 208;
    int INVITE = 204;
    int TASK = 206;
    int WALLET = 205;
    int WITHDRAW = 202;
    int WITHDRAW_RECORD = 203;
    int MESSAGE = 201;
    /**
     * 2001 stands outside the 201–208 run.
     */
    int OPEN_XT_REDPACK = 2001;

    /**
     * 大厅
     */
    // 侧边栏
    int sidebarCfgCode = 102;
    // 弹窗配置
    int popupCfgCode = 103;
    // 定时红包标题
    int timeRewardInfoCode = 104;
    // 定时红包
    int timeRewardCode = 105;
    // 玩家点赞
    int playerRewardCode = 106;
    // 好友红包
    int friendRedCode = 107;
    // 个人中心红包
    int personalCfgCode = 109;
    // banner红包
    int bannerCfgCode = 110;
    // 大厅背景
    int centerBgCode = 111;
    //弹窗设置
    int popupsettingCode = 112;
    // 模块配置（包括新游戏按钮）
    int moduleCfgCode = 101;


    //////////  分享模块
    // 分享按钮配置信息
    int shareBtnCfgCode = 120;
    // 基本信息
    int baseShareCfgCode = 121;
    // 分享二维码
    int shareQrCode = 122;
    // 个人邀请信息 分享码
    int userShareMd5 = 123;
    // 分享内容
    int shareConfig = 124;
    // 通知，公告滚动消息
    int noticeFriend = 125;
    // 通知，实时提现记录
    int scrollWithdrawal = 126;
    // 分享h5域名
    int shareH5Domain = 127;
    // 我的钱包分享信息
    int walletShareLink=128;
    /**
     * Wallet share codes 128–131 continue the share block.
     */
    int walletShareContent = 129;
    int walletShareLinkH5=130;
    int walletShareContentH5 = 131;

}
