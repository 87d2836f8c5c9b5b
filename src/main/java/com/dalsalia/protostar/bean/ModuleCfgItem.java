/*
 * Holds one module entry of a configuration as parsed from JSON, plus the rules that decide
 * whether and how it appears. transSval must run after parsing: it turns sval into a String in
 * sval1 or, for a collection, into child items in sval2. Display then rests on isItemInShowtime
 * for time windows, isItemInActionShow for an attached ModuleAction, isLocked for lockStatus, and
 * isRedtip and getRednum for the badge, whose last-seen date setRedtiped writes to UserDefault.
 * updateCltShowInfo folds the children's state into the collection's own badge fields.
 */
package com.dalsalia.protostar.bean;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalsalia.protostar.action.ModuleAction;
import com.dalsalia.protostar.util.AppEventCode;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.sdk.UserDefault;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ModuleCfgItem {

	public class Icoimg{
		public int			imgtype;
		public String		imgurl;
		public String		plisturl;
	}
	
	private int weight;		//平台权重
	private String name;	//平台名称
	private String keyId;   // ID键值，唯一标志
	private	int isCollection;	//是否为合集  0.否 1.是
	private int opentype; //打开方式
	private Object sval;   //当 isCollection 为 否 时，存放字符串。当为 是 时，存放 ModuleCfgItem 列表（json格式）
    public boolean isInteractionAd = false;
	public int icotype;//获取ico的方式 2:多张交替
	private String appKey;
	public String apkname, apkdownloadurl, apkpackagename; //app名称，下载链接，包名
	/**
	 * transient, so Gson and fastjson skip it when serializing or parsing; transSval fills it from
	 * sval.
	 */
	private transient String sval1;
	public int apkpackagesize;//包大小
	private String gifurl;//gif图链接
	private int isgif;//是否启用gif图
	public String apkstatus, apkclose, apkinstall, apkuninstall;//apkstatus为"1"时静默预下载
	public String apkspreadurl;//落地页域名
	public int vtype, vbar, vdirection, vioswake, vapkdownload;
	private int vwidth, vheight, vscreen;
	private int sType;
	private int floatshow;
	private String modurl;
	private String openext;//备用字段
	private int popstrategy;//弹框策略
	private int noAccounts;//平台账户剩余数
	private String pos;//广告位id 或collect id
	private String descript;//描述
	private int ishighlight;//是否高亮
	private String bid;//广告出价
	public int icochangecount;//多张图数量
	public int icochangeday;//多张图赛道结束后多少天停止
	/**
	 * Defaults to "sys"; setrTypeUser switches it to "user", which is the value isrTypeUser
	 * checks.
	 */
	private String rType = "sys";

	private ModuleAction action = null; //动作

    /**
     * True only for icotype 2 with a positive icochangecount and more than one image; icoimglist
     * is read only once the first two checks pass.
     */
    public boolean isMuilIcon(){
        return icotype ==2 && icochangecount > 0 && icoimglist.size() > 1;
    }

	public List<Icoimg> icoimglist;
	
	public ModuleAction getAction() {
		return action;
	}

	public void setAction(ModuleAction action) {
		this.action = action;
	}
	
	public String getPospoptype() {
		return pospoptype;
	}

	public void setPospoptype(String pospoptype) {
		this.pospoptype = pospoptype;
	}

	private String pospoptype;//平台内弹框位置类型
    
    public int getsType() {
		return sType;
	}
    
    public boolean isPicType() {
    	return sType == 1;
    }
    
    public boolean isPubType() {
    	return sType == 2;
    }
    
    public int getPopstrategy() {
		return popstrategy;
	}
    
    public int getOpentype() {
		return opentype;
	}

	public void setOpentype(int opentype) {
		this.opentype = opentype;
	}

	public int getNoAccounts() {
		return noAccounts;
	}

	public void setNoAccounts(int noAccounts) {
		this.noAccounts = noAccounts;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public Object getSval() {
		return sval;
	}

	public void setSval(Object sval) {
		this.sval = sval;
	}

	public int getIsCollection() {
		return isCollection;
	}
	
	/**
	 * True only for isCollection 1; any other number counts as not a collection.
	 */
	public boolean IsCollection() {
		return isCollection == 1;
	}
	

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public int getWeight() {
		return weight;
	}
	
	public void setWeight(int weight) {
		this.weight = weight;
	}
	
	public int	getTimingstate(){
		return timingstate;
	}
	
	public void setTimingstate(int state){
		timingstate = state;
	}
	
	
	public int	getTimingtype(){
		return timingtype;
	}
	
	public void setTimingtype(int type){
		timingtype = type;
	}

	
	public int	getTimingstart(){
		return timingstart;
	}
	
	public void setTimingstart(int start){
		timingstart = start;
	}
	
	public long	getTimingend(){
		return timingend;
	}
	
	public void setTimingend(long end){
		timingend = end;
	}
	
	public int getUsered() {
		return usered;
	}

	public void setUsered(int usered) {
		this.usered = usered;
	}

	public int getRedtip() {
		return redtip;
	}

	public void setRedtip(int redtip) {
		this.redtip = redtip;
	}

	public String getKeyId() {
		return keyId;
	}

	public String getKey(){
		return key;
	}
	
	public void	setKey(String key){
		this.key = key;
	}

	private String	key;
	private int		usered;	//0:不显示 1:未使用 2:有使用
	private int		redtip;	//0:直接显示 1:首次使用 2:每天循环 3:间隔多少天
	private String	redvalue;
    
    public String getrType() {
		return rType;
	}

	public void setrType(String rType) {
		this.rType = rType;
	}

	public void setrTypeUser() {
		this.rType = "user";
	}

	public boolean isrTypeUser() {
		return "user".equals(this.rType);
	}
    
	private int		timingstate;
	private int		timingtype;
	private int		timingstart;
	private long	timingend;
	private int		modulelocktype;//1:注册天数 2:局数
	private int		modulelockvalue;
	/**
	 * Not read from JSON and starts at -1; isLocked treats 0 and 2 as locked and isOpening treats
	 * only 2 as opening, so -1 and 1 count as unlocked.
	 */
	public transient int lockStatus = -1;



	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	
	public String getOpenval() {
		return openval;
	}
	
	/**
	 * Returns -1 for a null, empty or non-numeric openval, so "3" gives 3 and "abc" gives -1.
	 */
	public int getOpenvalInt(){
		int  val = -1;
		if(!TextUtils.isEmpty(openval)){
			try {
			    val = Integer.parseInt(openval);
			}catch (Exception e){
                val = -1;
            }
		}
		
		return val;
	}

	public void setOpenval(String openval) {
		this.openval = openval;
	}
	
	public String getOpenext() {
		return openext;
	}

	public void setOpenext(String openext) {
		this.openext = openext;
	}
	
	public String getSdstatus() {
		return sdstatus;
	}

	public void setSdstatus(String sdstatus) {
		this.sdstatus = sdstatus;
	}
	
	public String getSval1() {
		return sval1;
	}

	public void setSval1(String sval1){
		this.sval1 = sval1;
	}
	
	public ArrayList<ModuleCfgItem> getSval2() {
		return sval2;
	}

	public void setSval2(ArrayList<ModuleCfgItem> sval2) {
		this.sval2 = sval2;
	}

	public void setRednum(int r){
	    this.rednum = r;
    }

	private String openval;
	private String sdstatus;
	private String sdbgimg;
	private String sddistype;
	private String sdweight;
	private transient ArrayList<ModuleCfgItem> sval2;
	private InsertADOpenDataBean opendata;//插屏广告开关相关数据类

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public int getIshighlight() {
        return ishighlight;
    }

    public void setIshighlight(int ishighlight) {
        this.ishighlight = ishighlight;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPopstrategy(int popstrategy) {
        this.popstrategy = popstrategy;
    }

	private int  rednum ;  //usered=2时显示的数量


    public int getIsgif() {
        return isgif;
    }
    public void setIsgif(int isgif) {
        this.isgif = isgif;
    }
    public String getGifurl() {
        return gifurl;
    }

    public void setGifurl(String gifurl) {
        this.gifurl = gifurl;
    }


	/**
	 * A null or non-numeric apkweight makes parseInt throw, which maps to -1.
	 */
	public int getApkweight() {
		int ret = -1;
		try {
			ret = Integer.parseInt(this.apkweight);
		}catch (Exception e){
			ret = -1;
		}
		return ret;
	}

	public void setApkweight(String apkweight) {
		this.apkweight = apkweight;
	}

	private String apkweight;
	
	public InsertADOpenDataBean getOpendata() {
		return opendata;
	}

	public void setOpendata(InsertADOpenDataBean opendata) {
		this.opendata = opendata;
	}
	/**
	 * Must run after sval is filled. For a collection, sval is written back to JSON text and
	 * parsed as a list of ModuleCfgItem into sval2. Otherwise sval is cast to String into sval1,
	 * which throws ClassCastException for any other type. A null sval leaves both untouched.
	 */
	public void transSval(){
		if(this.sval != null){
			if(this.isCollection == 1){
				ArrayList<ModuleCfgItem> items = new ArrayList<ModuleCfgItem>();
				try {

					String strSon = JSON.toJSONString(this.sval);
					List<ModuleCfgItem> modes = JSONArray.parseArray(strSon,ModuleCfgItem.class);
					items = new ArrayList<ModuleCfgItem>(modes);
					for(int i = 0; i< items.size(); i++){
						ModuleCfgItem item = items.get(i);
						//图渠id 的关键字会转换成123.0
						String keyId = item.getKeyId();
						// Cutting the last two characters turns "123.0" back into "123"; ids
						// without the ".0" ending stay as they are.
						if(keyId!= null && keyId.endsWith(".0")){
							item.setKeyId(keyId.substring(0, keyId.length() - 2));
						}
					}
				}catch (Exception e){
					// On any failure sval2 gets the list made before the try, which stays empty
					// unless the parse had already succeeded.
					Log.d("ClassCastException",""+this.sval);
				}
				this.sval2 = items;
			}else{
				this.sval1 = (String)this.sval;
			}
		}
	}

	/**
	 * usered 1 gives 0, usered 2 gives the server's rednum, and any other usered gives -1.
	 */
	public int getRednum() {
		int num = -1;
		if(usered == 1)num = 0;   //未使用直接显示有新功能提示
		else if(usered == 2)num = rednum;  //直接使用后台的值
		return num;
	}

	/**
	 * Starts from true and turns false for usered 0 or an unknown redtip. Otherwise the date saved
	 * by setRedtiped under "module_redtip" plus keyId decides: case 1 hides after any save, case 2
	 * hides for the rest of the day the save was made on, and case 3 hides until redvalue days
	 * have passed.
	 */
	public boolean isRedtip(){
		boolean showRed = true;
		if(usered == 0){
			showRed = false;
		}else {

			switch (redtip){
				case 0:
					break;
				case 1:{
					//首次使用
                    String dateCache = UserDefault.getStringForKey("module_redtip" + keyId, "");
					if (!"".equals(dateCache)) {
						showRed = false;
					}

				}
				break;
				case 2:{
					//每天循环
					String dateNow = DateUtils.getCurrentDate();
					String dateCache = UserDefault.getStringForKey("module_redtip" + keyId, "");
					if (dateNow.equals(dateCache)) {
						showRed = false;
					}
				}
				break;
				case 3:{
					//间隔多少天
					String dateCache = UserDefault.getStringForKey("module_redtip" + keyId, null);
					if(!TextUtils.isEmpty(dateCache)){
						int redValue = 1;//为了避免后台配置错误导致的崩溃.
						try {
							redValue = Integer.parseInt(redvalue);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Date date = DateUtils.stringSetDate(dateCache);
						int udate = (int)(date.getTime()/1000);
						int curr  = (int) (System.currentTimeMillis() / 1000);
						// Example: redvalue "3" and a saved date at second S hide the dot while S
						// + 259200 is at or after now, then show it again.
						int udate1 =  udate +  redValue* 24 * 60 * 60;
                        L.d("ModuleCfgItem", " udLimit:"+udate1 + " curr:"+curr );
						if(udate1 >= curr){
							showRed  = false;
						}
					}
				}
				break;
				default:
					showRed = false;
					break;
			}
		}
		return showRed;
	}

	public void setRedtiped(){
		String dateNow = DateUtils.getCurrentDate();
		UserDefault.setStringForKey("module_redtip"+keyId,dateNow);
	}

	private int _timeOfDay(long time){
		// Seconds into the day after shifting by DateUtils.sTimeDiff; with a zero shift, 90000
		// gives 3600.
		return (int) ((time - DateUtils.sTimeDiff) % 86400);
	}

	private int _isInTimeOfDay(){
		long curTime	= _timeOfDay(System.currentTimeMillis()/ 1000);
		long startTime	= _timeOfDay(getTimingstart());
		long endTime	= _timeOfDay(getTimingend());

		// Both ends are exclusive and compared without wrapping, so when the start time of day is
		// not below the end time of day, no time matches.
		return (curTime>startTime && curTime<endTime)?1:0;
	}

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }


	//该item是否在显示时段
	public boolean isItemInShowtime(){
		boolean inShow = false;
		if(getTimingstate() == 0)inShow = true;
		else if(getTimingstate() == 1){
			// Current time in whole seconds, the unit in which timingstart and timingend are
			// compared.
			long cur = System.currentTimeMillis() / 1000;
            switch (timingtype){
                case 1:{
                    if (cur > getTimingstart() && cur < getTimingend()) {
                        inShow = true;
                    }
                }
                break;
                case 2:{
                    if (_isInTimeOfDay() == 1) {
                        inShow = true;
                    }
                }
                break;
                case 3:{
                    int weekDay = DateUtils.getWeekOfDate();
                    if (weekDay >= 1 && weekDay <= 5) {
                        if (_isInTimeOfDay() == 1) {
                            inShow = true;
                        }
                    }
                }
                break;
                case 4:{
                    int weekDay = DateUtils.getWeekOfDate();
                    if (weekDay >= 6) {
                        if (_isInTimeOfDay() == 1) {
                            inShow = true;
                        }
                    }
                }
                break;
                default:
                    break;
            }

        }

		return inShow;
	}

	//由action决定是否显示，没有action时显示
	public boolean isItemInActionShow(){
		boolean value = true;
		if(action!= null){
			value = action.isModuleShow();
		}
		return value;
	}

	//更新集体信息（显示数目和红点数）,该函数只有在item的isCollection = 1时有效
	public boolean updateCltShowInfo(){
		boolean noOutside = false;
		int colShowChild = 0;		//展示的项目
		int colTips = -1; 		//红点数量
		
		ArrayList<ModuleCfgItem> cList = getSval2();
		if(cList != null){
			for(int j = 0;j< cList.size(); j++){
				ModuleCfgItem tmp1 = cList.get(j);
				if(tmp1.isItemInShowtime() == true){
					colShowChild += 1;
					
					if(tmp1.isLocked() == false && tmp1.isRedtip() == true){
						// The first counted child lifts colTips from -1 to 0, so a child adding 0
						// still marks the NEW state.
						if(colTips == -1)colTips = 0;
						colTips += tmp1.getRednum();
					}
				}
			}
			
			// When no child is in show time, the collection's own badge fields are left unchanged.
			if(colShowChild > 0){
				noOutside = true;
				// Example: two counted children, one with usered 1 (adds 0) and one with usered 2
				// and rednum 4, sum to 4, so this collection shows 4; if every one adds 0 it shows
				// the NEW state.
				if(colTips > 0){
					//有被使用过的.显示提示
					setUsered(2);
					setRedtip(0); // 0为立即显示当前提示，不需要做红点提示	
					setRednum( colTips);
				}else if(colTips == 0){
					//未被使用过，显示 NEW  图片
					setUsered(1);
					setRedtip(0);
				}else{
					//不显示提示
					setUsered(0);
				}
			}
		}

		return noOutside;
	}
	
	public boolean isFuncDownloadeSilent() {
		// Silent pre-download applies only when opentype equals AppEventCode.evtDownloaderCode and
		// apkstatus is exactly "1".
		return (AppEventCode.evtDownloaderCode == getOpentype() && TextUtils.equals(apkstatus, "1"));
	}


	//以下是锁定信息
	public boolean isLocked(){
		if(lockStatus == 0 || lockStatus == 2)return true;

		return false;
	}

	public boolean isOpening(){
		return lockStatus == 2?true:false;
	}

	/**
	 * Type 1 with value 7 gives "7天" and type 2 with value 7 gives "7局"; any other type gives an
	 * empty string.
	 */
	public String getLockText(){
		StringBuilder sb = new StringBuilder();
		if(this.modulelocktype == 1)sb.append(this.modulelockvalue).append("天");
		else if(this.modulelocktype == 2)sb.append(this.modulelockvalue).append("局");

		return sb.toString();
	}

	/**
	 * Like getLockText with a leading verb, giving "注册7天" or "完成7局"; empty for other types.
	 */
	public String getToastLockText(){
		StringBuilder sb = new StringBuilder();
		if(this.modulelocktype == 1)sb.append("注册").append(this.modulelockvalue).append("天");
		else if(this.modulelocktype == 2)sb.append("完成").append(this.modulelockvalue).append("局");

		return sb.toString();
	}

	public int getModulelocktype() {
		return modulelocktype;
	}

	public void setModulelocktype(int modulelocktype) {
		this.modulelocktype = modulelocktype;
	}

	public int getModulelockvalue() {
		return modulelockvalue;
	}

	public void setModulelockvalue(int modulelockvalue) {
		this.modulelockvalue = modulelockvalue;
	}

	@Override
	public String toString() {
		return "ModuleCfgItem{" +
				"name='" + name + '\'' +
				", keyId=" + keyId +
				", modulelocktype=" + modulelocktype +
				", modulelockvalue=" + modulelockvalue +
				", lockStatus=" + lockStatus +
				'}';
	}
}
