/*
 * Receives a request's outcome: the data on success, no details on failure.
 */
package com.midenix.comm.net;

/**
 * 数据回调
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure();
}
