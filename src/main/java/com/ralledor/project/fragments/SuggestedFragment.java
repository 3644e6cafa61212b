/*
 * Shows the suggested videos for the stored country as a vertical list that snaps one item at a
 * time. load() sends the country id built by serialize() and, on a 200 reply, replaces the whole
 * data list handed to SuggestionAdapter; there is no paging. It runs when the view is created and
 * again on each pull-to-refresh. Both callbacks stop the refresh spinner and the loading bar, and
 * HTTP errors and failed requests hide the list behind the empty layout with a dialog.
 */
package com.ralledor.project.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralledor.project.R;
import com.ralledor.project.adapters.SuggestionAdapter;
import com.ralledor.project.databinding.FragmentSuggestedBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.SuggestedVideo;
import com.ralledor.project.network.Http;
import com.ralledor.project.network.NovaService;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import im.ene.toro.widget.Container;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestedFragment extends Fragment {

    private FragmentSuggestedBinding binding;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private SuggestionAdapter adapter;
    /**
     * Toro's Container, used as the RecyclerView that holds and snaps the list.
     */
    private Container container;
    private ConstraintLayout noDataLayout;

    /**
     * Held by the fragment instance, so it outlives a destroyed and recreated view.
     */
    private List<SuggestedVideo> data = new ArrayList<>();


    public static SuggestedFragment newInstance() {
        return new SuggestedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentSuggestedBinding.inflate(getLayoutInflater());

        initViews();

        // Empties items left from an earlier view of this fragment, so stale videos are not shown
        // while the first load runs.
        data.clear();
        adapter.notifyDataSetChanged();

        if ((getContext() != null && Tools.networkAvailable(getContext()))) {
            load();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            progressBar.setVisibility(View.GONE);
            this.container.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            Dialogs.noInternetDialog(getContext()).show();
        }

        // Refresh calls load directly, with no network check; a request that cannot be sent ends
        // in onFailure.
        swipeRefreshLayout.setOnRefreshListener(this::load);

        return   binding.getRoot();
    }

    private void load(){
        // The country is read on each load, so a refresh picks up a changed country.
        JsonObject object = serialize(Tools.getCountryId(getContext()));
        NovaService service = Http.create();
        service.getSuggestedVideoList(object).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    String jsonResponse = gson.toJson(response.body());
                    GeneralResponse generalResponse = gson.fromJson(jsonResponse, GeneralResponse.class);
                    if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                        jsonResponse = gson.toJson(generalResponse.getData());
                        // A TypeToken keeps the element type that erasure drops, so Gson builds
                        // SuggestedVideo objects rather than maps.
                        Type type = new TypeToken<ArrayList<SuggestedVideo>>() {}.getType();
                        List<SuggestedVideo> videos = gson.fromJson(jsonResponse, type);
                        // Each success replaces the whole list; nothing is appended.
                        data.clear();
                        data.addAll(videos);
                        if (data.size() == 0) {
                            container.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (getContext() != null && generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                        Dialogs.alertDialog(3, generalResponse.getMessage(), getContext()).show();
                    } else if (getContext() != null) {
                        Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), getContext()).show();
                    }
                } else {
                    // An HTTP error or an empty body is shown as a failed request is.
                    container.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    if (getContext() != null) {
                        Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), getContext()).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                // The list is hidden even when earlier videos are held, unlike SearchFragment,
                // which keeps them on screen.
                container.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                if (getContext() != null) {
                    Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), getContext()).show();
                }
                // String.valueOf turns a null message into text for the log.
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        swipeRefreshLayout = binding.swipeRefreshLayout;
        container = binding.container;
        noDataLayout = binding.noDataLayout;
        adapter = new SuggestionAdapter(data, getContext());
        container.setLayoutManager(layoutManager);
        container.setAdapter(adapter);
        progressBar = binding.loading;

        adapter.setRecyclerView(container);
        // snap the list to one item at a time
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(container);
    }

    /**
     * Body with a single key; example: country 5 gives {"country_id":5}.
     */
    private JsonObject serialize(int country_id){
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("country_id",gson.toJsonTree(country_id));
        return jsonObject;
    }

}
