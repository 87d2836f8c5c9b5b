/*
 * Public mutable holder with only the default constructor; fields start at 0 and null.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import java.io.File;

public class UpdateApkEvent {


    public int progressInt;     //整形数字
    public File file;             //下载文件
    public String errorMessage;   //错误信息取值

}
