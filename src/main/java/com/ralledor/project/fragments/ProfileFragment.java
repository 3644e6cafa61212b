/*
 * Shows the signed-in user's profile and a navigation menu, reading the user from JSON saved in
 * Preferences. onCreateView inflates the binding, binds the views, builds a Google sign-in client,
 * then picks a mode: a non-empty "user_info" fills in the name and image and makes taps open the
 * profile editor, while a non-empty "temp_user_info" shows a login prompt, sends taps to
 * MainActivity and hides the booked and logout items. The menu listener is set in every mode.
 * Logout first posts the user's id with an empty token, then clears Preferences, signs out of
 * Firebase and Google, deletes the instance id and restarts MainActivity.
 */
package com.ralledor.project.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.activities.BookedVideosActivity;
import com.ralledor.project.activities.EditProfileActivity;
import com.ralledor.project.activities.HelpActivity;
import com.ralledor.project.activities.MainActivity;
import com.ralledor.project.activities.PrivacyActivity;
import com.ralledor.project.activities.SettingsActivity;
import com.ralledor.project.activities.TermsActivity;
import com.ralledor.project.databinding.FragmentProfileBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {
    private FragmentProfileBinding binding;
    private NavigationView navigationView;
    private ImageView profileImage;
    private CardView cardView;
    private TextView name;
    private ImageButton edit;
    /**
     * Parses the stored user JSON in onCreateView. sendFirebaseToken uses its own local instance.
     */
    private Gson gson = new Gson();
    /**
     * Parsed from "user_info" or "temp_user_info". It stays null when both are empty, or when the
     * stored JSON parses to null.
     */
    private User user;
    /**
     * Assigned only when a context is available. Logout's signOut and revokeAccess both use it.
     */
    private GoogleSignInClient googleSignInClient;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and without the container. initView must run
        // next, because every view field is read from this binding.
        binding = FragmentProfileBinding.inflate(getLayoutInflater());
        initView();
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        if (getContext() != null) {
            googleSignInClient = GoogleSignIn.getClient(getContext(), gso);
        }
        if (!Preferences.getString(getContext(), "user_info").isEmpty()) {
            // Gson returns null for a JSON "null" value, so the user is checked before its getters
            // are read.
            user = gson.fromJson(Preferences.getString(getContext(), "user_info"), User.class);
            if (user != null) {
                if (user.getName() != null) {
                    name.setText(user.getName());
                }

                // Loads only a non-null, non-empty path, appended to a fixed media host prefix.
                // The spinner drawable shows while Glide fetches.
                if (user.getProfileImage() != null && !user.getProfileImage().isEmpty() && getContext() != null) {
                    Glide.with(getContext()).load("http://media.example" + user.getProfileImage())
                            .placeholder(R.drawable.custom_spinner).into(profileImage);
                }
            }

            if (getActivity() != null) {
                // Started on the host activity, so the result for request code 1000 reaches the
                // activity's onActivityResult, not this fragment's.
                edit.setOnClickListener(view -> {
                    Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                    getActivity().startActivityForResult(intent, 1000);
                });

                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                        getActivity().startActivityForResult(intent, 1000);
                    }
                });

                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                        getActivity().startActivityForResult(intent, 1000);
                    }
                });
            }
        } else if(!Preferences.getString(getContext(), "temp_user_info").isEmpty()) {
            // In guest mode the parsed user is kept in the field, but the screen shows the login
            // text instead of its name.
            user = gson.fromJson(Preferences.getString(getContext(), "temp_user_info"), User.class);
            name.setText(getString(R.string.login));

            // A guest's taps on the name, the edit button or the whole card all lead to the login
            // screen.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLoginActivity();
                }
            });

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLoginActivity();
                }
            });

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLoginActivity();
                }
            });

            // Guests get no booked list and no logout entry. These two items are hidden before the
            // listener below is attached.
            Menu menu = navigationView.getMenu();
            MenuItem bookedItem = menu.findItem(R.id.booked);
            bookedItem.setVisible(false);
            MenuItem logoutItem = menu.findItem(R.id.logout);
            logoutItem.setVisible(false);
        }

        // Set in every mode, including when neither preference holds a user. Returning true marks
        // the item as handled, and unknown ids return false.
        navigationView.setNavigationItemSelectedListener(item -> {
            // This method will trigger on item Click of navigation menu
            switch (item.getItemId()){
                case R.id.booked:
                    Tools.startActivity(getActivity(), BookedVideosActivity.class);
                    return true;

                case R.id.terms:
                    Tools.startActivity(getActivity(), TermsActivity.class);
                    return true;

                case R.id.privacy:
                    Tools.startActivity(getActivity(), PrivacyActivity.class);
                    return true;

                case R.id.help:
                    Tools.startActivity(getActivity(), HelpActivity.class);
                    return true;

                case R.id.logout:
                    if (getActivity() != null) {
                        AlertDialog alertDialog = Dialogs.alertDialog(2,
                                getString(R.string.sign_out_prompt), getContext());
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), (dialogInterface, i) -> {
                            // The stored user is needed to unregister the token, so send before clearing
                            sendFirebaseToken();
                            // The request body is built synchronously inside sendFirebaseToken
                            // before it returns, so clearing Preferences here does not alter the
                            // queued call.
                            Preferences.clear(getContext());
                            FirebaseAuth.getInstance().signOut();
                            // Both Google calls start without awaiting their results. signOut runs
                            // before revokeAccess on the same client.
                            signOut();
                            revokeAccess();
                            // deleteInstanceId blocks, and refuses to run on the main thread.
                            new Thread(() -> {
                                try {
                                    FirebaseInstanceId.getInstance().deleteInstanceId();
                                } catch (IOException e) {
                                    // A failed deletion is only printed. The logout has already
                                    // continued on the main thread.
                                    e.printStackTrace();
                                }
                            }).start();
                            // Opens MainActivity and finishes the host, so pressing back does not
                            // return to the signed-out profile.
                            Tools.startActivity(getActivity(), MainActivity.class);
                            getActivity().finish();
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), (dialogInterface, i) -> dialogInterface.dismiss());
                        alertDialog.show();
                    }
                    return true;
                case R.id.settings:
                    Intent intent = new Intent(getActivity(), SettingsActivity.class);
                    if (getActivity() != null) {
                        // Started on the host activity, so request code 1066 is delivered to the
                        // activity.
                        getActivity().startActivityForResult(intent, 1066);
                    }
                    return true;

                default: return false;

            }
        });
        return binding.getRoot();
    }


    private void openLoginActivity() {
        // Launches MainActivity without finishing the host, so back returns here.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().startActivity(intent);
    }

    private void initView() {
        profileImage = binding.profileImage;
        name = binding.name;
        edit = binding.edit;
        navigationView = binding.navigationView;
        cardView = binding.cardView;
    }

    /**
     * Builds the body from the stored user, defaulting a missing id or celebrity flag to 0, and
     * always sends an empty firebase_key. For example, id 42 with no flag becomes
     * {"user_id":42,"is_celebrity":0,"firebase_key":""}.
     */
    private void sendFirebaseToken() {
        Gson gson = new Gson();
        User user = gson.fromJson(Preferences.getString(getContext(), "user_info"), User.class);

        int userId = 0;
        int isCelebrity = 0;

        if (user != null) {
            if (user.getId() != null) {
                userId = user.getId();
            }
            if (user.getIsCelebrity() != null) {
                isCelebrity = user.getIsCelebrity();
            }
        }

        JsonObject object = serialize(userId, isCelebrity, "");
        // When offline, nothing is queued and the failure is only logged.
        if (getContext() != null && Tools.networkAvailable(getContext())) {
            Http.create().sendRegistrationToServer(object).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        Gson gson = new Gson();
                        // Round-trips the body through JSON to get a GeneralResponse. The body's
                        // own status must be 200 in addition to HTTP success.
                        GeneralResponse gr = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        if (gr.getStatus() == 200) {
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
     * Packs the three values into a JSON object under the server's snake_case keys, each converted
     * with toJsonTree.
     */
    private JsonObject serialize(int userId, int celebrityStatus, String firebaseToken) {
        Gson gson = new Gson();
        JsonElement xUserId = gson.toJsonTree(userId);
        JsonElement xCelebrityStatus = gson.toJsonTree(celebrityStatus);
        JsonElement xFirebaseToken = gson.toJsonTree(firebaseToken);

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("user_id", xUserId);
        jsonObject.add("is_celebrity", xCelebrityStatus);
        jsonObject.add("firebase_key", xFirebaseToken);
        return jsonObject;
    }

    private void signOut() {
        googleSignInClient.signOut();
    }

    private void revokeAccess() {
        googleSignInClient.revokeAccess();
    }
}
