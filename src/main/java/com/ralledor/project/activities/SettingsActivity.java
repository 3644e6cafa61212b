/*
 * Shows the settings screen, where the user picks the app language and, for some stored users,
 * opens country selection. onCreate inflates the view binding, sets the toolbar up as an action
 * bar with an up arrow, and reads the stored user JSON to decide whether the country button stays
 * visible. It then labels the current language by matching the stored locale index against the
 * language_array resource. Choosing a language opens a list and then a Yes/No confirmation; Yes
 * passes the language code and its list index on and restarts the app through the splash screen.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivitySettingsBinding;
import com.ralledor.project.models.User;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

public class SettingsActivity extends AppCompatActivity {
    /**
     * The activity itself, used as the Context for preferences, dialogs and locale calls.
     */
    Context context = this;
    User user;
    Toolbar toolbar;
    Button country;
    TextView selectedLanguage;
    Button language;
    ActivitySettingsBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must run before setSupportActionBar, since toolbar stays null until initViews copies it
        // from the binding.
        initViews();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        Gson gson = new Gson();
        // An empty stored string means no saved user, so the country button keeps the visibility
        // set in the layout.
        if (!Preferences.getString(context, "user_info").isEmpty()) {
            user = gson.fromJson(Preferences.getString(context, "user_info"), User.class);
            // A flag of 0 or 1 hides the country button; a null flag or any other value leaves the
            // layout's visibility in place.
            if (user.getIsCelebrity() != null) {
                if (user.getIsCelebrity() == 0) {
                    country.setVisibility(View.GONE);
                } else if (user.getIsCelebrity() == 1) {
                    country.setVisibility(View.GONE);
                }
            }
        }

        // The listener is attached only while the button is still visible, so a hidden button
        // never gets one.
        if (country.getVisibility() == View.VISIBLE) {
            country.setOnClickListener(v -> Tools.startActivity(SettingsActivity.this, CountrySelectionActivity.class));
        }
        String[] array = getResources().getStringArray(R.array.language_array);
        int locale = Tools.getLocale(context);
        Log.e("array", array.toString());
        // Finds the array position equal to the stored index, for example 3 labels the row with
        // array[3]; an index outside the array leaves the layout's text.
        for (int i = 0; i < array.length; i++) {
            if (locale == i) {
                Log.e("locale", String.valueOf(locale));
                Log.e("i", String.valueOf(i));
                selectedLanguage.setText(array[i]);
                break;
            }
        }

        language.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.change_language));
            // which is the tapped position in language_array; the switch below assumes the order
            // en, tr, az, ru, so a position above 3 does nothing on Yes.
            builder.setItems(R.array.language_array, (dialog, which) -> {
                AlertDialog alertDialog = Dialogs.alertDialog(2, getString(R.string.language_change_prompt), context);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.yes), (dialogInterface, i) -> {
                    // Each case sets the language code through Locale.setLocale and the index
                    // through Tools.setLocale before restarting, so the new screens see both.
                    switch (which) {
                        case 0:
                            Locale.setLocale(context, "en");
                            Tools.setLocale(which, context);
                            recreateApp();
                            break;
                        case 1:
                            Locale.setLocale(context, "tr");
                            Tools.setLocale(which, context);
                            recreateApp();
                            break;
                        case 2:
                            Locale.setLocale(context, "az");
                            Tools.setLocale(which, context);
                            recreateApp();
                            break;
                        case 3:
                            Log.e("locale", "ru");
                            Log.e("i", String.valueOf(which));
                            Locale.setLocale(context, "ru");
                            Tools.setLocale(which, context);
                            recreateApp();
                            break;
                    }
                });
                // The flag is set as soon as the confirmation is built, before the user answers
                // Yes or No.
                Preferences.setBoolean(context, "refresh_for_lang", true);
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getText(R.string.no), (dialog1, which1) -> dialog1.dismiss());
                alertDialog.show();
                // Closes the language list so only the confirmation remains on screen.
                dialog.dismiss();
            });
            builder.show();
        });
    }

    /**
     * Restarting through the splash screen routes the user again, and each screen opened from
     * there picks up the new language through Locale.onAttach. The old screens are cleared, so
     * none in the old language stays behind.
     */
    private void recreateApp() {
        Intent restartIntent = new Intent(SettingsActivity.this, SplashScreenActivity.class);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(restartIntent);
    }

    private void initViews() {
        toolbar = binding.toolbar;
        country = binding.selectCountry;
        selectedLanguage = binding.selectedLanguageTextView;
        language = binding.selectLanguage;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen; the item is still passed to super and its result
        // returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Back only finishes this screen, without calling super.
        finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context so resources load in the stored language.
        super.attachBaseContext(Locale.onAttach(base));
    }
}
