/*
 * Shows the signed-in user's profile, read from the JSON stored under "user_info" in Preferences,
 * and routes taps to the edit screen and to the drawer's destinations. onCreateView inflates the
 * binding, parses the stored user, copies the views out through initView, then attaches the click
 * listeners and the navigation item listener. Sign-out goes through a confirmation dialog whose
 * positive button first posts the user id and celebrity flag to the server via sendFirebaseToken,
 * then clears Preferences and restarts at MainActivity. The outcome of that request is only
 * logged, and nothing on screen depends on it.
 */
package com.ralledor.project.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.activities.CharitiesActivity;
import com.ralledor.project.activities.EditCelebrityProfileActivity;
import com.ralledor.project.activities.HelpActivity;
import com.ralledor.project.activities.MainActivity;
import com.ralledor.project.activities.PrivacyActivity;
import com.ralledor.project.activities.SettingsActivity;
import com.ralledor.project.activities.StatisticsActivity;
import com.ralledor.project.activities.TermsActivity;
import com.ralledor.project.databinding.FragmentCelebrityProfileBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds view references copied from the binding plus the parsed user; the view fields stay null
 * until initView runs inside onCreateView.
 */
public class CelebrityProfileFragment
        extends Fragment {

    private FragmentCelebrityProfileBinding binding;
    private ImageView profileImage;
    private TextView name;
    private ImageButton edit;
    private NavigationView navigationView;
    /**
     * Parsed once per onCreateView; null when Gson yields no object from the stored value, in
     * which case the name and image keep their layout defaults.
     */
    private User user;
    private Gson gson = new Gson();

    public static CelebrityProfileFragment newInstance() {
        return new CelebrityProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the root is returned unattached and the framework adds it to
        // the container itself.
        binding = FragmentCelebrityProfileBinding.inflate(getLayoutInflater());
        user = gson.fromJson(Preferences.getString(getContext(), "user_info"), User.class);
        // Must run before any text or listener is set, since every view field is null until it
        // copies them from the binding.
        initView();
        if (user != null) {
            if (user.getName() != null) {

                name.setText(user.getName());

            }

            // An image loads only when there is a non-empty relative path, which is appended to
            // the fixed media host; Glide shows the spinner drawable until the image arrives.
            if (user.getProfileImage() != null && !user.getProfileImage().isEmpty() && getContext() != null) {
                Glide.
                        with(getContext()).
                        load("http://media.example" + user.getProfileImage()).
                        placeholder(R.drawable.custom_spinner).
                        into(profileImage);
            }
        }

        // Each of the three listeners launches the edit screen through the activity's
        // startActivityForResult with request code 1000, so the result is delivered to the hosting
        // activity, not to this fragment.
        if (getActivity() != null) {
            edit.setOnClickListener(v -> {
                Intent i = new Intent(getActivity(), EditCelebrityProfileActivity.class);
                getActivity().startActivityForResult(i, 1000);
            });

            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), EditCelebrityProfileActivity.class);
                    getActivity().startActivityForResult(i, 1000);
                }
            });

            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), EditCelebrityProfileActivity.class);
                    getActivity().startActivityForResult(i, 1000);
                }
            });
        }


        // Each known item starts its screen through Tools.startActivity and returns true to mark
        // the selection handled; any other id falls through to false.
        navigationView.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {

                case R.id.statistics: {
                    Tools.startActivity(getActivity(), StatisticsActivity.class);
                    return true;
                }

                case R.id.charities: {
                    Tools.startActivity(getActivity(), CharitiesActivity.class);
                    return true;
                }

                case R.id.settings: {
                    Tools.startActivity(getActivity(), SettingsActivity.class);
                    return true;
                }

                case R.id.help: {
                    Tools.startActivity(getActivity(), HelpActivity.class);
                    return true;
                }

                case R.id.privacy: {
                    Tools.startActivity(getActivity(), PrivacyActivity.class);
                    return true;
                }

                case R.id.terms: {
                    Tools.startActivity(getActivity(), TermsActivity.class);
                    return true;
                }

                case R.id.logout: {
                    if (getActivity() != null) {
                        // The dialog is built first and its buttons are set afterwards, so show
                        // must come last.
                        final AlertDialog dialog = Dialogs.alertDialog(
                                2,
                                getString(R.string.sign_out_prompt),
                                getContext()
                        );

                        dialog.setButton(
                                AlertDialog.BUTTON_POSITIVE,
                                getString(R.string.yes),
                                (dialog1, which) -> {
                                    // The stored user is needed to unregister the token, so send before clearing
                                    sendFirebaseToken();
                                    // By this point sendFirebaseToken has already read the stored
                                    // user and built the request body synchronously, so the queued
                                    // call still carries the old id even though Preferences is
                                    // emptied here.
                                    Preferences.clear(getContext());
                                    Tools.startActivity(getActivity(), MainActivity.class);
                                    // Finishing the hosting activity takes the signed-in screens
                                    // off the back stack, so back from MainActivity does not
                                    // return here.
                                    getActivity().finish();
                                }
                        );

                        dialog.setButton(
                                AlertDialog.BUTTON_NEGATIVE,
                                getString(R.string.no),
                                (dialogInterface, which) -> dialogInterface.dismiss()
                        );

                        dialog.show();
                    }
                    // The logout item counts as handled even when no activity is attached and no
                    // dialog was shown.
                    return true;
                }
            }
            return false;
        });
        return binding.getRoot();
    }

    /**
     * Copies the bound views into fields; valid only after binding has been inflated.
     */
    private void initView() {
        profileImage = binding.profileImage;
        name = binding.name;
        edit = binding.edit;
        navigationView = binding.navigationView;
    }

    /**
     * Reads the user from Preferences again rather than using the field, and falls back to 0 for a
     * missing user, id or celebrity flag. For example, a stored user with id 42 and no flag posts
     * user_id 42 and is_celebrity 0.
     */
    private void sendFirebaseToken() {
        Gson gson = new Gson();
        User user = gson.fromJson(Preferences.getString(getContext(), "user_info"), User.class);
        int userId = 0;
        int celebrity = 0;
        if (user != null) {
            if (user.getId() != null) {
                userId = user.getId();
            }

            if (user.getIsCelebrity() != null) {
                celebrity = user.getIsCelebrity();
            }
        }

        Call<GeneralResponse> call;
        // The firebase_key field takes the literal passed here, not a stored token.
        JsonObject jsonObject = serialize(userId, celebrity, "");
        // Without a context or a network the request is skipped and only logged. The method
        // returns nothing, so logout carries on either way.
        if (getContext() != null &&
                Tools.networkAvailable(getContext()))
            call = Http.create().sendRegistrationToServer(jsonObject);
        else {
            Log.e("Failure", "No internet connection, unable to send the firebase token to the server...");
            return;
        }
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                // The body is round-tripped through Gson into a fresh GeneralResponse before its
                // status is read; an unsuccessful HTTP code or an empty body logs nothing.
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    GeneralResponse mainResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                    if (mainResponse.getStatus() == 200) {
                        Log.d("Success", "Firebase token sent successfully!");
                    } else {
                        Log.e("Failure", "Firebase token was not sent to the server...");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                Log.e("Failure", "Firebase token was not sent to the server...");
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Builds a flat JSON body; for (7, 1, k) it yields
     * {"user_id":7,"is_celebrity":1,"firebase_key":k}.
     */
    private JsonObject serialize(int id, int isCelebrity, String firebaseKey) {
        JsonObject jsonObject = new JsonObject();
        Gson gson = new Gson();
        jsonObject.add("user_id", gson.toJsonTree(id));
        jsonObject.add("is_celebrity", gson.toJsonTree(isCelebrity));
        jsonObject.add("firebase_key", gson.toJsonTree(firebaseKey));
        return jsonObject;
    }
}
