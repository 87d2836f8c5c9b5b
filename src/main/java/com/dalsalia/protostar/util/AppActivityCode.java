/*
 * Numbers that name screens, dialogs and entry points, plus two string keys; interface fields are
 * implicitly public static final, so callers inline them at compile time. No two int constants
 * here share a value: entry codes use 1–8, pages use 101 and 201–221, and dialogs and features use
 * 301–308.
 */
package com.dalsalia.protostar.util;

/**
 * 类描述: 跳转模块code常量类
 */
public interface AppActivityCode {
    /**
     * 验证身份证跳转
     */
    int bindIdActivityCode = 207;
    /**
     * 输入邀请码
     */
    int inputInvCodeActivity = 101;
    /**
     * 兑换码
     */
    int exchangeActivityCode = 202;
    /**
     * 使用帮助
     */
    int helpActivityCode = 204;
    /**
     * 提现记录
     */
    int recodeActivityCode = 205;
    /**
     * 我的邀请
     */
    int invitaActivityCode = 206;
    /**
     * 通知
     */
    int noticeActivityCode = 203;
    /**
     * 我的钱包
     */
    int walletActivityCode = 201;
    /**
     * 手机号邀请
     */
    int invitaPhoneActivityCode = 208;
    /**
     * 视频分享弹框
     */
    int invitaShareCircleCode = 221;
    /**
     * 登录页面
     */
    int loginActivityCode = 220;
    /**
     * 广告跳转
     */
    int screenAdCode = 1;
    /**
     * 视频跳转
     */
    int videoAdCode = 2;
    /**
     * h5跳转进来
     */
    int videoAdWeb = 7;
    /**
     * 加入房间
     */
    String joinRoom = "JoinRoom";
    /**
     * 我的界面
     */
    int myFgCode = 4;
    /**
     * 活动界面
     */
    int hudongCode = 6;
    /**
     * 任务界面
     */
    int taskFgCode = 5;
    /**
     * 绑定手机号
     */
    int bindPhone = 8;
    /**
     * 中心界面
     */
    int centerFgCode = 3;
    /**
     * 等级弹框
     */
    int dialogMakeMoney1Code = 301;
    /**
     * Further level dialog codes that follow 301 in sequence.
     */
    int dialogMakeMoney2Code = 302;
    int dialogMakeMoney3Code = 303;
    /**
     * 插屏广告
     */
    int insertADShow = 304;
    /**
     * 积分墙
     */
    int jiFenQiangCode = 307;
    /**
     * String key paired with jiFenQiangCode 307.
     */
    String jiFenQiangCodeString = "jifen";
    /**
     * 分享经验
     */
    int shareSignCode = 305;
    /**
     * 分享
     */
    int share = 306;
    /**
     * 获取设备的唯一的设备号
     */
    int getDeviceSteps = 308;
    /**
     * String key paired with getDeviceSteps 308.
     */
    String getDeviceStepsString = "getDeviceSteps";
}
