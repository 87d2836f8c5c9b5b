/*
 * Holds the signed-in user's session data in one process-wide instance: user info and asset
 * results as fields, and the login and base-info beans in a string-keyed map. readConfig loads all
 * four beans from preferences through PrefUtils, and writeConfig serializes them back as JSON,
 * first copying newbie state from base info into the login bean through syncUserState.
 * getLoginUserId picks a user id from the three sources by priority. clear empties both the stored
 * preferences and the in-memory state, and setMyInfo copies profile fields of one bean into
 * separate preference entries.
 */
package com.dalsalia.protostar.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.InvitePageStateBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.UserAssetDataBean;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.appbean.WxUserInfoBean;

import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lua.ConstString;

public class DataMgr {

	private static final String TAG = DataMgr.class.getSimpleName();
	
	/**
	 * Preference keys for the stored JSON; LOGIN_DATA and BASE_INFO_DATA also serve as keys into
	 * dict.
	 */
	public static final String USER_INFO = "UserInfo"; 
	public static final String USER_ASSET = "UserAsset"; 
	public static final String LOGIN_DATA = "LoginData"; 
	public static final String BASE_INFO_DATA = "BaseInfoData"; 
	public static final String GPS_DATA="GPS_DATA";

	public static int loginWay = 0;

	public UserInfoResultBean userinfo;
	public UserAssetResultBean userAsset;
    public InvitePageStateBean invitePageState;

	private static DataMgr dataMgr;

	/**
	 * Holds the login and base-info beans; getValue(key, type) hands them out only when the stored
	 * class matches exactly.
	 */
	private HashMap<String, Object> dict = new HashMap<String, Object>();
	

	public WxUserInfoBean wxUserInfoBean;
	/**
	 * Creates the shared instance on the first call; later calls return that same object.
	 */
	public static DataMgr getInstance(){
		if(dataMgr == null){
			dataMgr = new DataMgr();
		}
		return dataMgr;
	}
	
	/**
	 * Becomes true only at the end of readConfig, so it stays false until a load has finished.
	 */
	public boolean isInit = false;

	public void readConfig(Context context){
		L.i(TAG,"begin readConfig:" , System.currentTimeMillis() - MyApp.time);
		
		// The code allows these results to be null; the getters below return 0 or null in that
		// case.
		userinfo =  PrefUtils.getBean(UserInfoResultBean.class, context, USER_INFO);
		userAsset =  PrefUtils.getBean(UserAssetResultBean.class, context, USER_ASSET);
		ProtostarLoginDataBean loginData = PrefUtils.getBean(ProtostarLoginDataBean.class, context, LOGIN_DATA);
		// Only non-null beans go into dict, so when nothing is stored, any entry already in dict
		// is kept.
		if (loginData != null) {
			setLoginData(loginData);
		}
		BaseUserInfoDataBean baseInfoData = PrefUtils.getBean(BaseUserInfoDataBean.class, context, BASE_INFO_DATA);
		if (baseInfoData != null) {
			setBaseInfoData(baseInfoData);
		}
		
		if (userinfo != null) {
			//此处不做任何操作
		}
		isInit = true;
		L.i(TAG,"end readConfig:" , System.currentTimeMillis() - MyApp.time);
	}
	
	public void writeConfig(Context context){
		if(context == null){
			L.d("writeConfig", "context null");
			return;
		}
		Gson gson = new Gson();
		// Each bean is written under its own key, and null beans are skipped, so the JSON saved
		// earlier for them stays in preferences.
		if(userinfo != null){
			// the user info carries access and refresh tokens, so its content is not logged
			L.d(this.getClass().toString()+" writeConfig", USER_INFO);
			PrefUtils.setName(context, USER_INFO, gson.toJson(userinfo));
		}
		
		if(userAsset != null){
			L.d(this.getClass().toString()+" writeConfig:", gson.toJson(userAsset));
			PrefUtils.setName(context, USER_ASSET, gson.toJson(userAsset));
		}
		BaseUserInfoDataBean baseInfoData = getValue(BASE_INFO_DATA, BaseUserInfoDataBean.class);
		if(baseInfoData != null){
			L.d(this.getClass().toString()+" writeConfig:", gson.toJson(baseInfoData));
			PrefUtils.setName(context, BASE_INFO_DATA, gson.toJson(baseInfoData));
		}

		// This runs before the login bean is read and saved, so the JSON stored under LOGIN_DATA
		// already holds the isNewbee and newbeePhase copied from base info.
		syncUserState(context, baseInfoData);

		ProtostarLoginDataBean loginData = getValue(LOGIN_DATA, ProtostarLoginDataBean.class);
		if(loginData != null){
			L.d(this.getClass().toString()+" writeConfig:", gson.toJson(loginData));
			PrefUtils.setName(context, LOGIN_DATA, gson.toJson(loginData));
		}
	}
	
