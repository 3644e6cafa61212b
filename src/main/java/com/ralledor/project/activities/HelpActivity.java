/*
 * Sends a support message from a form with an email field and a message field. onCreate loads the
 * stored user, preferring "user_info" and falling back to "temp_user_info", and prefills the email
 * from it. Tapping send validates the inputs, checks the network, then posts a JSON object with
 * user_id, category, question and email through writeSupport. A progress dialog covers the
 * request. A 200 status with data shows a success dialog that closes the screen; other answers
 * show an error dialog.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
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
import com.ralledor.project.databinding.ActivityHelpBinding;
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

public class HelpActivity extends AppCompatActivity {
    private ActivityHelpBinding binding;
    private Context context = this;
    private Toolbar toolbar;
    private EditText email, message;
    private Button send, faq;
    private AlertDialog progressDialog, successDialog, errorDialog;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        /*Prevent device from entering the sleep mode*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();

        Gson gson = new Gson();
        // sendMessage reads this user's id and isCelebrity: the signed-in user, or for a guest the
        // account the app signed in with.
        String userInfo = Preferences.getString(context, "user_info");
        user = gson.fromJson(userInfo.isEmpty() ? Preferences.getString(context, "temp_user_info") : userInfo, User.class);
        if (user != null && user.getEmail() != null) {
            email.setText(user.getEmail());
            // Accounts whose email contains "facebook" keep the account's address in a locked
            // field.
            if (user.getEmail().contains("facebook")) {
                email.setEnabled(false);
            }
        }


        // The toolbar becomes the action bar with the up arrow shown and the title hidden;
        // onOptionsItemSelected handles the arrow.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Validation runs first, so invalid input shows its own dialog before the network is
        // checked.
        send.setOnClickListener(v -> {
            if (validateInputs()) {
                if (Tools.networkAvailable(context))
                    sendMessage();
                else {
                    AlertDialog alertDialog = Dialogs.noInternetDialog(context);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, i) -> dialog.dismiss());
                    alertDialog.show();
                }
            }
        });
        faq.setOnClickListener(v -> {
        });
    }

    private void sendMessage() {
        showProgressDialog();
        // The user's isCelebrity value is sent as the "category", and the trimmed message as the
        // "question".
        JsonObject jsonObject = serialize(user.getId(),
                user.getIsCelebrity(),
                message.getText().toString().trim(),
                email.getText().toString().trim());
        Call<GeneralResponse> call = Http.create().writeSupport(jsonObject);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    // The body is serialized to JSON and parsed back, which yields a fresh
                    // GeneralResponse read the same way the other screens read theirs.
                    GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                    // Success needs both status 200 and non-null data; the dialog cannot be
                    // cancelled, so its OK button, which finishes the activity, is the only way
                    // out.
                    if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                        successDialog = Dialogs.alertDialog(4, getString(R.string.message_sent_success), context);
                        successDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, i) -> {
                            dialog.dismiss();
                            finish();
                        });
                        successDialog.setCancelable(false);
                        successDialog.show();
                    } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                        showErrorDialog(generalResponse.getMessage());
                    } else
                        showErrorDialog(getString(R.string.something_wrong_happened));
                } else
                    showErrorDialog(getString(R.string.something_wrong_happened));
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                hideProgressDialog();
                showErrorDialog(getString(R.string.something_wrong_happened));
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Builds the request body with the keys in the form the writeSupport call receives; each value
     * is turned into a JSON tree by Gson, so ints become numbers and strings become strings.
     */
    private JsonObject serialize(int userId, int category, String question, String email) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("user_id", gson.toJsonTree(userId));
        jsonObject.add("category", gson.toJsonTree(category));
        jsonObject.add("question", gson.toJsonTree(question));
        jsonObject.add("email", gson.toJsonTree(email));
        return jsonObject;
    }

    private void initViews() {
        toolbar = binding.toolbar;
        send = binding.send;
        faq = binding.faq;
        email = binding.email;
        message = binding.message;
        // One progress dialog is created here and reused for every send.
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the call still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean validateInputs() {
        if (email.getText().toString().trim().isEmpty()) {
            showErrorDialog(getString(R.string.empty_email));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            showErrorDialog(getString(R.string.invalid_email));
            return false;
        } else if (message.getText().toString().toLowerCase().trim().isEmpty()) {
            showErrorDialog(getString(R.string.empty_message));
            return false;
        } else
            return true;
    }

    /**
     * Each call builds a new error dialog with an OK button that only dismisses it.
     */
    private void showErrorDialog(String message) {
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialog, i) -> dialog.dismiss());
        if (errorDialog != null && !errorDialog.isShowing())
            errorDialog.show();
    }

    /**
     * Shown only when not already showing, so a second send while one is in progress does not show
     * it twice.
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

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
