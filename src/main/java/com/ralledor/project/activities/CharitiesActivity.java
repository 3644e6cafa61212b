/*
 * Lets the user pick a charity and a donation percentage. load fetches the charity list and builds
 * one radio button per charity after a leading "none" entry. It keeps charityIdList and
 * radioButtonList position-aligned with the children of charityType. Radio listeners keep
 * selectedCharityId and selectedPercentage current, and submit sends them with the user's id as
 * celebrity_id. After a confirmed success they are stored under "charity_id" and "percentage", and
 * on later visits those stored values are preselected before the user's own values. Here an error
 * dialog's OK closes the screen.
 */
package com.ralledor.project.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityCharitiesBinding;
import com.ralledor.project.models.Charity;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CharitiesActivity extends AppCompatActivity {

    ActivityCharitiesBinding binding;

    Toolbar toolbar;
    RadioGroup charityType;
    RadioGroup charityPercentage;
    AlertDialog successDialog;
    AlertDialog errorDialog;
    AlertDialog progressDialog;
    LinearLayout percentageLayout;
    ProgressBar progressBar;
    ScrollView scrollView;

    Context context = this;
    User user;
    /**
     * Position i holds the charity id of the i-th child of charityType, and position 0 is 0 for
     * "none". This only lines up while charityType has no children other than those load adds.
     */
    List<Integer> charityIdList = new ArrayList<>();
    List<RadioButton> radioButtonList = new ArrayList<>();

    Gson gson = new Gson();
    /**
     * 0 means no charity. The default 25 matches the percent25 button.
     */
    int selectedCharityId = 0;
    int selectedPercentage = 25;

    // Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCharitiesBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Later code calls user methods without a null check, so this screen expects a stored
        // user.
        user = gson.fromJson(Preferences.getString(context, "user_info"), User.class);

        // The request is asynchronous, so the percentage preselection below runs before the
        // charity buttons exist.
        load();

        // A locally stored percentage wins over the user's value. If neither exists, nothing is
        // checked here and selectedPercentage stays 25.
        if (Preferences.has(context, "percentage")) {
            checkPercentageRadioGroup(Preferences.getInt(context, "percentage"));
        } else {
            if (user.getPercentage() != null) {
                checkPercentageRadioGroup(user.getPercentage());
            }
        }


        // Registered after the initial check, so that first check never reaches this listener.
        // That is why checkPercentageRadioGroup sets selectedPercentage itself. Ids other than the
        // four percent buttons leave the value unchanged.
        charityPercentage.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.percent25:
                    selectedPercentage = 25;
                    break;
                case R.id.percent50:
                    selectedPercentage = 50;
                    break;
                case R.id.percent75:
                    selectedPercentage = 75;
                    break;
                case R.id.percent100:
                    selectedPercentage = 100;
                    break;
            }
        });
    }

    private void initViews() {
        toolbar = binding.toolbar;
        charityType = binding.charityType;
        charityPercentage = binding.charityPercentage;
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
        percentageLayout = binding.percentageLayout;
        progressBar = binding.progressBar;
        scrollView = binding.scrollView;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.submit:
                // There is no validation on submit. Whatever is selected is sent, for example
                // charity 0 with 25 when "none" is chosen.
                if (Tools.networkAvailable(context)) {
                    update();
                } else {
                    AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
                    noInternetDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
                    noInternetDialog.show();
                }
                break;

            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    private void update() {
        showProgressDialog();

        // user.getId() is unboxed into the int parameter here.
        JsonObject jsonObject = serialize(user.getId(), selectedCharityId, selectedPercentage);

        Http.create().defineCharity(jsonObject).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                hideProgressDialog();
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    try {
                        GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                            // show success dialog
                            successDialog = Dialogs.alertDialog(4, getString(R.string.charity_defined_successfully), context);
                            successDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialogInterface, i) -> {
                                // The selections are stored only when OK is pressed on the success
                                // dialog. Because that dialog is not cancelable, OK is the only
                                // way to close it.
                                Preferences.setInt(context, "charity_id", selectedCharityId);
                                Preferences.setInt(context, "percentage", selectedPercentage);
                                dialogInterface.dismiss();
                                finish();
                            });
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
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Builds the body with the keys celebrity_id, charity_id and percentage, all as JSON numbers.
     */
    private JsonObject serialize(int celebrityId, int charityId, int percentage) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();

        jsonObject.add("celebrity_id", gson.toJsonTree(celebrityId));
        jsonObject.add("charity_id", gson.toJsonTree(charityId));
        jsonObject.add("percentage", gson.toJsonTree(percentage));

        return jsonObject;
    }

    private void load() {
        // Without a network the screen cannot build its list. The dialog is therefore not
        // cancelable, and Close finishes the activity.
        if (context != null && Tools.networkAvailable(context)) {

            Gson gson = new Gson();
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("celebrity_id", gson.toJsonTree(user.getId()));

            Http.create().getCharityTypes(jsonObject).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        Gson gson = new Gson();
                        // Unlike update, this parse has no try/catch, so a malformed body throws
                        // inside the callback.
                        GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                            Type type = new TypeToken<ArrayList<Charity>>() {
                            }.getType();
                            List<Charity> charityList = gson.fromJson(gson.toJson(generalResponse.getData()), type);

                            // The leading 0 stands for the "none" button added next, which keeps
                            // index 0 aligned with it.
                            charityIdList.add(0);

                            RadioButton none = new RadioButton(context);
                            none.setText(getString(R.string.none));
                            // Generated ids let the listener below find each button with
                            // findViewById.
                            none.setId(View.generateViewId());
                            charityType.addView(none);
                            radioButtonList.add(none);

                            for (Charity charity : charityList) {
                                charityIdList.add(charity.getId());

                                RadioButton radioButton = new RadioButton(context);

                                radioButton.setText(charity.getCharityName());
                                radioButton.setId(View.generateViewId());

                                charityType.addView(radioButton);
                                radioButtonList.add(radioButton);
                            }

                            charityType.setOnCheckedChangeListener((group, checkedId) -> {
                                // Maps the checked button's child position to an id. For a list of
                                // [0, 7, 12], checking the second charity, child 2, gives 12.
                                int index = group.indexOfChild(group.findViewById(checkedId));
                                selectedCharityId = charityIdList.get(index);

                                // Choosing "none" resets the percentage to 25 through the
                                // percentage listener and hides that row. Any real charity shows
                                // the row.
                                if(selectedCharityId == 0){
                                    charityPercentage.check(R.id.percent25);
                                    percentageLayout.setVisibility(View.GONE);
                                }else{
                                    percentageLayout.setVisibility(View.VISIBLE);
                                }

                            });

                            // Restore order is the stored charity_id first, then the user's
                            // charity, then "none". The listener is already set, so each check
                            // also updates selectedCharityId and the percentage row.
                            if (Preferences.has(context, "charity_id")) {

                                if(Preferences.getInt(context, "charity_id") != 0){
                                    checkCharityTypeRadioGroup(Preferences.getInt(context, "charity_id"));
                                }else if(Preferences.getInt(context, "charity_id") == 0){
                                    charityType.check(none.getId());
                                    charityPercentage.check(R.id.percent25);
                                }


                            } else if (user.getCharityId() != null) {
                                checkCharityTypeRadioGroup(user.getCharityId());
                            } else{
                                charityType.check(none.getId());
                                charityPercentage.check(R.id.percent25);
                            }

                            // The list replaces the progress bar only on success. On any error the
                            // bar stays, and the error dialog's OK closes the screen.
                            progressBar.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);

                        } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                            showErrorDialog(generalResponse.getMessage());
                        } else {
                            showErrorDialog(getString(R.string.something_wrong_happened));
                        }
                    } else {
                        showErrorDialog(getString(R.string.something_wrong_happened));
                    }

                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    // Skips the dialog when the screen is already finishing. The failure is logged
                    // either way.
                    if (!((Activity) context).isFinishing()) {
                        showErrorDialog(getString(R.string.something_wrong_happened));
                    }
                    Log.e("Failure", String.valueOf(t.getMessage()));
                }
            });
        } else {
            AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
            noInternetDialog.setCancelable(false);
            noInternetDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.close), (dialog, which) -> {
                noInternetDialog.dismiss();
                finish();
            });
            noInternetDialog.show();
        }
    }

    /**
     * Here OK also finishes the activity, after both load and submit errors. Nothing is shown once
     * the screen is finishing, as an answer can arrive after the user has left.
     */
    private void showErrorDialog(String message) {
        // The guard is repeated here so late answers from either request are also covered.
        if (isFinishing()) {
            return;
        }
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            finish();
        });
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

    /**
     * Checks the matching button when the value is 25, 50, 75 or 100. It always stores the value,
     * so a stored 30 checks nothing but is still sent as 30.
     */
    private void checkPercentageRadioGroup(int percentage) {
        switch (percentage) {
            case 25:
                charityPercentage.check(R.id.percent25);
                break;
            case 50:
                charityPercentage.check(R.id.percent50);
                break;
            case 75:
                charityPercentage.check(R.id.percent75);
                break;
            case 100:
                charityPercentage.check(R.id.percent100);
                break;
        }

        selectedPercentage = percentage;
    }

    /**
     * charityIdList.get(i) is unboxed for a numeric comparison with charityId. When no id matches,
     * nothing is checked and selectedCharityId keeps its earlier value.
     */
    private void checkCharityTypeRadioGroup(int charityId) {
        for (int i = 0; i < radioButtonList.size(); i++) {
            if (charityId == charityIdList.get(i)) {
                View typeRadioButton = charityType.getChildAt(i);
                // Checking the button also fires the charityType listener, which sets the same id
                // and updates the percentage row.
                charityType.check(typeRadioButton.getId());
                selectedCharityId = charityId;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with Locale.onAttach, so the strings used for the dialogs and the
        // "none" button come from the returned context.
        super.attachBaseContext(Locale.onAttach(base));
    }
}
