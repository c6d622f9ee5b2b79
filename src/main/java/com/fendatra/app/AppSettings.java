package com.fendatra.app;

import com.fendatra.util.font.FontProvider;

/**
 * Represents application level settings.
 */
public interface AppSettings {


    /**
     * Gets a font provider to apply font to arbitrary views.
     * @return The FontProvider to be used by classes inheriting from base classes
     * in com.fendatra.util.ui.activity.
     */
    public FontProvider getFontProvider();

    /**
     * Tells whether or not logging is enabled.
     *
     * @return true if logging is enabled, otherwise false.
     */
    public boolean isLogging();

    /**
     * Gets the tag associated with the fendatra logger.
     *
     * @return Identifying string
     */
    public String getTag();

}
