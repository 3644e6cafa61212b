/*
 * Routes the app at launch. It turns the stored language code into a list index (az 2, tr 1, ru 3,
 * anything else 0), matching the order used on the settings screen. It then picks the home screen
 * from the stored user: a celebrity flag of 0 opens DashBoardActivity, 1 opens
 * CelebrityDashboardActivity, and any other value shows an error dialog. A null flag or no stored
 * user opens MainActivity. If the app was launched from an http or https link to the expected
 * host, it also starts the linked screen, chosen by the type and id query parameters.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ralledor.project.R;
import com.ralledor.project.models.User;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import java.util.Objects;

public class SplashScreenActivity extends AppCompatActivity {
    Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The match ignores case, so "AZ" maps to index 2 as well.
        if (Locale.getLanguage(SplashScreenActivity.this).equalsIgnoreCase("az")) {
            Tools.setLocale(2, SplashScreenActivity.this);
        } else if (Locale.getLanguage(SplashScreenActivity.this).equalsIgnoreCase("tr")) {
            Tools.setLocale(1, SplashScreenActivity.this);
        } else if (Locale.getLanguage(SplashScreenActivity.this).equalsIgnoreCase("ru")) {
            Tools.setLocale(3, SplashScreenActivity.this);
        } else
            Tools.setLocale(0, SplashScreenActivity.this);

        // An empty string means no user has signed in.
        if (!Preferences.getString(SplashScreenActivity.this, "user_info").isEmpty()) {
            Gson gson = new Gson();
            User user = gson.fromJson(Preferences.getString(context, "user_info"), User.class);
            if (user.getIsCelebrity() != null) {
                if (user.getIsCelebrity() == 0) {
                    Tools.startActivity(SplashScreenActivity.this, DashBoardActivity.class);
                } else if (user.getIsCelebrity() == 1) {
                    Tools.startActivity(SplashScreenActivity.this, CelebrityDashboardActivity.class);
                } else {
                    // With an unknown flag, no screen is started and the splash stays up behind
                    // the dialog.
                    Dialogs.alertDialog(3, getString(R.string.startup_error_clear_app_data), context).show();
                }
            } else {
                Tools.startActivity(this, MainActivity.class);
            }
        } else {
            Tools.startActivity(SplashScreenActivity.this, MainActivity.class);
        }
        // The link is handled after routing, so its screen is started second, after the home
        // screen.
        Intent intent = getIntent();
        intent.getAction();
        Uri data = intent.getData();
        Log.d(getClass().getSimpleName(), String.valueOf(data));
        // Only http and https links are handled; other schemes, or no data at all, skip this
        // block.
        if (data != null && ("http".equals(data.getScheme()) || "https".equals(data.getScheme()))) {
            String host = data.getHost();
            if ("app.example".equals(host)) {
                try {

                    // A missing type makes requireNonNull throw, which the catch below logs; an
                    // unknown type matches no case and opens nothing.
                    String type = Objects.requireNonNull(data.getQueryParameter("type"));
                    switch (type) {
                        case "suggested": {
                            // The id must parse as an int: "12" becomes 12, while "abc" throws
                            // NumberFormatException, which is caught and logged.
                            int id = Integer.parseInt(Objects.requireNonNull(data.getQueryParameter("id")));
                            Intent suggestedIntent = new Intent(SplashScreenActivity.this, SuggestedVideoViewActivity.class);
                            suggestedIntent.putExtra("id", id);
                            startActivity(suggestedIntent);
                            break;
                        }
                        case "video":
                            int id = Integer.parseInt(Objects.requireNonNull(data.getQueryParameter("id")));
                            Intent videoIntent = new Intent(SplashScreenActivity.this, VideoViewActivity.class);
                            videoIntent.putExtra("id", id);
                            startActivity(videoIntent);
                            break;
                        case "celebrity":
                            // This reuses the id declared in the "video" case, which is legal
                            // because case labels share the switch block's scope; the "suggested"
                            // case has its own braces.
                            id = Integer.parseInt(Objects.requireNonNull(data.getQueryParameter("id")));
                            Intent celebIntent = new Intent(SplashScreenActivity.this, CelebrityViewActivity.class);
                            celebIntent.putExtra("id", id);
                            startActivity(celebIntent);
                            break;
                    }
                } catch (Exception e) {
                    // Any failure is only logged, so no linked screen opens and the home screen
                    // started above remains.
                    Log.d(getClass().getSimpleName(), String.valueOf(e.getMessage()));
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so resources load in the stored language.
        super.attachBaseContext(Locale.onAttach(base));
    }
}
