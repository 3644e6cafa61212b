/*
 * Lists the signed-in celebrity's own videos in a vertically snapping Toro Container backed by
 * CelebrityVideosAdapter. onCreateView clears the shared data list, wires the views, calls load,
 * and reuses load as the swipe-refresh action. load posts the stored user's id as celebrity_id,
 * fills data from the server reply, and switches between the list and the empty layout. The
 * adapter holds the same list instance, so changes to data reach the screen through
 * notifyDataSetChanged.
 */
package com.ralledor.project.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralledor.project.R;
import com.ralledor.project.adapters.CelebrityVideosAdapter;
import com.ralledor.project.databinding.FragmentMyVideosBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.User;
import com.ralledor.project.models.Video;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import im.ene.toro.widget.Container;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVideosFragment
        extends Fragment {

    private FragmentMyVideosBinding binding;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Container container;
    private ProgressBar progressBar;
    private ConstraintLayout noDataLayout;
    private CelebrityVideosAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is mutated in place and never reassigned; a new
     * list would leave the adapter showing the old one.
     */
    private List<Video> data = new ArrayList<>();
    private Gson gson = new Gson();
    private User user;

    public static MyVideosFragment newInstance() {
        return new MyVideosFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentMyVideosBinding.inflate(getLayoutInflater());
        // The fragment and this list outlive a destroyed view, so clearing here stops a recreated
        // view from appending a second copy of the earlier results.
        data.clear();
        initViews();
        load();
        swipeRefreshLayout.setOnRefreshListener(this::load);
        return binding.getRoot();
    }

    private void load() {
        // The user is reread on every load, so a refresh picks up whatever is currently stored.
        user = gson.fromJson(Preferences.getString(getContext(), "user_info"), User.class);
        Call<GeneralResponse> call;
        JsonObject jsonObject = serialize(user.getId());
        if (getContext() != null &&
                Tools.networkAvailable(getContext()))
            call = Http.create().getCelebrityVideos(jsonObject);
        else {
            // Offline, a pending pull-to-refresh is stopped and its old items dropped from data,
            // then the empty layout replaces the list and a dialog offers a single OK button.
            if (swipeRefreshLayout.isRefreshing()) {
                data.clear();
                swipeRefreshLayout.setRefreshing(false);
            }
            progressBar.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            AlertDialog connDialog = Dialogs.noInternetDialog(getContext());
            connDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                    (dialogInterface, i) -> dialogInterface.dismiss());
            connDialog.show();
            return;
        }
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                // Old items are cleared only when this reply answers a pull-to-refresh, so 4 shown
                // items followed by a reply of 3 leaves 3. On the first load, data is already
                // empty from onCreateView.
                if (swipeRefreshLayout.isRefreshing()) {
                    data.clear();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    Gson gson = new Gson();
                    GeneralResponse mainResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                    if (mainResponse.getStatus() == 200 &&
                            mainResponse.getData() != null) {
                        // The data is turned back into JSON and parsed as ArrayList<Video> through
                        // a TypeToken, so the generic element type survives.
                        List<Video> list = gson.fromJson(gson.toJson(mainResponse.getData()),
                                new TypeToken<ArrayList<Video>>() {
                                }.getType());
                        data.addAll(list);
                        // An empty reply shows the empty layout and skips the adapter notify.
                        if (data.size() == 0) {
                            container.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            container.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (getContext() != null && mainResponse.getStatus() == 400 &&
                            mainResponse.getMessage() != null) {
                        // A 400 with a message shows the server's text. Any other status shows the
                        // generic error. Once detached there is no context, and no dialog.
                        Dialogs.alertDialog(
                                3,
                                mainResponse.getMessage(),
                                getContext()
                        ).show();
                    } else if (getContext() != null) {
                        Dialogs.alertDialog(
                                3,
                                getString(R.string.something_wrong_happened),
                                getContext()
                        ).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                // A failed call always ends on the empty layout and logs the throwable's message,
                // with String.valueOf turning a null message into text. The generic dialog appears
                // only while a context is available.
                if (swipeRefreshLayout.isRefreshing()) {
                    data.clear();
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                if (getContext() != null) {
                    Dialogs.alertDialog(
                            3,
                            getString(R.string.something_wrong_happened),
                            getContext()
                    ).show();
                }
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        swipeRefreshLayout = binding.swipeRefreshLayout;
        container = binding.container;
        noDataLayout = binding.noDataLayout;

        // The adapter is created once per view over the fragment's own list, so load only has to
        // mutate data.
        adapter = new CelebrityVideosAdapter(data, getContext());
        container.setLayoutManager(layoutManager);
        container.setAdapter(adapter);
        progressBar = binding.loading;

        // Snap the current video to the center
        new PagerSnapHelper().attachToRecyclerView(container);
    }

    /**
     * For celebrityId 12 the body is {"celebrity_id":12}.
     */
    private JsonObject serialize(int celebrityId) {
        JsonObject jsonObject = new JsonObject();
        Gson gson = new Gson();
        jsonObject.add("celebrity_id", gson.toJsonTree(celebrityId));
        return jsonObject;
    }
}
