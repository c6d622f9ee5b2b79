/*
 * Holds the font provider, logging flag and tag that SettingsBuilder.build passes in; each getter
 * returns its constructor value unchanged.
 */
package com.fendatra.app;

import com.fendatra.util.font.FontProvider;

class SettingsImpl implements AppSettings {
    FontProvider fontProvider;
    boolean logging;
    String tag;

    public SettingsImpl(FontProvider fontProvider, boolean logging, String tag) {
        this.fontProvider = fontProvider;
        this.logging = logging;
        this.tag = tag;
    }

    @Override
    public FontProvider getFontProvider() { return fontProvider;   }
    @Override
    public boolean isLogging() { return logging; }
    @Override
    public String getTag() {  return tag; }

}
