/*
 * Loads the image for an icon-ad module and keeps its URL on the device. initModule must run
 * first: it stores the item and restores a URL saved earlier into the item's sval. doAction then
 * asks the server with the user's info and any ext kept in GlobalData from an earlier reply. It
 * saves a new png URL under the same per-key preference and draws it into the ImageView it is
 * given. getInteractionAdUrl builds the tap-through page from the same pieces.
 */
package com.dalsalia.protostar.action;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.IadIconChangeBean;
import com.dalsalia.protostar.bean.IadIconChangeResultBean;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.HttpMgr;
import com.dalsalia.protostar.util.StringUtils;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;
import com.dalsalia.sdk.UserDefault;

/*
 * 获取图标信息，并写入本地 
 * */
public class IAdModuleAction implements ModuleAction {
	/**
	 * Preference key template where %s is the item's keyId, so each module item keeps its own
	 * saved png URL, read in initModule and written after a successful response.
	 */
	private String 				pngItemKey = "XLHALL_IAD_ITEM_PNG_URl_%s";
	/**
	 * Set by initModule, which must run before doAction because the response callback reads this
	 * item.
	 */
	private ModuleCfgItem item = null;
	
	@Override
	public void initModule(ModuleCfgItem item) {
		this.item = item;
		String key = item.getKeyId();
		// An empty default means nothing has been saved yet; in that case sval keeps whatever
		// value the item arrived with.
		String local_png = UserDefault.getStringForKey(String.format(this.pngItemKey, key), "");
		Log.d("IAdModuleActiondoAction", "localPng= "+local_png+"key="+key);
		if(!StringUtils.isEmpty(local_png)){
			item.setSval(local_png);
		}
	}

	@Override
	public boolean isModuleShow() {
       // No condition hides this module, so ModuleCfgItem.isItemInActionShow stays true for items
       // whose action is this one.
       return true;
	}

	/** Who asks: the user's gid and the game id, as Base64 JSON. */
	private static String userInfo(UserInfoDataBean uinfo) {
		IadIconChangeBean  iadinfo = new IadIconChangeBean();
		iadinfo.gid 	= uinfo.gid;
		iadinfo.gameId 	= GameConfig.appid;
		
		Gson gson = new Gson();
		String jsonStr = gson.toJson(iadinfo);
		// NO_WRAP keeps the Base64 output on one line with no line breaks, since it goes into a
		// URL template.
		return new String(Base64.encode(jsonStr.getBytes(), Base64.NO_WRAP));
	}

	/** The ext kept from an earlier response; empty when none has been kept. */
	private static String keptExt() {
		String ext = "";
		if(GlobalData.sIadIconInfoBean != null && !TextUtils.isEmpty(GlobalData.sIadIconInfoBean.ext)){
			ext = GlobalData.sIadIconInfoBean.ext;
		}
		return ext;
	}

	/** The page a tap on the icon ad opens: the same user info as the icon request and the kept ext. */
	public String getInteractionAdUrl() {
		// The template receives three values: the encoded user info, the kept ext and an empty
		// string for the third placeholder.
		return String.format(GameConfig.getInteractionAdUrl(), userInfo(DataMgr.getInstance().getUserInfoData()), keptExt(), "");
	}

	/*
	 * 执行加载图标
	 * */
	@Override
	public void doAction(final Object adapter) {
		UserInfoDataBean uinfo = DataMgr.getInstance().getUserInfoData();
		
		// Without user data no request is sent and the item keeps its current sval.
		if(uinfo != null){
			final String info = userInfo(uinfo);
			
	        Log.d("IAdModuleActiondoAction", "info= "+info);
			
			String url = String.format(GameConfig.screnIconAdUrl, info,keptExt());
			HttpMgr.getInstance().get(url, new HttpMgr.ParamRunnable<String>(){
				@Override
				public void didReceiveMsg(int param1, String... params) {
					// Only param1 == 0 with a non-empty body is handled; any other result leaves
					// the item and the saved URL as they were.
					if(param1== 0){
						if(params[0].length() > 0){
							Log.d("IAdModuleActiondoAction", params[0]);
							IadIconChangeResultBean rst = GjsonUtil.fromJson(params[0], IadIconChangeResultBean.class);
							if(rst != null){
								// ext is replaced only by a non-empty one, so a reply without ext
								// keeps the earlier value for the next request and for
								// getInteractionAdUrl.
								if(!TextUtils.isEmpty(rst.ext)){
									GlobalData.sIadIconInfoBean	= rst;
								}

								// result 1 plus a png URL is the one case that changes what is
								// shown: the URL is saved under the key initModule reads, so the
								// next start shows it before the network answers.
								if(rst.result == 1 && !StringUtils.isEmpty(rst.png_url)){
									String key = item.getKeyId();
									String key_item = String.format(IAdModuleAction.this.pngItemKey, key);
									UserDefault.setStringForKey(key_item, rst.png_url);
									item.setSval(rst.png_url);
									Log.d("IAdModuleActiondoAction", rst.png_url);

									// The adapter is cast to ImageView; a wrong type or a load
									// error is caught and printed, and the saved URL stays in
									// place.
									if(adapter != null) {
										try{
											Log.d("IAdModuleActiondoAction", adapter.getClass().getName());
											ImageUtil.onLoadDrawable(MyApp.mContext,item, true,
													(ImageView) adapter,
													GlideLoader.getInstance(), null);
										}catch (Exception e){
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
				}});
			
			
		}
	}

}
