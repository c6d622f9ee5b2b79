/*
 * Error-level logger that writes to the Android error log under the given tag, or under the
 * default tag when that is null, and only when enabled.
 */
package com.fendatra.util.log;

import android.util.Log;

class ErrorLogger extends AbstractLogger {

    ErrorLogger(boolean enabled, String tag) {
        super(enabled, tag);
    }

    @Override
    public void log(String message) {
        if (isEnabled()) {
            Log.e(getTag(), message);
        }
    }

}
