// Stand-in for the game base's saved-user bean.
package com.pelnefen.game.base.bean;

public class LoginResultBean {

    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
