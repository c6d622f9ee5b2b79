package com.fendatra.a;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.BasicResponseHandler;

/**
 * Response handler that hands the body text of a successful response to a(String) for parsing.
 * A status of 300 or above throws before a(String) is called.
 */
public abstract class a extends BasicResponseHandler {

    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        String body = super.handleResponse(response);
        a(body);
        return body;
    }

    public abstract void a(String body);
}
