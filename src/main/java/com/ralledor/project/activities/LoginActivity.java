/*
 * Signs a user in with email and password and opens the dashboard that matches the account type.
 * The login button lowercases and trims the email, trims the password, validates both, checks the
 * network, and posts a JSON object with email and password through the login call. On a 200
 * status, the data is read as a User. An isCelebrity of 0 opens DashBoardActivity and one of 1
 * opens CelebrityDashboardActivity. Both store the data under "user_info", the key the other
 * screens read the signed-in user from. Back goes to MainActivity instead of the previous screen.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityLoginBinding;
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

public class LoginActivity extends AppCompatActivity {

    ActivityLoginBinding binding;

    Button loginButton, forgotPasswordButton;
    EditText emailEditText, passwordEditText;
    CheckBox showPassword;
    /**
     * Filled from the fields on each login tap, before validateInputs reads them.
     */
    String email, password;
    AlertDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        /*Prevent device from entering the sleep mode*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();

        forgotPasswordButton.setOnClickListener(v -> Tools.startActivity(LoginActivity.this, ForgotPasswordActivity.class));

        loginButton.setOnClickListener(v -> {

            email = String.valueOf(emailEditText.getText()).toLowerCase().trim();

            password = String.valueOf(passwordEditText.getText()).trim();

            if (validateInputs()) {

                if (Tools.networkAvailable(LoginActivity.this)) {

                    JsonObject jsonObject = serialize(email, password);

                    login(jsonObject);

                } else {
                    AlertDialog alertDialog = Dialogs.noInternetDialog(LoginActivity.this);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, i) -> dialog.dismiss());
                    alertDialog.show();
                }
            }
        });

    }

    /**
     * Shows the progress dialog, then enqueues the request; every outcome below hides the dialog
     * before showing anything else.
     */
    private void login(JsonObject jsonObject) {
        showProgressDialog();
        Call<GeneralResponse> call = Http.create().login(jsonObject);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                    if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                        // The data is round-tripped through JSON to read it as a User; the stored
                        // "user_info" is the data itself, so fields User does not declare are
                        // kept.
                        User user = gson.fromJson(gson.toJson(generalResponse.getData()), User.class);
                        // A null isCelebrity, or any value other than 0 or 1, shows the generic
                        // error and leaves the user on this screen.
                        if (user.getIsCelebrity() != null) {
                            if (user.getIsCelebrity() == 0) {
                                Tools.startActivity(LoginActivity.this, DashBoardActivity.class);
                                Preferences.setString(LoginActivity.this, "user_info", gson.toJson(generalResponse.getData()));
                                // A regular user's country id comes from the account.
                                Tools.setCountryId(user.getCountryId(), LoginActivity.this);
                                finish();
                            } else if (user.getIsCelebrity() == 1) {
                                Tools.startActivity(LoginActivity.this, CelebrityDashboardActivity.class);
                                Preferences.setString(LoginActivity.this, "user_info", gson.toJson(generalResponse.getData()));
                                // A celebrity account always gets country id 1, whatever the
                                // server returned.
                                Tools.setCountryId(1, LoginActivity.this);
                                finish();
                            } else
                                Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), LoginActivity.this).show();
                        } else
                            Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), LoginActivity.this).show();
                    } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                        // A 400 status with a message shows the server's text; any other status or
                        // an unsuccessful HTTP reply shows the generic error.
                        Dialogs.alertDialog(3, generalResponse.getMessage(), LoginActivity.this).show();
                    } else
                        Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), LoginActivity.this).show();
                } else
                    Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), LoginActivity.this).show();
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                hideProgressDialog();
                Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), LoginActivity.this).show();
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    private void initViews() {
        forgotPasswordButton = binding.forgot;
        loginButton = binding.LOGIN;
        emailEditText = binding.EMAIL;
        passwordEditText = binding.password;
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), LoginActivity.this);
    }

    /**
     * Checks in order and stops at the first failure: empty email, then the email format, then an
     * empty password. It reads the email and password fields, so these must be set first.
     */
    private boolean validateInputs() {
        if (email.isEmpty()) {
            Dialogs.alertDialog(3, getString(R.string.empty_email), LoginActivity.this).show();
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Dialogs.alertDialog(3, getString(R.string.invalid_email), LoginActivity.this).show();
            return false;
        } else if (password.isEmpty()) {
            Dialogs.alertDialog(3, getString(R.string.empty_password), LoginActivity.this).show();
            return false;
        } else
            return true;
    }

    /**
     * Builds the login body with "email" and "password" keys from the already trimmed values.
     */
    private JsonObject serialize(String email, String password) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("email", gson.toJsonTree(email));
        jsonObject.add("password", gson.toJsonTree(password));
        return jsonObject;
    }

    /**
     * Shown only when not already showing, so a repeated tap during a request does not show it
     * twice.
     */
    private void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    private void hideProgressDialog() {
        if (progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Back always opens MainActivity and closes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is passed through Locale.onAttach, so resources and strings resolve
        // through the context it returns.
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
