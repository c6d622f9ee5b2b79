/*
 * Debug-level logger that writes to the Android debug log under the default tag, and only when
 * enabled.
 */
package com.fendatra.util.log;

import android.util.Log;

class DebugLogger extends AbstractLogger {

    DebugLogger(boolean enabled) {
        super(enabled);
    }

    @Override
    public void log(String message) {
        if (isEnabled()) {
            Log.d(getTag(), message);
        }
    }

}
