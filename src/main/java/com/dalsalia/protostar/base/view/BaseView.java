package com.dalsalia.protostar.base.view;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * What every presenter may call back on its screen.
 */
public interface BaseView {
    void onRequestSuccess(int requestCode, RBResponse response);

    void onRequestFail(int requestCode);

    void showProgressDialog();

    void hideProgressDialog();
}
