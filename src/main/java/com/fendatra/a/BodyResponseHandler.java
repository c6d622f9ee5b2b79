package com.fendatra.a;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.BasicResponseHandler;

/**
 * Response handler that hands the body text of a successful response to parse(String).
 * A status of 300 or above throws before parse(String) is called.
 */
public abstract class BodyResponseHandler extends BasicResponseHandler {

    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        String body = super.handleResponse(response);
        parse(body);
        return body;
    }

    public abstract void parse(String body);
}
