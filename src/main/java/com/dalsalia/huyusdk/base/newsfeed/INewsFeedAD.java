/*
 * Declares what a news-feed ad offers on top of the IAD cache contract. It provides content
 * getters for title, description, icon, images, video and button text, plus source, template and
 * render flags. A caller passes a container and the clickable views inside it to
 * registerViewForInteraction, gets a View from getAdView, and receives events through
 * setNewsFeedListener. Video play is reported as a start and end pair, while resume and destroy
 * drive the ad's lifecycle. The TYPE_* constants are distinct codes 1 through 10.
 */
package com.dalsalia.huyusdk.base.newsfeed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.IAD;

import java.util.List;

/**
 * 新闻流广告
 */

public interface INewsFeedAD extends IAD {
    /**
     * 大图,高图，竖图
     */
    int TYPE_BIG_PICTURE = 1;
    /**
     * 小图，方图，横图
     */
    int TYPE_SMALL_PICTURE = 2;
    /**
     * 3图
     */
    int TYPE_MULTI_PICTURE = 3;
    /**
     * 视频
     */
    int TYPE_VIDEO = 4;
    /**
     * 未知
     */
    int TYPE_UNKNOWN = 5;

    /**
     * Codes 6 to 8 keep the sequence unbroken between TYPE_UNKNOWN at 5 and TYPE_DOWNLOAD at 9.
     */
    int TYPE_KS_SINGLE_IMG = 6;

    int TYPE_KS_GROUP_IMG = 7;

    int TYPE_KS_VIDEO = 8;
    /**
     * 应用下载
     */
    int TYPE_DOWNLOAD = 9;

    /**
     * Wap类型
     */
    int TYPE_H5 = 10;

    /**
     * 数据来源
     */
    String source();

    /**
     * 是否为模板广告
     */
    boolean isTemplate();

    /**
     * 获取视频地址
     */
    String getVideoUrl();

    /**
     * 获取视频封面图片地址
     */
    String getVideoCoverImageUrl();

    /**
     * 获取标题
     */
    String getTitle();

    /**
     * 获取描述
     */
    String getDescription();

    /**
     * 获取图标
     */
    String getIcon();

    /**
     * 获取图片列表
     */
    List<String> getImageList();

    /**
     * 获取图片模式
     */
    int getImageMode();

    /**
     * 获取交互类型
     */
    int getInteractionType();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 获取按钮文本
     */
    String getAdActionDescription();


    /**
     * 获取广告View
     */
    View getAdView();

    /**
     * 注册广告容器和可点击的View
     *
     * @param container 关联新闻流广告的父view
     * @param clickView container内部的按钮，如下载按钮等
     */
    void registerViewForInteraction(ViewGroup container, List<View> clickView);

    /**
     * 设置新闻流广告监听
     *
     * @param newsFeedListener
     */
    void setNewsFeedListener(NewsFeedListenerWithAD newsFeedListener);

    /**
     * 开始播放计时
     */
    void reportAdVideoPlayStart();

    /**
     * 停止播放计时
     */
    void reportAdVideoPlayEnd();

    /**
     * 设置下载应用时所用的Activity
     *
     * @param activity
     */
    void setActivityForDownloadApp(Activity activity);

    /**
     * 是否由SDK渲染
     */
    boolean sdkRender();

    /**
     * 恢复
     */
    void resume();
}
