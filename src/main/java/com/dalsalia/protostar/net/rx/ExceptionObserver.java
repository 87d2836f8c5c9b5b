/*
 * Turns every stream failure into ApiException.from, so subclasses supply onSubscribe, onNext and
 * the typed onError; completion does nothing.
 */
package com.dalsalia.protostar.net.rx;

import com.dalsalia.protostar.net.exception.ApiException;

import io.reactivex.Observer;

/**
 * An Observer whose failures arrive as ApiException.
 */
public abstract class ExceptionObserver<T> implements Observer<T> {

    @Override
    public void onError(Throwable e) {
        // from returns ApiException, so this calls the abstract overload below and does not
        // recurse.
        onError(ApiException.from(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onError(ApiException ex);
}
