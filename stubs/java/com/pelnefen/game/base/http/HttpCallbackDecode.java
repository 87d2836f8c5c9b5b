// Stand-in for the game base's decoding HTTP callback; the MGCApiUtil stand-in answers it directly.
package com.pelnefen.game.base.http;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Type;

public abstract class HttpCallbackDecode {

    public HttpCallbackDecode(Context context, Type type) {
    }

    public abstract void onDataSuccess(Object data);

    public void onFailure(String code, String msg) {
        Log.w("HttpCallbackDecode", "failure " + code + ": " + msg);
    }
}
