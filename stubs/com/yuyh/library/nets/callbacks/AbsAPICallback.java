package com.yuyh.library.nets.callbacks;

import com.yuyh.library.nets.exceptions.ApiException;

import rx.Subscriber;

/* Stand-in for the yuyh library's API callback: every failure reaches onResultError as an ApiException. */
public abstract class AbsAPICallback<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onResultError(e instanceof ApiException ? (ApiException) e : new ApiException(0, e.getMessage()));
    }

    protected abstract void onResultError(ApiException ex);
}
