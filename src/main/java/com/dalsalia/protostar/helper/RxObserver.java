package com.dalsalia.protostar.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer with one call for the value and one for the failure's message.
 */
public abstract class RxObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        _onError(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void _onNext(T t);

    public abstract void _onError(String errorMessage);
}
