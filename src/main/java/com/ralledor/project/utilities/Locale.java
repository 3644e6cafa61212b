package com.ralledor.project.utilities;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Keeps the chosen language code in Preferences ("en" until one is set) and builds contexts that
 * load resources in it.
 */
public class Locale {

    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    public static String getLanguage(Context context) {
        String language = Preferences.getString(context, "language");
        return language.isEmpty() ? "en" : language;
    }

    public static Context setLocale(Context context, String language) {
        Preferences.setString(context, "language", language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new java.util.Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
