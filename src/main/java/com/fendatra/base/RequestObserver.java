package com.fendatra.base;

import org.apache.http.client.ResponseHandler;

/**
 * Told on the main thread when a request starts, when its response has been parsed by the
 * handler, or when it failed.
 */
public interface RequestObserver<T> {

    void onStart(ResponseCallback<T> request);

    void onResponse(ResponseCallback<T> request, ResponseHandler<T> handler);

    void onFailure(ResponseCallback<T> request);
}
