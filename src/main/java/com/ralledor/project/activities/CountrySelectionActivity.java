/*
 * Lets the user pick a country from a list fetched from the server, then saves the chosen
 * country's id. onCreate binds the views through initViews, which gives the spinner an adapter
 * backed by countryNameList, and then calls load only when the network is available. The callback
 * in load parses the response, appends the countries to countryList and calls fillCountrySpinner.
 * That method copies the names into countryNameList, preselects the stored country, reveals the
 * spinner and wires the select button. The two lists must stay in the same order, because the
 * button maps the spinner position back into countryList to get the id.
 */
package com.ralledor.project.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityCountrySelectionBinding;
import com.ralledor.project.models.Country;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountrySelectionActivity extends AppCompatActivity {
    
    /**
     * Parsed countries in server order; item i here corresponds to item i of countryNameList and
     * to row i of the spinner.
     */
    List<Country> countryList = new ArrayList<>();
    List<String> countryNameList = new ArrayList<>();
    Button button;
    Spinner spinner;
    ProgressBar progressBar;
    Toolbar toolbar;
    ArrayAdapter<String> countrySpinnerAdapter;
    AlertDialog errorDialog, successDialog;
    ActivityCountrySelectionBinding activityCountrySelectionBinding;
    Context context = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityCountrySelectionBinding = ActivityCountrySelectionBinding.inflate(getLayoutInflater());
        setContentView(activityCountrySelectionBinding.getRoot());
        // Keeps the display on while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        initViews();
        // Without a connection no request is made, so fillCountrySpinner never runs, the select
        // button gets no click listener, and only the no-internet dialog is shown.
        if (context != null && Tools.networkAvailable(context)) {
            load();
        } else {
            AlertDialog noInternetDialog = Dialogs.noInternetDialog(context);
            noInternetDialog.show();
        }
        
        //CUSTOM ACTIONBAR
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }
    
    private void initViews(){
        toolbar = activityCountrySelectionBinding.toolbar;
        spinner = activityCountrySelectionBinding.spinner;
        // The adapter keeps a reference to countryNameList, so names added to that list later
        // appear once notifyDataSetChanged is called.
        countrySpinnerAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, countryNameList);
        spinner.setAdapter(countrySpinnerAdapter);
        button = activityCountrySelectionBinding.select;
        progressBar = activityCountrySelectionBinding.progressBar;
    }
    
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow, enabled in onCreate, is handled: it closes the activity,
        // and the call still passes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    private void load() {
        Http.create().getCountryList().enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // A non-2xx response or an empty body shows no dialog and leaves the screen as it
                // was.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Gson gson = new Gson();
                        try {
                            // The body is serialised back to JSON and parsed again as a
                            // GeneralResponse; a parse failure here or in the conversion below
                            // falls into the catch and shows the generic error.
                            GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                            if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                                // The data is converted by writing it to JSON and reading it back
                                // with a TypeToken, so that Gson builds a Country object for each
                                // element.
                                List<Country> countries = gson.fromJson(gson.toJson(generalResponse.getData()), new TypeToken<ArrayList<Country>>() {}.getType());
                                countryList.addAll(countries);
                                fillCountrySpinner();
                            } else if (generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                                showErrorDialog(generalResponse.getMessage());
                            } else {
                                showErrorDialog(getString(R.string.something_wrong_happened));
                            }
                        } catch (Exception e) {
                            showErrorDialog(getString(R.string.something_wrong_happened));
                            e.printStackTrace();
                        }
                    }
                }
            }
            
            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                showErrorDialog(getString(R.string.something_wrong_happened));
                Log.e("Error:", String.valueOf(t.getMessage()));
            }
        });
    }
    
    private void showErrorDialog(String message) {
        // Each call builds a new dialog and stores it in errorDialog, replacing the previous
        // reference.
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });
        errorDialog.show();
    }
    
    private void fillCountrySpinner() {
        // Names are appended in countryList order, which keeps spinner positions aligned with
        // countryList.
        for (Country country: countryList){
            countryNameList.add(country.getCountryName());
            countrySpinnerAdapter.notifyDataSetChanged();
        }
    
        // Reads the stored country id and selects the spinner row whose name matches that country;
        // if no country has that id, the spinner keeps its default first row.
        int country_id = Tools.getCountryId(context);
        
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getId() == country_id) {
                spinner.setSelection(getIndex(spinner, countryList.get(i).getCountryName()));
            }
        }
    
        progressBar.setVisibility(View.GONE);
        spinner.setVisibility(View.VISIBLE);
    
        // The selected spinner position indexes countryList directly, which relies on the
        // alignment above; the id is saved through Tools.setCountryId before the confirmation
        // dialog appears.
        button.setOnClickListener(v -> {
            // SAVING THE CHOSEN COUNTRY ID IN SHARED PREF
            Tools.setCountryId(countryList.get(spinner.getSelectedItemPosition()).getId(), context);
    
            // SUCCESS ALERT DIALOG
            successDialog = Dialogs.alertDialog(4, getString(R.string.user_update_success), context);
            successDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            // The dialog can't be cancelled, so it closes only through OK, which dismisses it and
            // then finishes the activity.
            successDialog.setCancelable(false);
            successDialog.show();
        });
    }
    
    /**
     * Scans every spinner item and returns the position of the last one equal to myString, or 0
     * when none matches; for example, items [A, B, A] with myString A give 2.
     */
    private int getIndex(Spinner spinner, String myString){
        int index = 0;
        for (int i=0; i< spinner.getCount(); i++){
            if (spinner.getItemAtPosition(i).equals(myString)){
                index = i;
            }
        }
        return index;
    }
    
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Locale.onAttach before the activity uses it, so resources
        // such as strings come from the context that call returns.
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
