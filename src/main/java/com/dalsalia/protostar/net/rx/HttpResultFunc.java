/*
 * Fits RxJava's onErrorResumeNext: any failure comes back as an error stream holding
 * ApiException.from of it.
 */
package com.dalsalia.protostar.net.rx;

import com.dalsalia.protostar.net.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Turns any failure into an ApiException.
 */
public class HttpResultFunc<T> implements Function<Throwable, ObservableSource<T>> {
    @Override
    public ObservableSource<T> apply(Throwable throwable) {
        // The stream still fails; only the error is converted, and an ApiException passes through
        // as it is.
        return Observable.error(ApiException.from(throwable));
    }
}
