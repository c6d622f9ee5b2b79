/*
 * Runs one observer callback on the main thread. It carries a request, its observer and a stage
 * code, and run calls the observer method for that code. ResponseCallback posts one task at start
 * and one with the outcome.
 */
package com.fendatra.base;

/**
 * Delivers one stage of a request to its observer; posted to the main thread.
 */
class ObserverTask<T> implements Runnable {
    static final int START = 0;
    static final int RESPONSE = 1;
    static final int FAILURE = 2;

    private final ResponseCallback<T> request;
    private final RequestObserver<T> observer;
    private final int stage;

    ObserverTask(ResponseCallback<T> request, RequestObserver<T> observer, int stage) {
        this.request = request;
        this.observer = observer;
        this.stage = stage;
    }

    @Override
    public void run() {
        switch (stage) {
            case START:
                observer.onStart(request);
                break;
            case RESPONSE:
                // The observer gets the request's response handler, so it can read what the
                // handler parsed.
                observer.onResponse(request, request.responseHandler);
                break;
            // Any code other than START or RESPONSE, FAILURE included, ends up in onFailure.
            default:
                observer.onFailure(request);
                break;
        }
    }
}
