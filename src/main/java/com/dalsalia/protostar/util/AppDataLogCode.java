/*
 * AppUtil.dataLog(String) splits each constant on spaces into function key, button key and action,
 * and logs them with the user's local id; a code missing its second or third part logs an empty
 * string in that place.
 */
package com.dalsalia.protostar.util;

/**
 * Analytics event ids for AppUtil.dataLog(String): three space-joined codes each.
 */
public interface AppDataLogCode {
    String CenterAvatar = "HALLCENTER AVATAR0001 CLICK00001";
    String CenterRedPackage = "HALLCENTER REDPACK001 CLICK00001";
    String CenterPea = "HALLCENTER PEA0000001 CLICK00001";
    String timeRewardLog = "HALLCENTER TIMEREWARD RECEIVE001";
    String timeRewardWtLog = "HALLCENTER TIMEREWARD WAIT000001";
    String tabCenterLog = "HOMETAB001 CENTER0001 CLICK00001";
    /**
     * Name and value match, with underscores in place of spaces.
     */
    String WDT00Y4HF_JDQAMELRKW_DDD678D62L = "WDT00Y4HF JDQAMELRKW DDD678D62L";
    String WDT00Y4HF_JDQAMELRKW_JMLXN5OSGP = "WDT00Y4HF JDQAMELRKW JMLXN5OSGP";
    String WDT00Y4HF_JDQAMELRKW_YZ20FDCN0C = "WDT00Y4HF JDQAMELRKW YZ20FDCN0C";
    String vidoFialed = "ADVIDEO001 PLAY000001 FAILED0001";
    String videoNoReward = "ADVIDEO001 REWARD0001 LIMIT00001";
    String videoReward = "ADVIDEO001 REWARD0001 SUCCESS001";
}
