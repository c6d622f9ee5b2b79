/*
 * Runnable that performs one GET through the given HttpExecutor, copies the result into its owning
 * AsyncHttpRequest and then calls notifyFinished on it. Exceptions become a status code and
 * message instead of propagating, so a failed request still reaches the listener through onError.
 */
package mobi.ixtevan.http;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

class RequestTask implements Runnable {

    private final String url;

    private final ArrayList<NameValuePair> headers;

    private final ArrayList<NameValuePair> params;

    private final HttpExecutor client;

    final AsyncHttpRequest owner;

    RequestTask(AsyncHttpRequest owner, HttpExecutor client, String url,
            ArrayList<NameValuePair> headers,
            ArrayList<NameValuePair> urlParams) {
        this.owner = owner;
        this.client = client;
        this.url = url;
        this.headers = headers;
        this.params = urlParams;
    }

    @Override
    public void run() {

        try {

            AsyncRequest resp = client.get(url, headers, params);

            owner.setBody(resp.getBody());
            // setStatusCode also decides success, so it must run before notifyFinished.
            owner.setStatusCode(resp.getStatusCode());
            owner.setResponseText(resp.getResponseText());

        } catch (Exception exception) {

            // This value is not 200, so notifyFinished reports an error, and responseText carries
            // the exception's toString.
            owner.setStatusCode(999);
            owner.setResponseText(exception.toString());
        }

        // notify caller upon finished
        owner.notifyFinished();
    }

}
