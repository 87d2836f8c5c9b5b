/*
 * Static app configuration: a store link chosen by game variant, app ids, protocol versions,
 * version-file, H5, ad and API domains, and page URLs built from those domains. reInit builds the
 * page and payment URLs by joining fixed paths onto H5domain and domain; the static initializer
 * runs it once, and because the results are plain strings, it must be called again after either
 * domain changes. Several templates hold %s slots meant for String.format.
 */
package com.dalsalia.protostar.util;

import com.dalsalia.protostar.net.RetrofitManager;

import org.cocos2dx.lua.ConstString;

public class GameConfig {
	
	/**
	 * Checks the ConstString variants in order and falls back to the last link when neither
	 * matches.
	 */
	public static String scoreUrl(){
		if(ConstString.isMahjong())
			return  "https://a.app.qq.com/o/simple.jsp?pkgname=com.dalsalia.mahjonghnsy";
		if(ConstString.isXiongMao())
			return "https://a.app.qq.com/o/simple.jsp?pkgname=com.mahjong.sichuang3d";
		return  "https://a.app.qq.com/o/simple.jsp?pkgname=com.dalsalia.guandan";
	}
	public static String getInteractionAdUrl(){
		// Reads IadDomain on every call, so a changed domain shows up here, unlike screnIconAdUrl,
		// which is fixed when the class loads; the three %s slots take user info, ext and ext data
		// in order.
		return IadDomain + "/iad/url?_js_nav=0&user_info=%s&ext=%s&ext_data=%s";
	}
	public static boolean debugLogDetail = true;
	public static String weixinAppId = ConstString.wxAPPID;
	/**
	 * Chosen once when the class loads, from Util.isMahjonghnsy.
	 */
	public static String QQAppId = Util.isMahjonghnsy() ? "QQ_APP_ID_PLACEHOLDER_MAHJONG" : "QQ_APP_ID_PLACEHOLDER";
	/**
	 * The same id is kept as a string here, as an int in appid and again in SERVER_ID_STR;
	 * changing one does not change the others.
	 */
	public static String appId = "77781";
	
	public static int appid = 77781;
	public static String SERVER_ID_STR = "77781";
	//公共参数
	public static final String PROTOCOL_VERSION_LUA = "1.1.00";
	public static String PROTOCOL_VERSION_H5 = "2.12.0";
	//lua
	public static String remoteH5VerUrl =  "http://203.0.113.10/protostar_version/h5version.json";
	public static String remoteLuaVerUrl = "http://203.0.113.10/protostar_version/luaversion.json";
	public static String remoteH5VerUrlTest = "http://203.0.113.10/protostar_version/h5version.json";
	public static String remoteLuaVerUrlTest = "http://203.0.113.10/protostar_version/luaversion.json";
	public static String domain = RetrofitManager.DOMAIN_API;
	public static String H5domain = "https://h5-chess.protostar.example";

	/**
	 * The JVM system property protostar.iad overrides the default ad domain; it is read once when
	 * the class loads.
	 */
	public static String IadDomain = System.getProperty("protostar.iad", "http://a.ads.example");
	
	/**
	 * Copies the H5domain value at load time; a later change to H5domain is not followed here.
	 */
	public static String shareH5Domain = H5domain;
	
	//screenAd
	public final static String screnAdtUrl ="http://a.ads.example/ab/index?appid=54&uid=%s";
	/**
	 * Built from IadDomain when the class loads and final, so later changes to IadDomain do not
	 * reach it.
	 */
	public final static String screnIconAdUrl =IadDomain+"/iad/icon?user_info=%s&ext=%s";

    public static final String KEY_USER_INVITE_PAGE_STATE = "KEY_USER_INVITE_PAGE_STATE";

	public static boolean isDebug = false;
	
	public static final String JSON_PARSE_ERROR_MSG = "数据解析遇到错误";
	public static final int JSON_PARSE_ERROR_CODE = 999999999;
	
	//H5 游戏
	public static String H5GameExchangeUrl;
	public static String H5GameBuyUrl;
	public static String H5GameGetOrderInfoUrl;

	public static boolean debugCanscroll = false;
	public static boolean guestCanLogin = false;
	public static int inviteMode = 0;

	public static boolean  isH5Canary = false;
	

	public final static String H5_RElEASE_CANARY_URL = "https://h5-canary.protostar.example";
	public final static String H5_TEST_CANARY_URL = "https://h5-canary.protostar.example";
	public final static String H5_CHESS_RElEASE_CANARY_URL="https://h5chess-canary.protostar.example";
	public final static String H5_PDK_RElEASE_CANARY_URL="https://h5pdk-canary.protostar.example";
	
	public final static String H5_MAHJONG_RElEASE_CANARY_URL="https://h5-mahjong-canary.protostar.example";
	public final static String H5_XIONGMAO_RElEASE_CANARY_URL="https://h5panda-canary.protostar.example";

	public final static String H5_MAHJONG_TEST_CANARY_URL = "https://h5-mahjong-canary.protostar.example";
	public static String debugTaskServerUrl;
    public static String inviteUrl;
	public static String invitePhoneUrl;
	public static String redPacketCashUrl;
	public static String cashHistoryUrl;
	public static String inputInviteCodeUrl;
	public static String notifyCodeUrl;
	public static String invitaShareCircleUrl;
	public static String userRankingUrl;
	public static String helpUrl;
	public static String earnRedsUrl;
	public static String userAgreementUrl;
	public static String privacyPolicyUrl;
	public static String swebviewUrl;
	
	static{
		reInit();
	}
	public static void reInit() {
		debugTaskServerUrl = H5domain + "/task/taskcenter";
		
		inviteUrl = H5domain + "/growth/invitationHome";
		invitePhoneUrl = H5domain + "/phone/telephoneHome";
		redPacketCashUrl = H5domain + "/personal/withdrawHome";
		cashHistoryUrl = H5domain + "/personal/withdrawList";
		inputInviteCodeUrl = H5domain + "/task/invite";
		notifyCodeUrl = H5domain + "/personal/notification";
		invitaShareCircleUrl = H5domain + "/growth/OnMenuShareTimelineIndex";
		userRankingUrl = H5domain + "/personal/rankList";
		helpUrl = H5domain + "/personal/help";
		earnRedsUrl = H5domain + "/growth/earnRedsIndex";
		userAgreementUrl = H5domain + "/personal/userAgreement";
		privacyPolicyUrl = H5domain + "/personal/helpPrivacyAgreeFile";
		swebviewUrl= H5domain + "/swebview";
		// The payment URLs use the API domain rather than H5domain; the order-info URL takes the
		// order number through its %s slot.
		H5GameExchangeUrl = domain + "/co/v1" + "/pay/exchangeProd";
		H5GameBuyUrl = domain + "/co/v1" + "/pay/buyProd";
		H5GameGetOrderInfoUrl = domain + "/co/v1" + "/orders/orderInfo?orderNo=%s";
	}
	
	
	
}
