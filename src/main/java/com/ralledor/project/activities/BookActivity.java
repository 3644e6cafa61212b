/*
 * Collects one booking request for a celebrity, checks it, and posts it to the backend; when the
 * reply carries a booking id it opens PaymentActivity with that id. onCreate reads the stored user
 * from the "user_info" preference and the celebrity id, name and amount from the launching Intent,
 * then wires listeners that keep the shared fields forWho and isPublic in step with the radio
 * group and check box. The Book button runs validateInputs and then, if the network is up,
 * getBookId, which builds the body with serialize from those fields and the trimmed text boxes. A
 * progress dialog covers the request, and every failure ends in an error dialog.
 */
package com.ralledor.project.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityBookBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookActivity extends AppCompatActivity
{
    Context                              context = BookActivity.this;
    ActivityBookBinding                  activityBookBinding;
    Toolbar                              toolbar;
    TextView                             counter;
    EditText                             instructions;
    AlertDialog                          errorDialog;
    /**
     * celebrityId and customerId stay 0 when the Intent or the stored user lacks them. forWho
     * starts at 2, so validateInputs treats the other name as required until the myself option is
     * picked. isPublic starts at 1 and is 0 only while the check box is ticked.
     */
    int                                  celebrityId = 0, customerId = 0, forWho = 2,
    isPublic = 1;
    RadioGroup                           radioGroup;
    LinearLayout                         otherNameLayout;
    AlertDialog                          progressDialog;
    CheckBox                             checkBox;
    Button                               button;
    EditText                             myName;
    EditText                             otherName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        activityBookBinding = ActivityBookBinding.inflate(getLayoutInflater());

        setContentView(activityBookBinding.getRoot());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();

        // If no user is stored, or it has no id, customerId stays 0 and that 0 is still sent in
        // the request.
        User user = new Gson().fromJson(Preferences.getString(context, "user_info"), User.class);

        if(user != null)
        {
            if(user.getId() != null)
            {
                customerId = user.getId();
            }
        }

        Intent intent = getIntent();

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // The celebrity name is only set while an action bar exists, inside the same check.
            activityBookBinding.title.setText(intent.getStringExtra("celebrity_name"));
        }

        celebrityId = intent.getIntExtra("celebrity_id", 0);

        // A celebrity_amount extra of "50" gives the button text "Book 50".
        String text = "Book " + intent.getStringExtra("celebrity_amount");

        button.setText(text);

        // Picking myself sets forWho to 1, hides the other-name row and clears its text, so a name
        // typed earlier is not sent. Picking someone else sets forWho to 2 and shows the row.
        // forWho drives both the validation and the from_whom field.
        radioGroup.setOnCheckedChangeListener((group, checkedId) ->
        {
            switch (checkedId)
            {
                case R.id.myself:
                {
                    forWho = 1;

                    otherNameLayout.setVisibility(View.GONE);

                    otherName.setText("");
                    break;
                }

                case R.id.someonElse:
                {
                    forWho = 2;

                    otherNameLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }
        });

        // The value is inverted: a ticked box sends is_public 0 and an unticked box sends 1.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
        {
            if(isChecked)
            {
                isPublic = 0;
            }

            else
            {
                isPublic = 1;
            }
        });

        instructions.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Counts the untrimmed length after each edit, so 12 typed characters show
                // "12/300". The 300 is only part of the displayed text.
                String text = instructions.getText().toString().length() + "/300";

                counter.setText(text);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Nothing is sent unless every check passes. When offline, the user gets a no-internet
        // dialog whose OK only dismisses it, and the form is left as it is.
        button.setOnClickListener(v ->
        {
            if(validateInputs())
            {
                if (Tools.networkAvailable(context))
                {
                    getBookId();
                }

                else
                {
                    AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
                    noInternetDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
                            (dialog, which) -> dialog.dismiss());
                    noInternetDialog.show();
                }
            }
        });
    }

    private void initViews()
    {
        counter = activityBookBinding.characterCount;
        instructions = activityBookBinding.instructions;
        toolbar = activityBookBinding.toolbar;
        radioGroup = activityBookBinding.toggle;
        otherNameLayout = activityBookBinding.theirNameLayout;
        checkBox = activityBookBinding.isPublic;
        button = activityBookBinding.book;
        myName = activityBookBinding.myName;
        otherName = activityBookBinding.theirName;

        // Built once here and then reused by showProgressDialog and hideProgressDialog for every
        // request.
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so each tap shows only one
     * error dialog. Every check uses trimmed text, so instructions of "   hi there   " trim to 8
     * characters and fail the 10-character minimum. The other name is checked only when forWho is
     * 2.
     */
    private boolean validateInputs()
    {
        if(myName.getText().toString().trim().isEmpty())
        {
            showErrorDialog(getString(R.string.empty_name));
            return false;
        }

        else if(forWho == 2 && otherName.getText().toString().trim().isEmpty())
        {
            showErrorDialog(getString(R.string.their_name_empty));
            return false;
        }

        else if(instructions.getText().toString().trim().isEmpty())
        {
            showErrorDialog(getString(R.string.instruction_empty));
            return false;
        }

        else if(instructions.getText().toString().trim().length() < 10)
        {
            showErrorDialog(getString(R.string.instruction_not_long_enough));
            return false;
        }

        return true;
    }

    /**
     * The names and instructions are trimmed again here, so what is sent matches what
     * validateInputs accepted.
     */
    private void getBookId()
    {
        showProgressDialog();

        String trimmedMyName = myName.getText().toString().trim();

        String trimmedOtherName = otherName.getText().toString().trim();

        String trimmedInstructions = instructions.getText().toString().trim();

        JsonObject object = serialize(celebrityId, customerId, forWho, trimmedMyName, isPublic, trimmedOtherName, trimmedInstructions);

        Http.create().getBookId(object).enqueue(new Callback<GeneralResponse>()
        {
            @Override
            public void onResponse(@NotNull Call<GeneralResponse> call, @NotNull Response<GeneralResponse> response)
            {
                // The dialog is hidden before any branch runs, so no outcome below leaves it
                // showing.
                hideProgressDialog();

                if(response.isSuccessful() && response.body() != null)
                {
                    Gson gson = new Gson();

                    try
                    {
                        // The body is encoded back to JSON and decoded again, and data goes
                        // through the same round trip. This lets the untyped data field be read as
                        // a JsonObject by key.
                        String json = gson.toJson(response.body());

                        GeneralResponse generalResponse = gson.fromJson(json, GeneralResponse.class);

                        // This is the status inside the body, not the HTTP code. A 200 reply
                        // without video_book_id does nothing visible. A 400 reply with a message
                        // shows the server's text, and any other reply shows the generic error.
                        if(generalResponse.getStatus() == 200 && generalResponse.getData() != null)
                        {
                            String data = gson.toJson(generalResponse.getData());

                            JsonObject jsonObject = gson.fromJson(data, JsonObject.class);

                            if(jsonObject.has("video_book_id"))
                            {
                                Intent intent = new Intent(BookActivity.this, PaymentActivity.class);

                                intent.putExtra("book_id", jsonObject.get("video_book_id").getAsInt());

                                startActivity(intent);
                            }
                        }

                        else if(generalResponse.getStatus() == 400 && generalResponse.getMessage() != null)
                        {
                            showErrorDialog(generalResponse.getMessage());
                        }

                        else
                        {
                            showErrorDialog(getString(R.string.something_wrong_happened));
                        }
                    }

                    catch (Exception e)
                    {
                        // Any failure while parsing, such as data not being a JSON object or
                        // video_book_id not being a number, ends in the generic error instead of a
                        // crash.
                        showErrorDialog(getString(R.string.something_wrong_happened));
                        e.printStackTrace();
                    }
                }

                else
                {
                    // Covers HTTP error codes and a successful reply with an empty body.
                    showErrorDialog(getString(R.string.something_wrong_happened));
                }
            }

            @Override
            public void onFailure(@NotNull Call<GeneralResponse> call, @NotNull Throwable t)
            {
                hideProgressDialog();

                showErrorDialog(getString(R.string.something_wrong_happened));

                // String.valueOf turns a null message into "null", so the log call gets a string
                // even when the throwable has no message.
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Argument order must match the call in getBookId. forWho is sent under the key "from_whom".
     */
    private JsonObject serialize(int celebrityId, int customerId, int forWho, String myName, int isPublic, String otherName, String description)
    {
        Gson gson = new Gson();

        JsonObject object = new JsonObject();

        // toJsonTree turns the ints into JSON numbers and the names and description into JSON
        // strings.
        object.add("celebrity_id", gson.toJsonTree(celebrityId));

        object.add("customer_id", gson.toJsonTree(customerId));

        object.add("from_whom", gson.toJsonTree(forWho));

        object.add("my_name", gson.toJsonTree(myName));

        object.add("is_public", gson.toJsonTree(isPublic));

        object.add("other_name", gson.toJsonTree(otherName));

        object.add("description", gson.toJsonTree(description));

        return object;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // Every menu item, not only the home arrow, acts as back here.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void showErrorDialog(String message)
    {
        // A new dialog is built on each call and replaces the one held in errorDialog.
        errorDialog = Dialogs.alertDialog(3, message, context);

        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.ok), (dialogInterface, i) ->
                dialogInterface.dismiss());

        errorDialog.show();
    }

    private void showProgressDialog()
    {
        // The dialog is shown only when it is not already showing, so repeated calls don't stack
        // it.
        if(!progressDialog.isShowing())
        {
            if(progressDialog != null)
            {
                progressDialog.show();
            }
        }
    }

    private void hideProgressDialog()
    {
        // The dialog is dismissed only while showing, so a second call does nothing.
        if(progressDialog.isShowing())
        {
            if(progressDialog != null)
            {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Every string this activity loads comes through the context that Locale.onAttach returns.
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