	/**
	 * Keys are overwritten with empty strings rather than removed; invitePageState, wxUserInfoBean
	 * and isInit are left as they are.
	 */
	public void clear(Context context){
		PrefUtils.setName(context, USER_INFO, "");
		PrefUtils.setName(context, USER_ASSET, "");
		PrefUtils.setName(context, LOGIN_DATA, "");
		PrefUtils.setName(context, BASE_INFO_DATA, "");
		userinfo = null;
		userAsset = null;
		dict.clear();
	}
	
	public int getUserGid(){
		// Returns 0 when no user info is loaded, so callers cannot tell that apart from a stored
		// id of 0.
		if(userinfo == null || userinfo.data == null) return 0;
		return userinfo.data.gid;
	}
	
	public int getUserLocalId(){
		if(userinfo == null || userinfo.data == null) return 0;
		return userinfo.data.getUserId();
	}

	/**
	 * 获取用户的userId
	 *
	 * @return userId 用户ID
	 */
	public int getLoginUserId() {
		// Priority is user info, then the login bean, then the base-info bean, and a 0 id counts
		// as missing; for example, with no user info, a login id of 0 and a base-info id of 42,
		// the result is 42, and it is 0 when every source lacks an id.
		int userId = 0;
		ProtostarLoginDataBean loginDataBean = getLoginData();
		BaseUserInfoDataBean baseUserInfoData = getBaseInfoData();
		if (getUserLocalId() != 0) {
			userId = getUserLocalId();
		} else if (loginDataBean != null || baseUserInfoData != null) {
			if (loginDataBean != null && loginDataBean.getUserId() != 0) {
				userId = loginDataBean.getUserId();
			} else if (baseUserInfoData != null && baseUserInfoData.getUserId() != 0) {
				userId = baseUserInfoData.getUserId();
			}
		}

		return userId;
	}

	/**
	 * 根据返回的IsGuest判断用户是否是访客身份登录.
	 */
	public int getIsGuest() {
		if (userinfo == null || userinfo.data == null)
			return 0;
		return userinfo.data.getIsGuest();
	}
	
	public String getVisitorOpenID(Context context){
		// The visitor id is made once and cached in preferences: MD5Utile.encrypt is given the
		// IMEI joined with ConstString.subChannelID, or the current time in milliseconds in place
		// of an empty or null IMEI, and later calls return the stored value.
		String vistorOpenId = PrefUtils.getName(context, "visitor_OpenID", "");
		if("".equals(vistorOpenId)){
			String imei = SystemUtil.getIMEI(context);
			if(imei == null || "".equals(imei)) imei = "" + System.currentTimeMillis(); 
			vistorOpenId = MD5Utile.encrypt(imei + ConstString.subChannelID);
			PrefUtils.setName(context, "visitor_OpenID", vistorOpenId);
		}
	
		return vistorOpenId;
	}
	
	public long getAssetCount(int assetId){
		// Scans the list and returns the first entry with a matching id; a missing asset and a
		// count of zero both give 0.
		if(userAsset != null && userAsset.data != null){
			for (UserAssetDataBean userAssetDataBean : userAsset.data) {
				if(userAssetDataBean.assetId == assetId){
					return userAssetDataBean.assetCount;
				}
			}
		}
		return 0;
	}

	public UserInfoDataBean getUserInfoData(){
		return userinfo == null ? null : userinfo.data;
	}

	public List<UserAssetDataBean> getUserAssetData(){
		return userAsset == null ? null : userAsset.data;
	}
	
	/**
	 * Note the order of arguments, access token first; nothing happens without loaded user info,
	 * and the change stays in memory until writeConfig.
	 */
	public void refreshToken(String accessToken,String refreshToken){
		if(userinfo != null && userinfo.data != null){
			userinfo.data.refreshToken = refreshToken;
			userinfo.data.accessToken = accessToken;
		}
	}
	public void refreshAssetById(int assetId, int assetCount){
		if(userAsset != null && userAsset.data != null){
			// Every entry with a matching id is updated, not only the first one.
			for (UserAssetDataBean userAssetDataBean : userAsset.data) {
				if(userAssetDataBean.assetId == assetId){
					userAssetDataBean.assetCount = assetCount;
				}
			}
		}
	}
	
