/*
 * Builds a single text board in code, without a layout file. It lists the server domain, the H5
 * domain, the swebview url, the visitor and guider mode flags, and the stored user's userId, gid
 * and guest flag.
 */
package com.dalsalia.protostar.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;

/**
 * The debug board: the servers, pages and modes this build uses and the signed-in user.
 */
public class DebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This can be null when no one is signed in; each user line then shows "-" instead of a
        // value.
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        TextView board = new TextView(this);
        board.setText("domain: " + GameConfig.domain
                + "\nH5domain: " + GameConfig.H5domain
                + "\nswebview: " + GameConfig.swebviewUrl
                + "\nvisitorNewMode: " + VisitorAndGuiderMode.isVisitorNewMode()
                + "\nguiderNewMode: " + VisitorAndGuiderMode.isGuiderNewMode()
                + "\nuserId: " + (user == null ? "-" : user.userId)
                + "\ngid: " + (user == null ? "-" : user.gid)
                + "\nguest: " + (user == null ? "-" : user.isGuest));
        // The ScrollView lets the board scroll when its text is taller than the screen.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(board);
        setContentView(scroll);
    }
}
