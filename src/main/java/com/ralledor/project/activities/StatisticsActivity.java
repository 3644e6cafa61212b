/*
 * Shows a celebrity's statistics for the last 30 days: amount earned, amount given to charity, and
 * completed and pending video counts. onCreate parses the stored user, sets up the toolbar and
 * calls load. load checks the network and posts the user's id with a day_count of 30. On success
 * it fills the four text views, then swaps the progress bar for the scroll view; on any other
 * outcome it shows an error dialog that closes the screen. Offline, a non-cancelable dialog's
 * Close ends the screen.
 */
package com.ralledor.project.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.databinding.ActivityStatisticsBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.Statistics;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticsActivity extends AppCompatActivity {
    Context context = this;
    User user;
    TextView earnedTextView, givenToCharityTextView, completedVideosTextView, notCompletedVideosTextView;
    ScrollView scrollView;
    ProgressBar progressBar;
    AlertDialog progressDialog;
    /**
     * Holds the most recent error dialog that showErrorDialog built.
     */
    AlertDialog errorDialog;
    Toolbar toolbar;
    ActivityStatisticsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStatisticsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Gson gson = new Gson();
        // "user_info" must hold a user at this point, because load reads its id.
        user = gson.fromJson(Preferences.getString(context, "user_info"), User.class);
        // Must run before setSupportActionBar, since toolbar stays null until initViews copies it
        // from the binding.
        initViews();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        load();

    }

    private void load() {
        Log.e("LOGGGGGGGGG", "LOADED DAATA");

        // Offline, the else branch runs and no request is made.
        if (context != null && Tools.networkAvailable(context)) {
            Gson gson = new Gson();
            JsonObject jsonObject = new JsonObject();
            // The stored user's id is sent as celebrity_id, with a fixed window of 30 days.
            jsonObject.add("celebrity_id", gson.toJsonTree(user.getId()));
            jsonObject.add("day_count", gson.toJsonTree(30));
            Http.create().getStatistics(jsonObject).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // An unsuccessful HTTP code or an empty body shows the generic error, whose OK
                    // closes the screen.
                    if (response.isSuccessful() && response.body() != null) {
                        Gson gson = new Gson();
                        GeneralResponse generalResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                            // The data part is serialized back to JSON and parsed as Statistics.
                            Statistics statistic = gson.fromJson(gson.toJson(generalResponse.getData()), Statistics.class);
                            Log.e("LOGGGGGGGGG", statistic.toString());
                            if (statistic != null) {
                                // Each null field shows "0"; earned and charity are set as text
                                // directly, while the counts go through String.valueOf, so
                                // videosDone 5 shows "5".
                                if (statistic.getEarned() != null)
                                    earnedTextView.setText(statistic.getEarned());
                                else
                                    earnedTextView.setText("0");
                                if (statistic.getCharity() != null)
                                    givenToCharityTextView.setText(statistic.getCharity());
                                else
                                    givenToCharityTextView.setText("0");
                                if (statistic.getVideosDone() != null)
                                    completedVideosTextView.setText(String.valueOf(statistic.getVideosDone()));
                                else
                                    completedVideosTextView.setText("0");
                                if (statistic.getVideosLeft() != null)
                                    notCompletedVideosTextView.setText(String.valueOf(statistic.getVideosLeft()));
                                else
                                    notCompletedVideosTextView.setText("0");
                                // The content appears only after all four views are filled; on an
                                // error the progress bar stays behind the dialog.
                                progressBar.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                            }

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
                    // The failure can arrive after the screen has started finishing;
                    // showErrorDialog shows nothing then.
                    showErrorDialog(getString(R.string.something_wrong_happened));
                    Log.e("Failure", String.valueOf(t.getMessage()));
                }
            });


        } else {
            AlertDialog noInternet = Dialogs.noInternetDialog(context);
            // Not cancelable, so the only way out is Close, which also finishes the screen.
            noInternet.setCancelable(false);
            noInternet.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.close), (dialog, which) -> {
                noInternet.dismiss();
                finish();
            });
            noInternet.show();
        }


    }

    private void initViews() {
        earnedTextView = binding.earned;
        givenToCharityTextView = binding.toCharity;
        completedVideosTextView = binding.completedVideos;
        notCompletedVideosTextView = binding.notCompletedVideos;
        scrollView = binding.scrollView;
        progressBar = binding.progressBar;
        progressDialog = Dialogs.progressDialog(getString(R.string.loading), context);
        toolbar = binding.toolbar;


    }

    /**
     * OK on any error dialog closes the screen, since it has no data to show. Nothing is shown
     * once the screen is finishing, as an answer can arrive after the user has left.
     */
    private void showErrorDialog(String message) {
        if (isFinishing()) {
            return;
        }
        errorDialog = Dialogs.alertDialog(3, message, context);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        errorDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen; the item is still passed to super and its result
        // returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
