package com.dalsalia.protostar.util;

/**
 * 类描述: 事件code常量类
 */
public interface AppEventCode {
    /**
     * 显示文字
     */
    int evtTextCode = 1;
    /**
     * 跳转到外部浏览器
     */
    int evtOpenUrlCode = 2;
    /**
     * 跳转到内置浏览器
     */
    int evtGameActivityCode = 3;
    /**
     * 显示toast
     */
    int evtToastCode = 4;
    /**
     * 复制微信号
     */
    int evtCopyWeNumCode = 10;
    /**
     * 打开第三方游戏
     */
    int evtThirtGameCode = 7;
    /**
     * 打开微信小程序
     */
    int evtWechatMinCode = 8;
    /**
     * 打开主入口
     */
    int evtMainGameCode = 9;
    /**
     * 弹出自定义网页
     */
    int evtCustomWebCode = 12;
    /**
     * 下载器
     */
    int evtDownloaderCode = 13;
}
