/*
 * Contract for the center (hall) page: the view triggers the Presenter's requests, and the results
 * come back through the View's show and onResponse callbacks.
 */
package com.dalsalia.protostar.hall.fragment;

import android.app.Activity;

import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.RewardBean;
import com.dalsalia.protostar.bean.RewardInfoV2Bean;

/**
 * 对应 中心 页面
 */
interface CenterContract {
    /**
     * Each request method reports its outcome asynchronously through the matching View callback,
     * not through a return value.
     */
    interface Presenter {

        void takePart();

        void requestMoudlCfg();

        void requestRewardInfo();

        void requestPlayMethods();

        void requestBg();

        void requestHallScroll();

        void requestReward();

        void requestRewardLast();
    }

    interface View extends BaseView {

        /**
         * Gives the presenter an Activity for work that needs one.
         */
        Activity getActivity();

        void addTimer();

        void showHallCfgBannar();

        /**
         * The sidebar is shown with the config data or hidden by the next method; the banner, icon
         * and popup variants take no arguments.
         */
        void showHallCfgSidebar(ModuleCfgData data);

        void hidenHallCfgSidebar();

        void showHallCfgIcon();

        void showHallCfgPopup();

        void takePartSuccess(String msg);

        void onResponseRewardInfo(RewardInfoV2Bean.DataBean data);

        /**
         * The only error callback here; the other responses have no failure path in this contract.
         */
        void onResponseRewardInfoError();

        void onResponseRewardInfoLast(KvBean.DataBean data);

        void onResponseReward(RewardBean rewardBean);

        public void onResponseHallScroll(KvBean.DataBean rspBean);
    }
}
