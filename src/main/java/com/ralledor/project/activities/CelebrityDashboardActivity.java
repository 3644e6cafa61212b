/*
 * Hosts a dashboard whose bottom navigation swaps one fragment at a time into a single container
 * and sets the title text to match the chosen tab. On creation it keeps the screen on and shows a
 * starting tab. When the network is available it registers the stored user's id, celebrity flag
 * and messaging token with the server; otherwise a dialog closes the activity. The preference
 * flags "refresh" and "refresh_for_lang" are set outside this class and read in initViews and
 * onResume to pick which tab to show.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityCelebrityDashboardBinding;
import com.ralledor.project.fragments.CelebrityProfileFragment;
import com.ralledor.project.fragments.MyVideosFragment;
import com.ralledor.project.fragments.NotificationsFragment;
import com.ralledor.project.fragments.RequestsFragment;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CelebrityDashboardActivity extends AppCompatActivity {

    /**
     * The single fragment manager that every tab swap, result handler and resume refresh goes
     * through.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    Context context = this;

    ActivityCelebrityDashboardBinding binding;
    /**
     * This transaction, created with the activity, is committed once in initViews. A transaction
     * can only be committed once, so every later swap first assigns a fresh one to this field.
     */
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    BottomNavigationView bottomNavigationView;
    TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCelebrityDashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViews();
        // initViews has already added the first fragment, so without network the dashboard stays
        // visible behind the dialog until OK finishes the activity.
        if (Tools.networkAvailable(context)) {
            sendFirebaseToken();
        } else {
            AlertDialog alertDialog = Dialogs.noInternetDialog(context);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            alertDialog.show();
        }
    }

    private void initViews() {
        bottomNavigationView = binding.bottomNavigationView;
        titleTextView = binding.title;
        bottomNavigationView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener);
        // When the flag is false or unset, the Requests tab opens. When it is true, as after a
        // language change, the Profile tab opens and the flag is cleared, so a later launch starts
        // on Requests again.
        if (!Preferences.getBoolean(context, "refresh_for_lang")) {
            bottomNavigationView.getMenu().findItem(R.id.bottomNavigationRequest).setChecked(true);
            fragmentTransaction.add(binding.container.getId(), RequestsFragment.newInstance());
            fragmentTransaction.commit();
            titleTextView.setText(R.string.requests);
        } else {
            fragmentTransaction.add(binding.container.getId(), CelebrityProfileFragment.newInstance());
            fragmentTransaction.commit();
            titleTextView.setText(R.string.my_profile);
            bottomNavigationView.getMenu().findItem(R.id.bottomNavigationMyProfile).setChecked(true);
            Preferences.setBoolean(context, "refresh_for_lang", false);
        }
    }

    private void sendFirebaseToken() {
        User user = new Gson().fromJson(Preferences.getString(context, "user_info"), User.class);
        // Nested fallbacks turn a missing stored user, or a null id or flag, into 0. For example,
        // if no user info is stored and parsing yields no user, the payload carries user_id 0 and
        // is_celebrity 0.
        int user_id = user != null ? (user.getId() != null ? user.getId() : 0) : 0;
        int is_celebrity = user != null ? (user.getIsCelebrity() != null ? user.getIsCelebrity() : 0) : 0;
        JsonObject jsonObject = serialize(user_id, is_celebrity, NovaFirebaseMessagingService.getToken_2(context));
        if (Tools.networkAvailable(context)) {
            Http http = Http.create();
            // The call runs asynchronously. The result is only logged and never changes the UI.
            http.sendRegistrationToServer(jsonObject).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // An unsuccessful HTTP reply or an empty body falls through silently, with
                    // nothing logged.
                    if (response.isSuccessful() && response.body() != null) {
                        Gson gson = new Gson();
                        // The body is turned back into JSON and parsed again as GeneralResponse.
                        // The 200 checked next is the status field inside the body, not the HTTP
                        // code.
                        String responseString = gson.toJson(response.body());
                        GeneralResponse generalResponse = gson.fromJson(responseString, GeneralResponse.class);
                        if (generalResponse.getStatus() == 200) {
                            Log.d("Success", "Firebase token sent successfully!");
                        } else {
                            Log.e("Failure", "Firebase token was not sent to the server...");
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    Log.e("Failure", "Firebase token was not sent to the server...");
                    Log.e("Failure", String.valueOf(t.getMessage()));
                }
            });
        } else {
            Log.e("Failure", "No internet connection, unable to send the firebase token to the server...");
        }
    }

    /**
     * Builds a flat JSON object with the keys user_id, is_celebrity and firebase_key, in that
     * order, for the registration request.
     */
    private JsonObject serialize(int user_id, int is_celebrity, String firebase_key) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("user_id", gson.toJsonTree(user_id));
        jsonObject.add("is_celebrity", gson.toJsonTree(is_celebrity));
        jsonObject.add("firebase_key", gson.toJsonTree(firebase_key));
        return jsonObject;
    }

    /**
     * Each selection begins a new transaction and replaces the container with a new fragment
     * instance, so tapping the same tab again rebuilds it. Returning true marks the item as
     * selected; any id not listed returns false and leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            fragmentTransaction = fragmentManager.beginTransaction();
            switch (menuItem.getItemId()) {
                case R.id.bottomNavigationActivity:
                    fragmentTransaction.replace(binding.container.getId(), NotificationsFragment.newInstance());
                    fragmentTransaction.commit();
                    titleTextView.setText(R.string.activity);
                    return true;

                case R.id.bottomNavigationRequest:
                    fragmentTransaction.replace(binding.container.getId(), RequestsFragment.newInstance());
                    fragmentTransaction.commit();
                    titleTextView.setText(R.string.requests);
                    return true;

                case R.id.bottomNavigationMyVideos:
                    fragmentTransaction.replace(binding.container.getId(), MyVideosFragment.newInstance());
                    fragmentTransaction.commit();
                    titleTextView.setText(R.string.my_videos);
                    return true;

                case R.id.bottomNavigationMyProfile:
                    fragmentTransaction.replace(binding.container.getId(), CelebrityProfileFragment.newInstance());
                    fragmentTransaction.commit();
                    titleTextView.setText(R.string.my_profile);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The transaction is committed whether or not the request matched. Only request code 1000
        // with RESULT_OK swaps in the profile and checks its tab; any other result commits an
        // empty transaction.
        fragmentTransaction = fragmentManager.beginTransaction();
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            fragmentTransaction.replace(binding.container.getId(), CelebrityProfileFragment.newInstance());
            bottomNavigationView.getMenu().findItem(R.id.bottomNavigationMyProfile).setChecked(true);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is passed through Locale.onAttach before it is attached, so the
        // resources this activity loads come from the context that call returns.
        super.attachBaseContext(Locale.onAttach(base));
    }

    @Override
    public void onResume() {
        super.onResume();
        // "refresh" is checked first and cleared before the swap, so the switch back to Requests
        // happens once per setting. The title text is not changed in this branch.
        if (Preferences.getBoolean(context, "refresh")) {
            Preferences.setBoolean(context, "refresh", false);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(binding.container.getId(), RequestsFragment.newInstance());
            bottomNavigationView.getMenu().findItem(R.id.bottomNavigationRequest).setChecked(true);
            fragmentTransaction.commit();
        } else if (Preferences.getBoolean(context, "refresh_for_lang")) {
            recreate(); //Refresh Activity to reflect language changes
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        //Close the dashboard instead of the default back navigation
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
