/*
 * Lists the stored user's booked videos in a list that snaps to one item at a time, and reloads
 * them on swipe-to-refresh. onCreate wires the views and calls load, which posts the user's id to
 * the backend. On a reply with status 200, load appends the decoded BookedVideo entries to data
 * and notifies the adapter. data is handed to the adapter once and is only changed in place: the
 * refresh listener clears it and load appends to it. Each outcome of load stops the refresh and
 * loading indicators, then either picks between the list and the no-data layout or shows an error
 * or no-internet dialog.
 */
package com.ralledor.project.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralledor.project.R;
import com.ralledor.project.adapters.BookedVideosAdapter;
import com.ralledor.project.databinding.ActivityBookedVideosBinding;
import com.ralledor.project.models.BookedVideo;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Locale;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import im.ene.toro.widget.Container;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookedVideosActivity extends AppCompatActivity
{
    ActivityBookedVideosBinding          binding;
    Toolbar                              toolbar;
    /**
     * This is the same list object the adapter receives in initViews, so it is cleared and
     * appended to, never reassigned.
     */
    private List<BookedVideo>            data = new ArrayList<>();
    private BookedVideosAdapter          adapter;
    private SwipeRefreshLayout           swipeRefreshLayout;
    private Container                    container;
    private ProgressBar                  progressBar;
    private ConstraintLayout             noDataLayout;
    private Context                      context = BookedVideosActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ActivityBookedVideosBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initViews();

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The first load runs once at startup. Every branch of load hides the loading bar, so it
        // never stays up after a reply, a failure or the offline case.
        load();

        swipeRefreshLayout.setOnRefreshListener(() ->
        {
            // load appends with addAll, so without this clear a refresh would duplicate every
            // entry. The adapter is told at once, so the list binds no row that is gone.
            data.clear();

            adapter.notifyDataSetChanged();

            load();
        });
    }

    private void initViews()
    {
        toolbar = binding.toolbar;

        // The no-argument-orientation constructor lays the list out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        swipeRefreshLayout = binding.swipeRefreshLayout;

        container = binding.container;

        noDataLayout = binding.noDataLayout;

        adapter = new BookedVideosAdapter(data, context);

        container.setLayoutManager(layoutManager);

        container.setAdapter(adapter);

        progressBar = binding.loading;

        // PagerSnapHelper makes each fling settle on a single item, so the list moves one video at
        // a time.
        PagerSnapHelper helper = new PagerSnapHelper();

        helper.attachToRecyclerView(container);
    }

    private void load()
    {
        if(Tools.networkAvailable(context))
        {
            Gson gson = new Gson();

            // user_info is decoded again on each load, and its id is sent as customer_id.
            User user = gson.fromJson(Preferences.getString(context, "user_info"), User.class);

            JsonObject jsonObject = serialize(user.getId());

            Http.create().getBookedVideosList(jsonObject).enqueue(new Callback<GeneralResponse>()
            {
                @Override
                public void onResponse(@NotNull Call<GeneralResponse> call, @NotNull Response<GeneralResponse> response)
                {
                    // The swipe spinner is stopped only if a pull started this load; the startup
                    // load has none to stop.
                    if(swipeRefreshLayout.isRefreshing())
                    {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    progressBar.setVisibility(View.GONE);

                    // On an HTTP error the generic error dialog appears. On a null body the
                    // indicators stop, but the list and layouts stay as they were.
                    if(response.isSuccessful())
                    {
                        if(response.body() != null)
                        {
                            Gson gson = new Gson();

                            String json = gson.toJson(response.body());

                            GeneralResponse generalResponse = gson.fromJson(json, GeneralResponse.class);

                            if(generalResponse.getStatus() == 200 && generalResponse.getData() != null)
                            {
                                String data = gson.toJson(generalResponse.getData());

                                // The TypeToken keeps the element type, so Gson builds BookedVideo
                                // objects rather than generic maps.
                                List<BookedVideo> remoteBookedVideo = gson.fromJson(data, new TypeToken<ArrayList<BookedVideo>>(){}.getType());

                                BookedVideosActivity.this.data.addAll(remoteBookedVideo);

                                // The size is checked after appending. A refresh that returns []
                                // leaves the size at 0 and shows the no-data layout, while a reply
                                // with two entries shows the list.
                                if(BookedVideosActivity.this.data.size() == 0)
                                {
                                    container.setVisibility(View.GONE);

                                    noDataLayout.setVisibility(View.VISIBLE);
                                }

                                else
                                {
                                    noDataLayout.setVisibility(View.GONE);

                                    container.setVisibility(View.VISIBLE);

                                    adapter.notifyDataSetChanged();
                                }
                            }

                            else if(generalResponse.getStatus() == 400 && generalResponse.getMessage() != null)
                            {
                                // A status 400 reply with a message shows the server's text. Any
                                // other status, or a 200 reply without data, shows the generic
                                // error, and the layouts stay as they were.
                                Dialogs.alertDialog(3, generalResponse.getMessage(), context).show();
                            }

                            else
                            {
                                Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                            }
                        }
                    }

                    else
                    {
                        Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                    }
                }

                @Override
                public void onFailure(@NotNull Call<GeneralResponse> call, @NotNull Throwable t)
                {
                    if(swipeRefreshLayout.isRefreshing())
                    {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    progressBar.setVisibility(View.GONE);

                    // On a transport failure the list is hidden and the no-data layout is shown,
                    // even if rows from an earlier load are still in data.
                    container.setVisibility(View.GONE);

                    noDataLayout.setVisibility(View.VISIBLE);

                    // The dialog is skipped once the activity is finishing, because a dialog can't
                    // be shown for a screen that is going away.
                    if(!((Activity) context).isFinishing())
                    {
                        Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), context).show();
                    }

                    Log.e("Failure", String.valueOf(t.getMessage()));
                }
            });
        }

        else
        {
            // Offline, no request is made. The screen gets the same reset as a failure, plus a
            // no-internet dialog whose OK only dismisses it.
            if(swipeRefreshLayout.isRefreshing())
            {
                swipeRefreshLayout.setRefreshing(false);
            }

            progressBar.setVisibility(View.GONE);

            container.setVisibility(View.GONE);

            noDataLayout.setVisibility(View.VISIBLE);

            AlertDialog connDialog = Dialogs.noInternetDialog(context);
            connDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                    (dialogInterface, i) -> dialogInterface.dismiss());
            connDialog.show();
        }
    }

    private JsonObject serialize(int customerId)
    {
        // Builds the body {"customer_id": id}, with the id as a JSON number.
        Gson gson = new Gson();

        JsonObject object = new JsonObject();

        object.add("customer_id", gson.toJsonTree(customerId));

        return object;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        // Only the home arrow closes the screen; every item still falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Every string this activity loads comes through the context that Locale.onAttach returns.
        super.attachBaseContext(Locale.onAttach(newBase));
    }
}
