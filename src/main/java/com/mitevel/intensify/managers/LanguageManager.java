/*
 * Singleton that reports the language code of the device's default locale, such as "en", read
 * fresh on each call.
 */
package com.mitevel.intensify.managers;

import java.util.Locale;

public class LanguageManager {

    private static LanguageManager instance;

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
