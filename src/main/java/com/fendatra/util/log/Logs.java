/*
 * Static access point that builds one debug logger and one error logger from the shared settings
 * on first use and reuses them afterwards. The static log helpers go through the error logger.
 */
package com.fendatra.util.log;

import com.fendatra.app.FendatraApplication;

public class Logs {

    private static Logger defaultLogger = null;

    private static Logger verboseLogger = null;

    private static Logger errorLogger = null;

    private static Logger fallbackLogger = null;

    public static Logger getDefaultLogger() {
        if (defaultLogger == null) {
            boolean enabled = FendatraApplication.getSharedSettings().isLogging();
            String tag = FendatraApplication.getSharedSettings().getTag();
            // Without a tag from settings, the plain debug logger logs under the default tag; a
            // tag selects the tagged variant.
            if (tag == null) {
                defaultLogger = new DebugLogger(enabled);
            } else {
                defaultLogger = new TaggedDebugLogger(enabled, tag);
            }
        }
        return defaultLogger;
    }

    public static void log(String message) {
        getErrorLogger().log(message);
    }

    public static void log(Object object) {
        log(String.valueOf(object));
    }

    public static Logger getErrorLogger() {
        return createErrorLogger();
    }

    /**
     * Settings are read only when the instance is first created, so later changes to the logging
     * flag or tag don't reach the cached logger.
     */
    private static Logger createErrorLogger() {
        if (errorLogger == null) {
            errorLogger = new ErrorLogger(FendatraApplication.getSharedSettings().isLogging(), FendatraApplication
                    .getSharedSettings().getTag());
        }
        return errorLogger;
    }

}
