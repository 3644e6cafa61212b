/*
 * Lists the booking requests addressed to the stored user. load() posts the user's id as
 * "celebrity_id" to getRequests and copies the returned data into a static list that the adapter
 * reads, then switches between the list and a no-data layout. Pull-to-refresh reruns load. Tapping
 * a row opens RequestViewActivity with the request's details. When that screen returns
 * RESULT_CANCELED, the list is cleared and loaded again.
 */
package com.ralledor.project.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralledor.project.R;
import com.ralledor.project.activities.RequestViewActivity;
import com.ralledor.project.adapters.RequestsAdapter;
import com.ralledor.project.databinding.FragmentRequestsBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.Request;
import com.ralledor.project.models.User;
import com.ralledor.project.network.Http;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's click callback; initViews registers this fragment, so row taps arrive
 * in onItemClick.
 */
public class RequestsFragment extends Fragment implements RequestsAdapter.OnItemClicked {
    private FragmentRequestsBinding binding;
    private RequestsAdapter adapter;
    private RecyclerView recyclerView;
    private ConstraintLayout noDataLayout;
    private Gson gson = new Gson();
    private User user;
    /**
     * Static, so one list is shared by every instance and outlives fragment recreation. The
     * adapter holds this same list, so it must be mutated in place and followed by a notify.
     */
    private static List<Request> data = new ArrayList<>();
    private ProgressBar progressBar;
    private boolean refresh = false;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static RequestsFragment newInstance() {
        return new RequestsFragment();
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentRequestsBinding.inflate(getLayoutInflater());
        // Must run before load, which touches the progress bar, the list and the refresh layout.
        initViews();

        load();

        // A swipe calls load while the layout is refreshing, and each outcome below uses that
        // state to clear the list and stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(this::load);

        return binding.getRoot();
    }

    private void load() {
        // Re-read on every load, so the most recently stored user id is the one sent.
        user = gson.fromJson(Preferences.getString(getContext(), "user_info"), User.class);
        JsonObject jsonObject = serialize(user.getId());
        if (getContext() != null && Tools.networkAvailable(getContext())) {
            Http.create().getRequests(jsonObject).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // Clears only on swipe-triggered loads. A successful parse replaces the
                    // contents anyway, but the failure paths leave old items in place unless
                    // refreshing.
                    if (swipeRefreshLayout.isRefreshing()) {
                        data.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    progressBar.setVisibility(View.GONE);

                    if (response.isSuccessful() && response.body() != null) {
                        Gson gson = new Gson();
                        // Round-trips the body through JSON to get a GeneralResponse. HTTP success
                        // alone is not enough: the body's status decides the branch.
                        GeneralResponse gr = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        if (gr.getStatus() == 200 && gr.getData() != null) {
                            // The untyped data field is re-serialized and parsed with a TypeToken,
                            // because the generic element type is erased at runtime.
                            List<Request> requestsList = gson.fromJson(
                                    gson.toJson(gr.getData()),
                                    new TypeToken<ArrayList<Request>>() {}.getType());

                            // Clears and refills in place, keeping the instance the adapter was
                            // given.
                            data.clear();
                            data.addAll(requestsList);
                            if (data.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (gr.getStatus() == 400 && gr.getMessage() != null) {
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            if (getContext() != null) {
                                AlertDialog alertDialog = Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), getContext());
                                alertDialog.show();
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            if (getContext() != null) {
                                AlertDialog alertDialog = Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), getContext());
                                alertDialog.show();
                            }
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        if (getContext() != null) {
                            AlertDialog alertDialog = Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), getContext());
                            alertDialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        data.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    progressBar.setVisibility(View.GONE);

                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);

                    if (getContext() != null) {
                        AlertDialog alertDialog = Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), getContext());
                        alertDialog.show();
                    }

                    Log.e("Failure", String.valueOf(t.getMessage()));
                }
            });
        } else {
            // Offline: no request is sent, the empty layout is shown and a dismiss-only dialog
            // explains.
            if (swipeRefreshLayout.isRefreshing()) {
                data.clear();
                swipeRefreshLayout.setRefreshing(false);
            }

            progressBar.setVisibility(View.GONE);

            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            AlertDialog connDialog = Dialogs.noInternetDialog(getContext());
            connDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                    (dialogInterface, i) -> dialogInterface.dismiss());
            connDialog.show();
        }
    }

    private void initViews() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        swipeRefreshLayout = binding.swipeRefreshLayout;
        recyclerView = binding.recyclerView;
        noDataLayout = binding.noDataLayout;

        // Handed the static list itself, so later changes to data appear after
        // notifyDataSetChanged.
        adapter = new RequestsAdapter(data, getContext());
        adapter.setOnClick(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        progressBar = binding.loading;
    }

    /**
     * Wraps the id under "celebrity_id". For example, id 7 becomes {"celebrity_id":7}.
     */
    private JsonObject serialize(int userId) {
        Gson gson = new Gson();
        JsonElement xUserId = gson.toJsonTree(userId);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("celebrity_id", xUserId);
        return jsonObject;
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the same static list the adapter displays, so it matches the tapped
        // row.
        Request request = data.get(position);
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), RequestViewActivity.class);
            if (request.getMyName() != null) {
                // Each text extra falls back to a localized placeholder when the request's field
                // is null.
                intent.putExtra("from", request.getMyName());
            } else {
                intent.putExtra("from", getResources().getString(R.string.no_name));
            }
            if (request.getOtherName() != null) {
                intent.putExtra("to", request.getOtherName());
            } else {
                intent.putExtra("to", getResources().getString(R.string.no_name));
            }
            intent.putExtra("forWhom", request.getForWhom());
            if (request.getDescription() != null) {
                intent.putExtra("instructions", request.getDescription());
            } else {
                intent.putExtra("instructions", getResources().getString(R.string.no_instructions));
            }
            intent.putExtra("bookId", request.getId());
            if (request.getIsApprovedByCelebrity() != null) {
                intent.putExtra("is_approved_by_celebrity", request.getIsApprovedByCelebrity());
            } else {
                // A missing approval flag is sent as 0.
                intent.putExtra("is_approved_by_celebrity", 0);
            }
            // Started from the fragment, so request code 3495 is delivered to onActivityResult
            // below.
            startActivityForResult(intent, 3495);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list when the request screen returns with RESULT_CANCELED
        if (requestCode == 3495 && resultCode == Activity.RESULT_CANCELED) {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Qualified with the class name because the Intent parameter named data shadows the
            // static field.
            RequestsFragment.data.clear();
            load();
        }
    }
}
