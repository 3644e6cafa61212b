/*
 * Shows one video request, with sender, optional recipient and instructions taken from intent
 * extras, and lets the user accept or decline it. Accept, decline and next all call handle() with
 * a JSON body built by serialize(), carrying the user id, the booking id and an accept flag;
 * decline first asks for confirmation. A successful decline returns RESULT_CANCELED and closes; a
 * successful accept opens VideoPickActivity with the booking details and closes. Requests show a
 * shared progress dialog, and failures end in an error dialog.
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
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityRequestViewBinding;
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

public class RequestViewActivity extends AppCompatActivity {

    ActivityRequestViewBinding binding;

    Context context = this;
    Toolbar toolbar;
    AlertDialog errorDialog, progressDialog, successDialog;

    User user;
    TextView from, to, instructions;
    Button accept, decline, next;
    String instructionString;

    /**
     * Both default to 0: celebrityId when no stored user id exists, videoBookId when the "bookId"
     * extra is absent.
     */
    int celebrityId, videoBookId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRequestViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Gson gson = new Gson();
        String json = Preferences.getString(context, "user_info");
        user = gson.fromJson(json, User.class);
        if (user != null && user.getId() != null) {
            celebrityId = user.getId();
        }
        initViews();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        Intent intent = getIntent();

        // The label and the extra are joined with a space; a missing extra appears as the text
        // "null".
        from.setText(getString(R.string.from) + " " + intent.getStringExtra("from"));
        int forWhom = intent.getIntExtra("forWhom", 0);
        // The recipient line appears only when forWhom equals 2; otherwise the view keeps its
        // layout state.
        if (forWhom == 2) {
            to.setText(getString(R.string.to) + " " + intent.getStringExtra("to"));
            to.setVisibility(View.VISIBLE);
        }
        int approved = intent.getIntExtra("is_approved_by_celebrity", 0);
        // An already approved request (value 1) swaps accept and decline for next; any other value
        // leaves the default buttons.
        if (approved == 1) {
            accept.setVisibility(View.GONE);
            decline.setVisibility(View.GONE);
            next.setVisibility(View.VISIBLE);
        }
        // The prefixed text is also kept in a field, because handle() forwards it to the next
        // screen.
        instructionString = getString(R.string.description) + " " + intent.getStringExtra("instructions");
        instructions.setText(instructionString);
        // Read under "bookId" here, but forwarded to VideoPickActivity under "videoBookId".
        videoBookId = intent.getIntExtra("bookId", 0);

        // Decline requires a network check and then a yes/no confirmation; only "yes" sends
        // is_accepted 0.
        decline.setOnClickListener(v -> {
            if (Tools.networkAvailable(context)) {
                AlertDialog dialog = Dialogs.alertDialog(2, getString(R.string.video_request_decline_prompt), context);
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getText(R.string.no), (dialog1, which) -> dialog1.dismiss());
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.yes), (dialog1, which) -> {
                    JsonObject jsonObject = serialize(celebrityId, videoBookId, 0);
                    handle(jsonObject, 0);
                });
                dialog.show();
            } else {
                AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
                noInternetDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                noInternetDialog.show();
            }
        });
        accept.setOnClickListener(v -> {
            if (Tools.networkAvailable(context)) {
                JsonObject jsonObject = serialize(celebrityId, videoBookId, 1);
                handle(jsonObject, 1);
            } else {
                AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
                noInternetDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                noInternetDialog.show();
            }
        });

        // Next sends the same accept request as the accept button, so an approved request still
        // passes through handle() before moving on.
        next.setOnClickListener(view -> {
            if (Tools.networkAvailable(context)) {
                JsonObject jsonObject = serialize(celebrityId, videoBookId, 1);
                handle(jsonObject, 1);
            } else {
                AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
                noInternetDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                noInternetDialog.show();
            }
        });
    }

    private void initViews() {
        toolbar = binding.toolbar;

        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
        from = binding.from;
        to = binding.to;
        instructions = binding.instructions;
        accept = binding.accept;
        decline = binding.decline;
        next = binding.next;
    }

    /**
     * is_accepted_by_celebrity chooses what success means: 0 ends the screen with RESULT_CANCELED,
     * and any other value moves on to VideoPickActivity.
     */
    private void handle(JsonObject jsonObject, int is_accepted_by_celebrity) {
        showProgressDialog();
        Http.create().handleVideoRequest(jsonObject).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    try {
                        // The parsed body is serialized and parsed again, which produces a second
                        // GeneralResponse instance; any exception on the way falls into the
                        // generic error below.
                        String stringResponse = gson.toJson(response.body());
                        GeneralResponse apiResponse = gson.fromJson(stringResponse, GeneralResponse.class);
                        // Success requires status 200 and a non-null data field; a 200 without
                        // data shows the generic error.
                        if (apiResponse.getStatus() == 200 && apiResponse.getData() != null) {
                            if (is_accepted_by_celebrity == 0) {
                                successDialog = Dialogs.alertDialog(4, getString(R.string.video_request_decline_succesfull), context);

                                successDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, i) -> {
                                    Intent resultIntent = new Intent();
                                    setResult(RESULT_CANCELED, resultIntent);
                                    dialogInterface.dismiss();
                                    finish();
                                });

                                successDialog.setCancelable(false);
                                successDialog.show();
                            } else {
                                Intent intent = new Intent(RequestViewActivity.this, VideoPickActivity.class);
                                Bundle extras = new Bundle();
                                extras.putInt("videoBookId", videoBookId);
                                extras.putString("instructions", instructionString);
                                // The "to" and "from" strings keep their label prefixes; when
                                // forWhom is not 2, "to" is whatever the view held before.
                                extras.putString("to", to.getText().toString().trim());
                                extras.putString("from", from.getText().toString().trim());
                                intent.putExtras(extras);
                                startActivity(intent);
                                finish();
                            }

                        } else if (apiResponse.getStatus() == 400 && apiResponse.getMessage() != null) {
                            showErrorDialog(apiResponse.getMessage());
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
     * With celebrityId 7, videoBookId 42 and isAccepted 1, this gives
     * {"celebrity_id":7,"video_book_id":42,"is_accepted":1}.
     */
    private JsonObject serialize(int celebrityId, int videoBookId, int isAccepted) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("celebrity_id", gson.toJsonTree(celebrityId));
        jsonObject.add("video_book_id", gson.toJsonTree(videoBookId));
        jsonObject.add("is_accepted", gson.toJsonTree(isAccepted));
        return jsonObject;
    }

    private void showErrorDialog(String message) {
        // Each call builds and shows a new dialog, so repeated failures can stack several dialogs.
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
        errorDialog.show();
    }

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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation reports RESULT_CANCELED like a decline, then still passes the item on to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent resultIntent = new Intent();
            setResult(RESULT_CANCELED, resultIntent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by what the project's Locale.onAttach returns, so text
        // follows that context's locale.
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
