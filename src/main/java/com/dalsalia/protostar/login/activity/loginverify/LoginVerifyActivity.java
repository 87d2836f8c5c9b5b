package com.dalsalia.protostar.login.activity.loginverify;

import android.app.Activity;

/**
 * The login verification screen. Only its return flag is part of this build: true while
 * HomeActivity, on resume, has still to take up a login finished here.
 */
public class LoginVerifyActivity extends Activity {
    public static boolean isFromLoginVerify;
}
