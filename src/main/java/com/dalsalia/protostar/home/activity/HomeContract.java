/*
 * Declares the callbacks that HomePresenter makes on the home screen's view. Most receive the
 * unwrapped data of one request's answer, and a few only signal success or failure.
 */
package com.dalsalia.protostar.home.activity;

import com.dalsalia.protostar.base.view.BaseView;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.GetEarningsSituation;
import com.dalsalia.protostar.bean.GetRecommendPrentice;
import com.dalsalia.protostar.bean.GetRedPacketDataBean;
import com.dalsalia.protostar.bean.GuestGameDataBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.OnlyCountBean;
import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.ShareSignResultBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.XtRedPackBean;

/**
 * What HomePresenter answers on the home screen.
 */
public interface HomeContract {

    /**
     * HomePresenter calls these only when getView() returns a view at the moment the answer
     * arrives; answers that arrive after the view detaches are dropped.
     */
    interface View extends BaseView {
        void loginInit();

        /**
         * Receives the whole guest login answer whatever its errCode. The presenter signs in to
         * the hall afterwards only when errCode is 0.
         */
        void guestSuccess(UserInfoResultBean info);

        void loginForProtostarSuccess(ProtostarLoginDataBean data);

        /**
         * Reached after the error has already gone to showError, so the view handles only its own
         * reaction.
         */
        void loginForProtostarFail();

        void getProtostarUserInfoSuccess(BaseUserInfoDataBean data);

        void finishGuideSuccess();

        void getApplocksSuccess();

        /**
         * Receives the game's end JSON unchanged; no request lies behind this callback.
         */
        void gameEndSuccess(String gameEndJson);

        void visitorGameSuccess(GuestGameDataBean data);

        void startGameSuccess();

        void getProtostarRedPacketSuccess(GetRedPacketDataBean data);

        void openXtRedPackSuccess(XtRedPackBean.DataBean data);

        /**
         * Like loginForProtostarFail, this is one of only two callbacks that report a failure; the
         * other requests report errors through showError alone.
         */
        void openXtRedPackFail();

        void getShareCountSuccess(OnlyCountBean.DataBean data);

        void shareSuccessRewardSuccess(OnlyCountBean.DataBean data);

        /**
         * The data comes from a body that the presenter parses by hand from a GET on a built URL
         * rather than from a typed service method.
         */
        void adSuccessRewardSuccess(OnlyCountBean.DataBean data);

        void getShareSignSuccess(ShareSignResultBean data);

        void getShareSignRequestSuccess();

        void remindEnsureSuccess();

        void requestPopupLastdayrewardSuccess(PopupLastDayRewardBean.DataBean data);

        void getEarningsSituationSuccess(GetEarningsSituation.DataBean data);

        void getRecommendPrenticeSuccess(GetRecommendPrentice.DataBean data);

        /**
         * The KV callbacks get the raw DataBean stored under one key; reading its val is left to
         * the view.
         */
        void getMasterSubChannelCfgSuccess(KvBean.DataBean data);

        void getRewardDialogConfigSuccess(KvBean.DataBean data);

        void getKvPopupsettingSuccess(KvBean.DataBean data);

        void getNativeBtnMapSuccess(KvBean.DataBean data);

        void getNoShowShareBtnIdSuccess(KvBean.DataBean data);

        void getFriendsHelpSigninSuccess(KvBean.DataBean data);

        void getDialogPriorityCfgSuccess(KvBean.DataBean data);

        void getCalendarRemindCfgSuccess(KvBean.DataBean data);
    }
}
