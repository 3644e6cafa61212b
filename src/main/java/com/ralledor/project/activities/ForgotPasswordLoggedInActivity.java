/*
 * Sends a password reset request for an entered email address from a screen with a toolbar and up
 * arrow. onCreate binds views, installs the toolbar, then attaches a send listener that validates,
 * checks the network and calls send. send posts {"email": ...} to initForgotPassword. Status 200
 * with data shows a confirmation whose OK closes the activity; other replies and failures show an
 * error dialog. The progress dialog created in initViews is shown before the request and hidden
 * first in every callback.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityForgotPasswordLoggedInBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordLoggedInActivity extends AppCompatActivity {
    EditText email;
    Button send;
    AlertDialog successDialog;
    AlertDialog errorDialog, progressDialog;
    Context context = this;
    ActivityForgotPasswordLoggedInBinding activityForgotPasswordLoggedInBinding;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityForgotPasswordLoggedInBinding =
                ActivityForgotPasswordLoggedInBinding.inflate(getLayoutInflater());
        View view = activityForgotPasswordLoggedInBinding.getRoot();
        setContentView(view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViews();
        // The toolbar's up arrow is delivered to onOptionsItemSelected as android.R.id.home, which
        // finishes the activity.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Validation runs before the network check, so an empty field shows its message even when
        // offline.
        send.setOnClickListener(view1 -> {
            if (validateInputs()) {
                if (Tools.networkAvailable(context))
                    send();
                else {
                    AlertDialog alertDialog = Dialogs.noInternetDialog(context);
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                            getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Must be called before setSupportActionBar, because toolbar is null until assigned here.
     */
    private void initViews() {
        toolbar = activityForgotPasswordLoggedInBinding.toolbar;
        email = activityForgotPasswordLoggedInBinding.email;
        send = activityForgotPasswordLoggedInBinding.send;
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
    }

    /**
     * Trimmed text must be non-empty; no format check is made.
     */
    private boolean validateInputs() {
        if (email.getText().toString().trim().isEmpty()) {
            showErrorDialog(getString(R.string.empty_email));
            return false;
        }
        return true;
    }

    private void send() {
        showProgressDialog();
        // The trimmed email is what gets serialized, so leading or trailing spaces are dropped.
        JsonObject data = serialize(email.getText().toString().trim());
        Http.create().initForgotPassword(data).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    GeneralResponse generalResponse;
                    Gson gson = new Gson();
                    try {
                        // Gson copies the converted body through JSON into a new GeneralResponse;
                        // any exception in this block is caught below and shown as the generic
                        // message.
                        generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        // Only status 200 with data is treated as sent; a 400 with a message shows
                        // that message, and anything else the generic one.
                        if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                            successDialog = Dialogs.alertDialog(4,
                                    getString(R.string.check_email_forgot_password), context);
                            successDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                    getString(R.string.ok), (dialogInterface, i) -> {
                                        dialogInterface.dismiss();
                                        finish();
                                    });
                            // The confirmation cannot be dismissed by back or outside taps; its OK
                            // button dismisses it and finishes.
                            successDialog.setCancelable(false);
                            successDialog.show();
                        } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null)
                            showErrorDialog(generalResponse.getMessage());
                        else
                            showErrorDialog(getString(R.string.something_wrong_happened));

                    } catch (Exception e) {
                        showErrorDialog(getString(R.string.something_wrong_happened));
                        e.printStackTrace();
                    }
                } else
                    showErrorDialog(getString(R.string.something_wrong_happened));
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
     * Builds a JSON object with one "email" member; input "x" yields {"email":"x"}.
     */
    private JsonObject serialize(String email) {
        Gson gson = new Gson();
        JsonObject data = new JsonObject();
        data.add("email", gson.toJsonTree(email));
        return data;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up navigation closes the screen; the superclass still receives every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new dialog replaces the errorDialog reference on each call; OK only dismisses it.
     */
    private void showErrorDialog(String message) {
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.ok),
                (dialogInterface, i) -> dialogInterface.dismiss());
        errorDialog.show();
    }

    /**
     * Shows the shared progress dialog unless it is already visible.
     */
    private void showProgressDialog() {
        if (!progressDialog.isShowing())
            if (progressDialog != null)
                progressDialog.show();
    }

    /**
     * Hides the shared progress dialog only when it is visible.
     */
    private void hideProgressDialog() {
        if (progressDialog.isShowing())
            if (progressDialog != null)
                progressDialog.dismiss();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Locale.onAttach makes the strings used in these dialogs
        // come through the returned context.
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
