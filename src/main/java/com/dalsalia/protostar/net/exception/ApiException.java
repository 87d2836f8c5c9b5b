package com.dalsalia.protostar.net.exception;

import com.dalsalia.protostar.util.GameConfig;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Any failure of a request, as a code and a message to show.
 */
public class ApiException extends Exception {
    private final int code;
    private final String displayMessage;

    public ApiException(Throwable cause, int code, String displayMessage) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    /** Server codes pass through; HTTP errors keep their status; parse errors get JSON_PARSE_ERROR_CODE. */
    public static ApiException from(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        if (e instanceof ServerException) return new ApiException(e, ((ServerException) e).code, e.getMessage());
        if (e instanceof HttpException) return new ApiException(e, ((HttpException) e).code(), "网络错误");
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ApiException(e, GameConfig.JSON_PARSE_ERROR_CODE, GameConfig.JSON_PARSE_ERROR_MSG);
        }
        return new ApiException(e, -1, "请求失败");
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
