package com.fendatra.app;

import com.fendatra.util.font.FontProvider;

/**
 * Fluent factory for AppSettings objects
 */
public class SettingsBuilder {

    /**
     * Unset values pass through as is: null font provider, logging off, null tag.
     */
    private FontProvider fontProvider = null;
    private boolean logging = false;
    private String tag = null;

    /**
     * Sets a font provider to source font file typefaces.
     *
     * @param fontProvider Use this font provider.
     * @return This builder for chaining
     */
    public SettingsBuilder setFontProvider(FontProvider fontProvider) {
        this.fontProvider = fontProvider;
        return this;
    }

    /**
     * Sets the logging options.
     *
     * @param logging whether or not to enable Fendatra logging
     * @param tag Identifying string used for logging
     * @return This builder for fluency
     */
    public SettingsBuilder setLogging(boolean logging, String tag) {
        this.logging = logging;
        this.tag = tag;
        return this;
    }

    /**
     * Builds and returns a settings object to use.
     *
     * @return Settings instance.
     */
    public AppSettings build() {
        // Each call creates a new settings object from the current values, so the builder can be
        // reused.
        return new SettingsImpl(fontProvider, logging, tag);
    }

}
