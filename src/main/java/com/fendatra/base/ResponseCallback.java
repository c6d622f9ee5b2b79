package com.fendatra.base;

import android.os.Handler;
import android.os.Looper;

import com.fendatra.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.protocol.HTTP;

/**
 * One server request. execute runs it on its own thread; the response handler parses the body
 * there, and the observer hears onStart, then onResponse or onFailure, on the main thread.
 * Method 1 is GET (parameters in the query), 2 is POST (parameters as a form body).
 */
public class ResponseCallback<T> implements Runnable {

    private String url;
    private int method = 1;
    ResponseHandler<T> responseHandler;
    private HttpClient httpClient;
    private List<NameValuePair> commonParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();
    private RequestObserver<T> listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setResponseHandler(ResponseHandler<T> responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Sent before the request's own parameters.
     */
    public void setCommonParams(List<NameValuePair> commonParams) {
        this.commonParams = commonParams;
    }

    public void addParam(NameValuePair param) {
        params.add(param);
    }

    public ResponseCallback<T> setListener(RequestObserver<T> listener) {
        this.listener = listener;
        return this;
    }

    public void execute(NameValuePair... extraParams) {
        for (NameValuePair param : extraParams) {
            params.add(param);
        }
        mainHandler.post(new ObserverTask<T>(this, listener, ObserverTask.START));
        new Thread(this).start();
    }

    @Override
    public void run() {
        int outcome = ObserverTask.RESPONSE;
        try {
            List<NameValuePair> all = new ArrayList<NameValuePair>(commonParams);
            all.addAll(params);
            Logs.getDefaultLogger().log(url, all);
            HttpUriRequest request;
            if (method == 2) {
                HttpPost post = new HttpPost(url);
                post.setEntity(new UrlEncodedFormEntity(all, HTTP.UTF_8));
                request = post;
            } else {
                request = new HttpGet(url + "?" + URLEncodedUtils.format(all, HTTP.UTF_8));
            }
            httpClient.execute(request, responseHandler);
        } catch (Exception e) {
            // A connection failure, a refused status or a body the handler cannot parse.
            Logs.log(e);
            outcome = ObserverTask.FAILURE;
        }
        mainHandler.post(new ObserverTask<T>(this, listener, outcome));
    }
}
