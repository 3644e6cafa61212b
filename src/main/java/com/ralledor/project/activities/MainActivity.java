/*
 * Entry screen that signs a user in by one of several routes and, when the backend answers with a
 * user, stores that user's JSON in preferences, applies its country id and opens
 * DashBoardActivity. Google sign-in comes back through onActivityResult and is exchanged for a
 * Firebase credential. The Firebase user's email and display name then go to the backend's social
 * authorisation call. Facebook login is routed through the shared CallbackManager into the
 * callback registered in initFBCM, which sends the profile id and name the same way. The skip
 * button logs in with a fixed guest account instead. progressDialog is the single loading
 * indicator shared by every asynchronous path.
 */
package com.ralledor.project.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityMainBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Holds the activity itself, so lambdas and anonymous callbacks below can pass it to Dialogs,
     * Tools and Preferences.
     */
    Context context = this;
    ActivityMainBinding binding;
    Button loginButton, signUpButton, googleButton, facebookButton, skipButton;
    AlertDialog progressDialog, errorDialog;
    /**
     * onActivityResult compares against this to pick out the Google sign-in result; every other
     * request code is forwarded to the Facebook CallbackManager.
     */
    int REQUEST_CODE_GOOGLE_SIGN_IN = 3013;
    GoogleSignInClient googleSignInClient;
    private FirebaseAuth mAuth;
    /**
     * Created in onCreate before initFBCM registers the Facebook callback on it. onActivityResult
     * feeds it every non-Google result, which is how the Facebook login outcome reaches that
     * callback.
     */
    CallbackManager callbackManager;
    /**
     * Assigned only when Facebook login succeeds before a current profile is loaded; it waits for
     * the profile, sends the login, then stops itself.
     */
    ProfileTracker mProfileTracker;
    private static final String EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initViews must run before the listeners below are attached, since it assigns every
        // button they use and the shared progress dialog.
        initViews();
        checkPermissions();

        // The ID token requested here is what firebaseAuthWithGoogle turns into a Firebase
        // credential; without requestIdToken the account would carry no token to exchange.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mAuth = FirebaseAuth.getInstance();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        callbackManager = CallbackManager.Factory.create();
        // Registers the Facebook callback on the CallbackManager just created, so it has to come
        // after the Factory call.
        initFBCM();

        loginButton.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, LoginActivity.class)));
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read permissions asked of Facebook; the outcome comes back through
                // onActivityResult to the callback registered in initFBCM.
                List<String> permissionNeeds = Arrays.asList(EMAIL, "user_birthday");
                LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, permissionNeeds);
            }
        });
        signUpButton.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, SignUpActivity.class)));
        googleButton.setOnClickListener(view -> {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN);
        });

        skipButton.setOnClickListener(view -> {
            // Guest login runs only with a network; offline, a no-internet dialog with a
            // dismissing OK button is shown and nothing is sent.
            if (Tools.networkAvailable(context)) {
                loginWithTemporaryUser(serialize("guest@example.com", "TEMP_USER_PASSWORD"));
            } else {
                AlertDialog connDialog = Dialogs.noInternetDialog(context);
                connDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                        (dialogInterface, i) -> dialogInterface.dismiss());
                connDialog.show();
            }
        });
    }

    /**
     * Registers the Facebook login callback. On success it sends the current profile's id and name
     * to loginWithSocial with social media code 2. If the SDK has no profile loaded yet, it
     * creates a ProfileTracker that does the same once the profile changes and then stops
     * tracking, so the login is sent once. Cancel and error are only logged, so the user stays on
     * this screen with no message.
     */
    private void initFBCM() {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("FBLOGIN", "SUCCESS");
                        if (Profile.getCurrentProfile() == null) {
                            mProfileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                    Profile profile = Profile.getCurrentProfile();
                                    loginWithSocial(profile.getId(), profile.getName(), 2);
                                    mProfileTracker.stopTracking();
                                }
                            };
                        } else {
                            Profile profile = Profile.getCurrentProfile();
                            loginWithSocial(profile.getId(), profile.getName(), 2);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.e("FBLOGIN", "CANCEL");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e("FBLOGIN", exception.toString());
                        exception.printStackTrace();
                    }
                });
    }

    /**
     * Caches the binding's views in fields and builds the progress dialog once, so the show and
     * hide helpers always act on the same instance.
     */
    private void initViews() {
        loginButton = binding.login;
        signUpButton = binding.signUp;
        googleButton = binding.googleButton;
        facebookButton = binding.instagramButton;
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
        skipButton = binding.skip;
    }

    /**
     * Shows a grant dialog only when at least one of the camera, external-storage write or
     * audio-record permissions is denied. Grant requests all three together with request code
     * 1024. Cancel dismisses the dialog and finishes the activity, so declining closes this
     * screen.
     */
    public void checkPermissions() {
        AlertDialog permDialog = Dialogs.alertDialog(1, getString(R.string.permissions_required), context);
        permDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.grant),
                (dialog, which) -> ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO}, 1024));
        permDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ||
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED ||
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            permDialog.show();
        }
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google request code is handled here; all other results go to the Facebook
        // CallbackManager in the else branch.
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when Google sign-in fails or is cancelled; that
                // branch only hides the progress dialog and logs, with no visible message.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    // loginWithSocial shows the dialog again later on this path;
                    // showProgressDialog skips the call when the dialog is already up.
                    showProgressDialog();
                    firebaseAuthWithGoogle(account);
                }
            } catch (ApiException e) {
                hideProgressDialog();
                Log.w("ERROR", "Google sign in failed", e);
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Exchanges the Google ID token for a Firebase credential and signs in. On success the
     * Firebase user's email and display name go to loginWithSocial with code 1, so for Google the
     * backend identifier is the email, while Facebook sends its profile id. On failure the
     * progress dialog is hidden and a short snackbar is shown. The listener is tied to this
     * activity, so it is dropped when the activity stops.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d("FIREBASE", "firebaseAuthWithGoogle:" + acct.getId());
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        Log.d("SUCCESS", "signInWithCredential:success");
                        FirebaseUser user = mAuth.getCurrentUser();
                        if (user != null) {
                            loginWithSocial(user.getEmail(), user.getDisplayName(), 1);
                        }
                    } else {
                        hideProgressDialog();
                        Log.w("ERROR", "signInWithCredential:failure", task.getException());
                        Snackbar.make(binding.getRoot(), "Authentication Failed.", Snackbar.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts the identifier, name and social media code to the backend's social authorisation
     * endpoint. Both the response and failure callbacks hide the progress dialog first.
     */
    private void loginWithSocial(String identifier, String name, int socialMedia) {
        Log.e("SOCIALLOGIN", "LOGGED IN WITH SOCIAL");
        showProgressDialog();
        JsonObject jsonObject = serialize(identifier, name, socialMedia);
        Http.create().socialAuthorisation(jsonObject).
                enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        hideProgressDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            Gson gson = new Gson();
                            try {
                                // The body is round-tripped through Gson into a new
                                // GeneralResponse; any exception while parsing or storing in this
                                // block lands in the catch and shows the generic error.
                                GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);

                                // Only status 200 with data counts as a login: the data is parsed
                                // as User, stored as JSON under user_info, its country id applied,
                                // and the dashboard opened with this screen finished. Status 400
                                // with a message shows that message; any other combination shows
                                // the generic error.
                                if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                                    User user = gson.fromJson(gson.toJson(generalResponse.getData()), User.class);

                                    Preferences.setString(MainActivity.this, "user_info", gson.toJson(generalResponse.getData()));
                                    Tools.setCountryId(user.getCountryId(), MainActivity.this);
                                    Tools.startActivity(MainActivity.this, DashBoardActivity.class);
                                    finish();
                                } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                                    showErrorDialog(generalResponse.getMessage());
                                } else {
                                    showErrorDialog(getString(R.string.something_wrong_happened));
                                }
                            } catch (Exception e) {
                                showErrorDialog(getString(R.string.something_wrong_happened));
                                e.printStackTrace();
                            }
                        } else {
                            showErrorDialog(getString(R.string.something_wrong_happened));
                        }

                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        hideProgressDialog();
                        showErrorDialog(getString(R.string.something_wrong_happened));
                        Log.e("Error:", String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * Logs in with email and password through the regular login endpoint. Unlike loginWithSocial,
     * success also needs a non-null celebrity flag on the returned user, and the data is stored
     * under temp_user_info instead of user_info. Its error dialogs come straight from Dialogs,
     * without the OK button that showErrorDialog adds.
     */
    private void loginWithTemporaryUser(JsonObject jsonObject) {
        showProgressDialog();
        Http.create().login(jsonObject).
                enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        hideProgressDialog();
                        if (response.isSuccessful() && response.body() != null) {
                            Gson gson = new Gson();
                            GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                            if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                                User user = gson.fromJson(gson.toJson(generalResponse.getData()), User.class);
                                if (user.getIsCelebrity() != null) {
                                    // The dashboard is started before the preferences are written;
                                    // finish() then removes this screen from the stack.
                                    Tools.startActivity(MainActivity.this, DashBoardActivity.class);
                                    Preferences.setString(context, "temp_user_info", gson.toJson(generalResponse.getData()));
                                    Tools.setCountryId(user.getCountryId(), context);
                                    finish();
                                } else {
                                    Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                                }
                            } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                                Dialogs.alertDialog(3, generalResponse.getMessage(), context).show();
                            } else {
                                Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                            }

                        } else {
                            Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        hideProgressDialog();
                        Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                        Log.e("Failure", String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * Builds the social authorisation body; for example ("abc", "Ann", 2) gives identifier "abc",
     * name "Ann" and social_media 2. gson.toJsonTree turns a null identifier or name into JSON
     * null, so the key is still sent.
     */
    private JsonObject serialize(String identifier, String name, int socialMedia) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("identifier", gson.toJsonTree(identifier));
        jsonObject.add("name", gson.toJsonTree(name));
        jsonObject.add("social_media", gson.toJsonTree(socialMedia));
        return jsonObject;
    }

    /**
     * Overload used only by the guest login; it produces an object with email and password keys.
     */
    private JsonObject serialize(String email, String password) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("email", gson.toJsonTree(email));
        jsonObject.add("password", gson.toJsonTree(password));
        return jsonObject;
    }

    /**
     * Builds a new dialog on each call and keeps only the latest one in errorDialog; its OK button
     * only dismisses it.
     */
    private void showErrorDialog(String error) {
        errorDialog = Dialogs.alertDialog(3, error, context);
        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.ok),
                (dialogInterface, i) -> dialogInterface.dismiss());
        errorDialog.show();
    }

    /**
     * Shows the shared dialog only when it is not already up, so the double call on the Google
     * path still yields one dialog.
     */
    private void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * Dismisses only when the dialog is showing, so the repeated hide calls on error paths do
     * nothing extra.
     */
    private void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Passes the base context through Locale.onAttach, so this activity's resources come from
        // the context that helper returns.
        super.attachBaseContext(Locale.onAttach(base));
    }
}
