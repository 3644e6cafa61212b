package com.ralledor.project.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.ralledor.project.utilities.Locale;

/**
 * This class handles Firebase token and obtains it
 * if the token is changed it will be obtained
 * and stored in shared preferences
 */
public class NovaFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String refreshedToken) {
        Log.d("Firebase", "Refreshed token");
        SharedPreferences.Editor editor = getSharedPreferences("_", MODE_PRIVATE).edit();
        editor.putString("fbt", refreshedToken).apply();
    }

    public static String getToken_2(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("_", MODE_PRIVATE);
        return prefs.getString("fbt", "empty");
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(Locale.onAttach(base));
    }

}