	public UserInfoResultBean getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfoResultBean userinfo) {
		this.userinfo = userinfo;
	}

	public UserAssetResultBean getUserAsset() {
		return userAsset;
	}

	public void setUserAsset(UserAssetResultBean userAsset) {
		this.userAsset = userAsset;
	}
	
	public void setValue(String key,Object obj){
		this.dict.put(key, obj);
	}
	
	public Object getValue(String key){
		return this.dict.get(key);
	}
	public ProtostarLoginDataBean getLoginData(){
		return getValue(LOGIN_DATA, ProtostarLoginDataBean.class);
	}
	public void setLoginData(ProtostarLoginDataBean data){
		setValue(LOGIN_DATA, data);
	}
	public void setBaseInfoData(BaseUserInfoDataBean data){
		setValue(BASE_INFO_DATA, data);
	}
	public BaseUserInfoDataBean getBaseInfoData(){
		return getValue(BASE_INFO_DATA, BaseUserInfoDataBean.class);
	}
	/**
	 * An empty string counts as absent, and a subclass of type gives null because the classes must
	 * be equal; the cast comes after that exact class check.
	 */
	public <T> T getValue(String key, Class<T> type){
		Object obj = dict.get(key);
		T t = null;
		if(obj != null && ! "".equals(obj)){
			L.d("dataMgr.getValue() ",obj.getClass()+" "+type);
			if(obj.getClass().equals(type)){
				L.d("dataMgr.getValue() ",""+type);
				t = (T) obj;
			}
		}
			
		return t;
	}

	/**
	 * Changes the login bean held in dict in place, so later getLoginData callers see the copied
	 * values.
	 */
	public void syncUserState(Context context, BaseUserInfoDataBean userInfoDataBean) {
		if (userInfoDataBean != null) {
			ProtostarLoginDataBean loginData = getLoginData();
			if (loginData != null) {
				loginData.isNewbee = userInfoDataBean.isNewbee;
				loginData.newbeePhase = userInfoDataBean.newbeePhase;
			}
		}
	}

	public WxUserInfoBean getWxUserInfoBean() {
		return wxUserInfoBean;
	}

	public void setWxUserInfoBean(WxUserInfoBean wxUserInfoBean) {
		this.wxUserInfoBean = wxUserInfoBean;
	}

	private static void setIsBindPhone(Context context,String phone){
		boolean isBindPhone = false;
		// A null or empty phone stores false.
		if(!TextUtils.isEmpty(phone)){
			isBindPhone = true;
		}
		PrefUtils.setIsBindIphone(context, isBindPhone);
	}

	/**
	 * The login bean wins and base info is used only when it is null; the name is URL-decoded and
	 * written back into the bean before being saved.
	 */
	public static void setMyInfo(Context ct, ProtostarLoginDataBean protostarLoginDataBean, BaseUserInfoDataBean baseUserInfoData) {
		if (ct == null) return;
		if (protostarLoginDataBean != null) {
			PrefUtils.setIsBindIdCard(ct, protostarLoginDataBean.isVerify == 1);
			PrefUtils.setIdCardName(ct, protostarLoginDataBean.verifyName);
			PrefUtils.setIsBindWx(ct, "isBindWx", protostarLoginDataBean.isBindWechat == 1);
			PrefUtils.setIphoneNum(ct, protostarLoginDataBean.phone);
			PrefUtils.setWxHead(ct, "wxHead", protostarLoginDataBean.headUrl);
			protostarLoginDataBean.name = Util.urlDecode(protostarLoginDataBean.name);
			PrefUtils.setWxName(ct, "wxName", protostarLoginDataBean.name);
			setIsBindPhone(ct, protostarLoginDataBean.phone);
		} else if (baseUserInfoData != null) {
			PrefUtils.setIsBindIdCard(ct, baseUserInfoData.isVerify == 1);
			PrefUtils.setIdCardName(ct, baseUserInfoData.verifyName);
			PrefUtils.setIsBindWx(ct, "isBindWx", baseUserInfoData.isBindWechat == 1);
			PrefUtils.setIphoneNum(ct, baseUserInfoData.phone);
			PrefUtils.setWxHead(ct, "wxHead", baseUserInfoData.headUrl);
			baseUserInfoData.name = Util.urlDecode(baseUserInfoData.name);
			PrefUtils.setWxName(ct, "wxName", baseUserInfoData.name);
			setIsBindPhone(ct, baseUserInfoData.phone);
		}
	}

    public InvitePageStateBean getInvitePageState() {
        return invitePageState;
    }

    public void setInvitePageState(InvitePageStateBean invitePageState) {
        this.invitePageState = invitePageState;
    }
}
