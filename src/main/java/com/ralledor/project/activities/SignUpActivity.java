/*
 * Signs a new user up: it reads the name, email and password fields, validates them locally, and
 * sends them to the server. The click handler normalizes the inputs into fields, validateInputs
 * checks those fields in a fixed order, serialize builds the JSON body, and signUp enqueues the
 * request with the progress dialog shown around it. A status of 200 with data leads to a success
 * dialog whose OK stores the user JSON under "user_info", stores the country id and opens the
 * dashboard. Back returns to MainActivity.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivitySignUpBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import org.apache.commons.lang3.BooleanUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {
    //components
    EditText nameEditText;
    EditText emailEditText;
    EditText passwordEditText;
    Button signUpButton;
    //other
    String name;
    String email;
    String password;
    /**
     * Built once in initViews and reused for every request.
     */
    AlertDialog progressDialog;
    CheckBox showPassword;
    //Binding
    ActivitySignUpBinding activitySignUpBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activitySignUpBinding = ActivitySignUpBinding.inflate(getLayoutInflater());
        setContentView(activitySignUpBinding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViews();


        signUpButton.setOnClickListener(v -> {
            name = String.valueOf(nameEditText.getText()).trim();
            email = String.valueOf(emailEditText.getText()).toLowerCase().trim();
            password = String.valueOf(passwordEditText.getText()).trim();

            // Always true here; serialize sends it to the server as 1.
            boolean accepted_terms = true;
            if (validateInputs()) {
                JsonObject jsonObject = serialize(name, email, password, accepted_terms);
                // Offline, no request is sent, and the dialog's OK only dismisses it.
                if (Tools.networkAvailable(SignUpActivity.this)) {
                    signUp(jsonObject);
                } else {
                    AlertDialog noInternet = Dialogs.noInternetDialog(SignUpActivity.this);
                    noInternet.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                    noInternet.show();
                }
            }
        });

    }

    private void initViews() {
        nameEditText = activitySignUpBinding.NAME;
        emailEditText = activitySignUpBinding.EMAIL;
        passwordEditText = activitySignUpBinding.password;
        signUpButton = activitySignUpBinding.SIGNUP;
        // Created here so it exists before the first tap reaches showProgressDialog.
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), SignUpActivity.this);

    }

    private boolean validateInputs() {
        // Checks run in order, and the first failure shows one dialog and returns false; an empty
        // email reports "empty" rather than "invalid".
        if (this.name.isEmpty()) {
            AlertDialog alertDialog = Dialogs.alertDialog(3, getString(R.string.empty_name),SignUpActivity.this);
            alertDialog.show();
            return false;
        } else if (this.email.isEmpty()) {
            AlertDialog alertDialog = Dialogs.alertDialog(3, getString(R.string.empty_email),SignUpActivity.this);
            alertDialog.show();
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(this.email).matches()) {
            AlertDialog alertDialog = Dialogs.alertDialog(3, getString(R.string.invalid_email),SignUpActivity.this);
            alertDialog.show();
            return false;
        } else if (this.password.isEmpty()) {
            AlertDialog alertDialog = Dialogs.alertDialog(3, getString(R.string.empty_password),SignUpActivity.this);
            alertDialog.show();
            return false;
        } else if (this.password.length() < 6) {
            AlertDialog alertDialog = Dialogs.alertDialog(3, getString(R.string.password_not_long_enough),SignUpActivity.this);
            alertDialog.show();
            return false;
        } else
            return true;
    }

    private void signUp(JsonObject jsonObject) {
        showProgressDialog();
        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, where the dialogs are touched.
        Http.create().signUp(jsonObject).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // Hidden first, so the progress dialog never stays up behind a result dialog.
                hideProgressDialog();
                // An unsuccessful HTTP code or an empty body only hides the progress dialog; no
                // message is shown.
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    // The body is serialized back to JSON and parsed again as GeneralResponse
                    // before its status is read.
                    GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                    if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                        // Saving and navigation wait until the user taps OK; the data is turned
                        // into JSON again and parsed as User to read its country id.
                        DialogInterface.OnClickListener listener = (dialog, which) -> {
                            Preferences.setString(SignUpActivity.this, "user_info", gson.toJson(generalResponse.getData()));
                            Tools.setCountryId(gson.fromJson(gson.toJson(generalResponse.getData()), User.class).getCountryId(), SignUpActivity.this);
                            Tools.startActivity(SignUpActivity.this, DashBoardActivity.class);
                            finish();
                        };
                        AlertDialog alertDialog = Dialogs.alertDialog(4, getString(R.string.user_create_success), SignUpActivity.this);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), listener);
                        alertDialog.setOnShowListener(dialogInterface -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(SignUpActivity.this, R.color.COLOR_GOOGLE_GREEN)));
                        // Not cancelable, so the dialog can only close through OK and its
                        // listener.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                    } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                        Dialogs.alertDialog(3, generalResponse.getMessage(), SignUpActivity.this).show();
                    } else {
                        Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), SignUpActivity.this).show();
                    }

                }


            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // A transport failure hides the progress dialog and logs the message, with no
                // dialog for the user.
                hideProgressDialog();
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });

    }

    private JsonObject serialize(String name, String email, String password, boolean accepted_terms) {
        Gson gson = new Gson();
        // BooleanUtils.toInteger maps true to 1 and false to 0.
        int acceptedTermsValue = BooleanUtils.toInteger(accepted_terms);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("name", gson.toJsonTree(name));
        jsonObject.add("email", gson.toJsonTree(email));
        jsonObject.add("password", gson.toJsonTree(password));
        jsonObject.add("accepted_terms", gson.toJsonTree(acceptedTermsValue));
        return jsonObject;
    }

    private void showProgressDialog() {
        // Shows the shared dialog only when it is not already showing.
        if (!progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    private void hideProgressDialog() {
        // Dismisses only a dialog that is currently showing.
        if (progressDialog.isShowing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(Locale.onAttach(base));
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and finishes this screen rather than returning to whatever lay
        // below it.
        Intent i=new Intent(SignUpActivity.this,MainActivity.class);
        startActivity(i);
        finish();
    }
}
