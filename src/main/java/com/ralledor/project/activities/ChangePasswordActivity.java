/*
 * Lets the signed-in user change their password. It reads the stored user to get the id and
 * celebrity flag. When the submit menu item is tapped, it checks the three password fields and
 * network access, then posts a JSON body through Http and reports the result in dialogs. initViews
 * creates the progress dialog, so it must run before any submit. The success dialog closes the
 * screen on OK, while error dialogs only close themselves, so the user can fix the input and
 * retry.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityChangePasswordBinding;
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

public class ChangePasswordActivity extends AppCompatActivity {

    ActivityChangePasswordBinding activityChangePasswordBinding;

    Toolbar toolbar;
    EditText currentPassword;
    EditText newPassword;
    EditText confirmPassowrd;
    TextView forgot;
    CheckBox showPassword;

    User user;
    Context context = this;
    /**
     * Both stay 0 when there is no stored user or the field is null, and they are then sent as 0
     * in the request.
     */
    int userId = 0;
    int isCelebrity = 0;

    AlertDialog successDialog;
    AlertDialog errorDialog;
    AlertDialog progressDialog;

    // Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityChangePasswordBinding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        View view = activityChangePasswordBinding.getRoot();
        setContentView(view);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs before the listeners below are attached, because those lambdas use the fields it
        // fills from the binding.
        initViews();

        // Gson gives null when nothing is stored under "user_info", which is why the null checks
        // follow.
        user = new Gson().fromJson(Preferences.getString(context, "user_info"), User.class);

        if(user != null) {
            if (user.getId() != null) {
                userId = user.getId();
            }
            if (user.getIsCelebrity() != null) {
                isCelebrity = user.getIsCelebrity();
            }
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        forgot.setOnClickListener(view1 -> Tools.startActivity(this, ForgotPasswordLoggedInActivity.class));

        // One checkbox switches all three fields together: HideReturnsTransformationMethod shows
        // plain text and PasswordTransformationMethod masks it again.
        showPassword.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                currentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPassowrd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                currentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPassowrd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    private void initViews() {
        toolbar = activityChangePasswordBinding.toolbar;
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
        currentPassword = activityChangePasswordBinding.oldPassword;
        newPassword = activityChangePasswordBinding.newPassword;
        confirmPassowrd = activityChangePasswordBinding.confirmNewPassword;
        showPassword = activityChangePasswordBinding.showPassword;
        forgot = activityChangePasswordBinding.forgot;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every branch falls through to super, so the returned value is always the superclass
        // result, even for handled items.
        switch (id) {
            case R.id.submit:
                // Inputs are validated first, and the network check runs only after they pass, so
                // an invalid form never reaches the offline dialog or the request.
                if (validateInputs()) {
                    if (Tools.networkAvailable(context)) {
                        update();
                    } else {
                        AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
                        noInternetDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        });
                        noInternetDialog.show();
                    }
                }
                break;

            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error dialog appears.
     * Each value is trimmed first, so "  abc12 " counts as "abc12", length 5, and fails the
     * six-character minimum. The current password must also meet that minimum. The match test
     * compares trimmed text, so "secret1" and "secret1 " are accepted as equal.
     */
    private boolean validateInputs() {
        if (currentPassword.getText().toString().trim().isEmpty()) {
            showErrorDialog(getString(R.string.no_current_password));
            return false;
        }

        if (currentPassword.getText().toString().trim().length() < 6) {
            showErrorDialog(getString(R.string.password_not_long_enough));
            return false;
        }

        if (newPassword.getText().toString().trim().isEmpty()) {
            showErrorDialog(getString(R.string.no_new_password));
            return false;
        }

        if (newPassword.getText().toString().trim().length() < 6) {
            showErrorDialog(getString(R.string.password_not_long_enough));
            return false;
        }

        if (confirmPassowrd.getText().toString().trim().isEmpty()) {
            showErrorDialog(getString(R.string.no_confirm_password));
            return false;
        }

        if (confirmPassowrd.getText().toString().trim().length() < 6) {
            showErrorDialog(getString(R.string.password_not_long_enough));
            return false;
        }

        if (!newPassword.getText().toString().trim().equals(confirmPassowrd.getText().toString().trim())) {
            showErrorDialog(getString(R.string.new_password_not_match));
            return false;
        }

        return true;
    }

    /**
     * Both callbacks hide the progress dialog before doing anything else. The trimmed passwords
     * are what the server receives, so leading and trailing spaces are never part of the new
     * password.
     */
    private void update() {
        showProgressDialog();

        JsonObject jsonObject = serialize(userId, currentPassword.getText().toString().trim(), newPassword.getText().toString().trim(), isCelebrity);

        Http.create().changePassword(jsonObject).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    try {
                        // Re-serializes the parsed body and reads it back into a fresh
                        // GeneralResponse. Any exception here or while building the dialogs falls
                        // to the catch and shows the generic error.
                        GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        // Success needs status 200 and non-null data. A 400 with a message shows
                        // the server's own text, and every other combination shows the generic
                        // message.
                        if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                            // show success dialog
                            successDialog = Dialogs.alertDialog(4, getString(R.string.user_update_success), context);
                            successDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                finish();
                            });
                            // Not cancelable, so OK is the only way out, and it always finishes
                            // the activity.
                            successDialog.setCancelable(false);
                            successDialog.show();

                        } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                            showErrorDialog(generalResponse.getMessage());
                        } else {
                            showErrorDialog(getString(R.string.something_wrong_happened));
                        }
                    } catch (Exception exception) {
                        showErrorDialog(getString(R.string.something_wrong_happened));
                        exception.printStackTrace();
                    }
                } else {
                    showErrorDialog(getString(R.string.something_wrong_happened));
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                hideProgressDialog();
                showErrorDialog(getString(R.string.something_wrong_happened));
                // String.valueOf turns a null message into the text "null" instead of throwing.
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Builds the flat request body with the keys user_id, old_password, new_password and
     * is_celebrity. The ids go in as JSON numbers and the passwords as JSON strings.
     */
    private JsonObject serialize(int userId, String oldPassword, String newPassword, int isCelebrity) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();

        jsonObject.add("user_id", gson.toJsonTree(userId));
        jsonObject.add("old_password", gson.toJsonTree(oldPassword));
        jsonObject.add("new_password", gson.toJsonTree(newPassword));
        jsonObject.add("is_celebrity", gson.toJsonTree(isCelebrity));

        return jsonObject;
    }

    private void showErrorDialog(String message) {
        // Each call builds a new dialog and overwrites the field, so only the latest error dialog
        // stays referenced.
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
        errorDialog.show();
    }

    private void showProgressDialog() {
        // Shows the dialog only when it is not already visible, so a repeated submit does not show
        // it twice.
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
    protected void attachBaseContext(Context base) {
        // Wraps the base context with Locale.onAttach before attaching, so every getString in this
        // screen resolves through the returned context.
        super.attachBaseContext(Locale.onAttach(base));
    }
}
