// Stand-in for the game base's sign-in: the user saved in the file cache, else a new guest saved there.
package com.pelnefen.game.base.login;

import android.content.Context;

import com.google.gson.Gson;
import com.pelnefen.game.base.bean.LoginResultBean;
import com.pelnefen.game.base.util.LetoFileUtil;

import java.util.UUID;

public class LoginManager {

    public static String getUserId(Context context) {
        LoginResultBean user = LetoFileUtil.loadUserInfo(context);
        if (user == null) {
            user = new LoginResultBean();
            user.setUser_id("guest_" + UUID.randomUUID());
            LetoFileUtil.saveJson(context, new Gson().toJson(user), LetoFileUtil.DEFAULT_USER_INFO);
        }
        return user.getUser_id();
    }
}
