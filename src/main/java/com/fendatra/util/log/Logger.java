/*
 * Logging contract: one string sink, plus overloads for any object and for a message with query
 * parameters.
 */
package com.fendatra.util.log;

import java.util.List;

import org.apache.http.NameValuePair;

public interface Logger {

    void log(String message);

    void log(Object object);

    void log(String message, List<NameValuePair> params);

}
