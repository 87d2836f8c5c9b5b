package com.dalsalia.protostar.net.service;

import com.dalsalia.protostar.bean.CommonBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Report endpoints for ad click statistics. Every parameter travels in one QueryMap, so the caller
 * supplies exactly the keys its report round needs, and those differ between the first, second and
 * third report. Values are sent through toString, so id lists must already be joined by commas, as
 * in 48322,48321. Retrofit rejects a null key or value in the map.
 */
public interface ThirdParty {

    /**
     * 兵线个接口，用来统计兵线广告点击率
     * 第一次传：bduid
     * userId 用户id
     * campaignid 计划id集合，由逗号分割
     * 示例 48322,48321
     * creativeid 创意id集合，由逗号分割
     * 示例 1,2,3
     * countertype 计数类型： 0表示下载上报，1表示激活上报
     * mac 手机设备号
     * adplat 投放的广告平台，填 3
     * 第二次传：bduid
     * status 激活状态 0 ，1
     * campaignid  计划id
     * userid： 用户id
     * creativeid 创意id
     * mac 手机设备号
     * adplat 广告平台，填 3
     * 第三次传：bduid
     * status 激活状态 0 ，1
     * campaignid  计划id
     * userid： 用户id
     * creativeid 创意id
     * mac 手机设备号
     * adplat 广告平台，填 3
     * */
    @GET("/adserving/v1/bianxianmao/feedback/click")
    Observable<CommonBean> cashCatIDToServer(@QueryMap Map<String, Object> map);

    /**
     * 豆盟个接口，用来统计兵线广告点击率
     * 第一次传：bdcgid
     * userId 用户id
     * campaignid 计划id集合，由逗号分割
     * 示例 48322,48321
     * creativeid 创意id集合，由逗号分割
     * 示例 1,2,3
     * countertype 计数类型： 0表示下载上报，1表示激活上报
     * mac 手机设备号
     * adplat 投放的广告平台，填 3
     * 第二次传：bdcgid
     * status 激活状态 0 ，1
     * campaignid  计划id
     * userid： 用户id
     * creativeid 创意id
     * mac 手机设备号
     * adplat 广告平台，填 3
     * 第三次传：bdcgid
     * status 激活状态 0 ，1
     * campaignid  计划id
     * userid： 用户id
     * creativeid 创意id
     * mac 手机设备号
     * adplat 广告平台，填 3
     * */
    @GET("/adserving/v1/doumeng/feedback/click")
    Observable<CommonBean> douMengIDToServer(@QueryMap Map<String, Object> map);

    /**
     * 推啊个接口，用来统计兵线广告点击率
     * 第一次传：bdcgid
     * userId 用户id
     * campaignid 计划id集合，由逗号分割
     * 示例 48322,48321
     * creativeid 创意id集合，由逗号分割
     * 示例 1,2,3
     * countertype 计数类型： 0表示下载上报，1表示激活上报
     * mac 手机设备号
     * adplat 投放的广告平台，填 3
     * 第二次传：bdcgid
     * status 激活状态 0 ，1
     * campaignid  计划id
     * userid： 用户id
     * creativeid 创意id
     * mac 手机设备号
     * adplat 广告平台，填 3
     * 第三次传：bdcgid
     * status 激活状态 0 ，1
     * campaignid  计划id
     * userid： 用户id
     * creativeid 创意id
     * mac 手机设备号
     * adplat 广告平台，填 3
     * */
    @GET("/adserving/v1/tuia/feedback/click")
    Observable<CommonBean> tuiAIDToServer(@QueryMap Map<String, Object> map);

    //广点通上报
    @GET("/adserving/v1/tencent/statistic")
    Observable<CommonBean> guangDianTongActionType(@QueryMap Map<String, Object> map);
}
