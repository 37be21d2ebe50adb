package com.pelnovan.android.enums;

import com.pelnovan.walkingdead.R;

/**
 * An enum for the supported language codes. Each language code maps to the AppPrefs entries that store the last modified
 * times of the articles and of the tips, and to a string resource for the language's name.
 */
public enum LanguageCode {

    English("en", "ARTICLES_MOD_TIME_EN", "TIPS_MOD_TIME_EN", R.string.language_pref_english),
    Spanish("es", "ARTICLES_MOD_TIME_ES", "TIPS_MOD_TIME_EN", R.string.language_pref_spanish),
    German("de", "ARTICLES_MOD_TIME_DE", "TIPS_MOD_TIME_EN", R.string.language_pref_german),
    /**
     * Default repeats English's code "en". Because values() follows declaration order, lookups of
     * "en" return English and never Default.
     */
    Default("en", "ARTICLES_MOD_TIME_EN", "TIPS_MOD_TIME_EN", R.string.language_pref_english);

    private String code;
    /**
     * These are key names for AppPrefs entries rather than timestamps.
     */
    private String appPrefsArticlesModTimeString;
    private String appPrefsTipsModTimeString;
    private int stringId;

    LanguageCode(String code, String appPrefsArticlesModTimeString, String appPrefsTipsModTimeString, int stringId) {

        this.code = code;
        this.appPrefsArticlesModTimeString = appPrefsArticlesModTimeString;
        this.appPrefsTipsModTimeString = appPrefsTipsModTimeString;
        this.stringId = stringId;
    }

    /**
     * Get the language code associated with the enum.
     *
     * @return the 2-character language code.
     */
    public String getCode() {

        return this.code;
    }

    /**
     * Gets the string resource for this language code.
     *
     * @return the string resource for this language code.
     */
    public int getStringResource() {

        return this.stringId;
    }

    /**
     * Get the enum for the language code.
     *
     * @param languageCode the string language code.
     * @return the LanguageCode enum that represents the language code if found, if not then it will return Default.
     */
    public static LanguageCode getLanguageForCode(String languageCode) {

        // A null or unknown code matches no constant, because equals is false for null, so Default
        // is returned.
        for (LanguageCode code : LanguageCode.values()) {
            if (code.code.equals(languageCode)) {
                return code;
            }
        }
        return LanguageCode.Default;
    }

    /**
     * Gets the AppPrefs entry for tracking the time that the articles were modified on the server.
     * @return the AppPrefs entry for tracking the time that the articles were modified on the server.
     */
    public String getAppPrefsArticlesModTimeString() {
        return this.appPrefsArticlesModTimeString;
    }

    /**
     * Gets the AppPrefs entry for tracking the time that the articles were modified on the server for the language code.
     * @param languageCode the 2-character language code.
     * @return the AppPrefs entry for tracking the time that the articles were modified on the server for the language code.
     */
    public static String getModTimeStringFor(String languageCode) {

        // The same fallback applies as in getLanguageForCode: an unmatched or null code yields
        // Default's articles key.
        for (LanguageCode code : LanguageCode.values()) {
            if (code.code.equals(languageCode)) {
                return code.getAppPrefsArticlesModTimeString();
            }
        }
        return LanguageCode.Default.getAppPrefsArticlesModTimeString();
    }

    /**
     * Gets the AppPrefs entry for tracking when the tips were modified on the server.
     * @return the AppPrefs entry for tracking when the tips were modified on the server.
     */
    public String getAppPrefsTipsModTimeString() {
        return this.appPrefsTipsModTimeString;
    }

    /**
     * Gets the AppPrefs entry for tracking the time that the tips were modified on the server for the language code.
     * @param languageCode the 2-character language code.
     * @return the AppPrefs entry for tracking the time that the tips were modified on the server for the language code.
     */
    public static String getTipsModTimeStringFor(String languageCode) {

        // An unmatched or null code yields Default's tips key.
        for (LanguageCode code : LanguageCode.values()) {
            if (code.code.equals(languageCode)) {
                return code.getAppPrefsTipsModTimeString();
            }
        }
        return LanguageCode.Default.getAppPrefsTipsModTimeString();
    }
}
