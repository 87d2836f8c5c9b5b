/*
 * Maps each Result envelope to its data, so downstream sees either the payload or a
 * ServerException with the server's code and text.
 */
package com.dalsalia.protostar.net.rx;

import com.dalsalia.protostar.net.bean.Result;
import com.dalsalia.protostar.net.exception.ServerException;
import com.dalsalia.protostar.util.AppErrorCode;

import io.reactivex.functions.Function;

/**
 * Unwraps Result.data; a non-zero errCode fails the stream, and 80003/1003 refresh the token first.
 */
public class ServerResultFunc<T> implements Function<Result<T>, T> {
    @Override
    public T apply(Result<T> result) {
        if (result.errCode != 0) {
            if (result.errCode == AppErrorCode.tokenInvalid || result.errCode == AppErrorCode.accessTokenInvalid) {
                // The refresh is started before the throw, so this request still fails with the
                // server's code.
                TransformUtils.refreshToken();
            }
            throw new ServerException(result.errCode, result.errDesc);
        }
        // With errCode 0 and a null data, RxJava's map fails the stream with a
        // NullPointerException.
        return result.data;
    }
}
