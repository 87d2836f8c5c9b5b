/*
 * Holds the list passed to the constructor by reference, so later changes to that list also show
 * here.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import com.dalsalia.protostar.bean.ModuleCfgItem;

import java.util.List;

/**
 * 说明:  定时器时间数据
 */
public class TimerEventBean {

    public List<ModuleCfgItem> newDatas;  //新的数据列表

    public TimerEventBean(List<ModuleCfgItem> ls) {
        newDatas = ls;
    }
}
