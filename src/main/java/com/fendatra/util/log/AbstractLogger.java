/*
 * Base logger that holds the enabled flag and tag, and funnels the Object and parameter-list
 * overloads into the single-string log(String) that each subclass implements.
 */
package com.fendatra.util.log;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

abstract class AbstractLogger implements Logger {

    private boolean enabled = false;

    private String tag = "fendatra";

    protected AbstractLogger(boolean enabled, String tag) {
        this.enabled = enabled;
        // A null tag keeps the default field value, so getTag never returns null.
        if (tag != null) {
            this.tag = tag;
        }
    }

    protected AbstractLogger(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void log(Object object) {
        log(String.valueOf(object));
    }

    @Override
    public void log(String message, List<NameValuePair> params) {
        if (params != null) {
            // For example, "/a" with params [q=1] becomes "/a?q=1", "/a?" also becomes "/a?q=1",
            // and null params log the message unchanged.
            if (!message.endsWith("?")) {
                message = message + "?";
            }
            message = message + URLEncodedUtils.format(params, "utf-8");
        }
        log(message);
    }

}
