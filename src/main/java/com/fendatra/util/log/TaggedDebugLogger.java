/*
 * Debug-level logger that writes to the Android debug log under a caller-supplied tag, falling
 * back to the default tag when it is null, and only when enabled.
 */
package com.fendatra.util.log;

import android.util.Log;

class TaggedDebugLogger extends AbstractLogger {

    TaggedDebugLogger(boolean enabled, String tag) {
        super(enabled, tag);
    }

    @Override
    public void log(String message) {
        if (isEnabled()) {
            Log.d(getTag(), message);
        }
    }

}
