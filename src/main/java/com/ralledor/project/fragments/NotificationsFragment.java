/*
 * Shows the notification list for whoever is signed in, choosing its path from what Preferences
 * holds. When "user_info" has text, load posts the user's id, with the celebrity flag as category,
 * and renders the returned Notification list in a RecyclerView. When only "temp_user_info" has
 * text, it skips the network and shows the empty layout. onCreateView clears the list, binds the
 * views through initViews, runs load once and reuses it for swipe-to-refresh. The offline path, a
 * failed call, an unsuccessful reply and a non-200 status each hide the list, show the empty
 * layout and show a dialog.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralledor.project.R;
import com.ralledor.project.adapters.NotificationsAdapter;
import com.ralledor.project.databinding.FragmentNotificationsBinding;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.models.Notification;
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

public class NotificationsFragment
        extends Fragment {

    private FragmentNotificationsBinding binding;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ConstraintLayout noNotificationsLayout;
    private ProgressBar progressBar;
    /**
     * The same instance is handed to NotificationsAdapter, and load changes it in place.
     */
    private List<Notification> notificationList = new ArrayList<>();
    private NotificationsAdapter notificationsAdapter;
    private Gson gson = new Gson();
    private User user;

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentNotificationsBinding.inflate(getLayoutInflater());
        // The list lives on the fragment, so it is emptied before a recreated view loads again;
        // otherwise rows would be duplicated.
        notificationList.clear();
        initViews();
        load();
        swipeRefreshLayout.setOnRefreshListener(this::load);
        return binding.getRoot();
    }

    /**
     * Picks one of three cases from the stored JSON. A full user triggers the request, and a
     * temporary user gets the empty layout at once. When neither key holds text, no view is
     * touched.
     */
    private void load() {
        // The current User
        if (!Preferences.getString(getContext(), "user_info").isEmpty()) {
            user = gson.fromJson(Preferences.getString(getContext(), "user_info"), User.class);
            // category defaults to 0 when the flag is missing; a stored flag of 1 posts category
            // 1.
            int category = 0;
            if (user.getIsCelebrity() != null) {
                category = user.getIsCelebrity();
            }

            Call<GeneralResponse> call;
            JsonObject jsonObject = serialize(user.getId(), category);
            if (getContext() != null &&
                    Tools.networkAvailable(getContext()))
                call = Http.create().getNotificationList(jsonObject);
            else {
                // Offline handling mirrors a failed call: it stops any refresh, drops the old
                // items, shows the empty layout, then shows a no-internet dialog with only an OK
                // button.
                if (swipeRefreshLayout.isRefreshing()) {
                    notificationList.clear();
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                noNotificationsLayout.setVisibility(View.VISIBLE);
                AlertDialog connDialog = Dialogs.noInternetDialog(getContext());
                connDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                        (dialogInterface, i) -> dialogInterface.dismiss());
                connDialog.show();
                return;
            }
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                    // Old rows stay until the reply arrives and are cleared only when it answers a
                    // pull-to-refresh, so 6 old rows followed by 2 returned leaves 2.
                    if (swipeRefreshLayout.isRefreshing()) {
                        notificationList.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null) {
                        Gson gson = new Gson();
                        GeneralResponse mainResponse = gson.fromJson(gson.toJson(response.body()), GeneralResponse.class);
                        if (mainResponse.getStatus() == 200 &&
                                mainResponse.getData() != null) {
                            // The data is re-serialised and parsed as ArrayList<Notification>
                            // through a TypeToken to keep the element type.
                            List<Notification> list = gson.fromJson(gson.toJson(mainResponse.getData()),
                                    new TypeToken<ArrayList<Notification>>() {
                                    }.getType());

                            notificationList.addAll(list);
                            Log.e("RESPONSENOT", mainResponse.toString());
                            // Zero notifications shows the empty layout in place of an empty list.
                            if (notificationList.size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                noNotificationsLayout.setVisibility(View.VISIBLE);
                            } else {
                                noNotificationsLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                notificationsAdapter.notifyDataSetChanged();
                            }
                        } else if (mainResponse.getStatus() == 400 &&
                                mainResponse.getMessage() != null) {
                            // A 400 with a message shows the generic text here, not the server's
                            // message, and falls back to the empty layout like the other error
                            // branches.
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            noNotificationsLayout.setVisibility(View.VISIBLE);
                            if (getContext() != null) {
                                Dialogs.alertDialog(
                                        3,
                                        getString(R.string.something_wrong_happened),
                                        getContext()
                                ).show();
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            noNotificationsLayout.setVisibility(View.VISIBLE);
                            if (getContext() != null) {
                                Dialogs.alertDialog(
                                        3,
                                        getString(R.string.something_wrong_happened),
                                        getContext()
                                ).show();
                            }
                        }
                    } else {
                        // An unsuccessful HTTP code or an empty body is handled the same way as a
                        // non-200 status.
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        noNotificationsLayout.setVisibility(View.VISIBLE);
                        if (getContext() != null) {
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
                    // A failed call leaves the screen as the offline path does, but the dialog
                    // appears only while a context is available, and the throwable's message is
                    // logged.
                    if (swipeRefreshLayout.isRefreshing()) {
                        notificationList.clear();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    noNotificationsLayout.setVisibility(View.VISIBLE);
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
        } else if (!Preferences.getString(getContext(), "temp_user_info").isEmpty()) {
            // A temporary user is never sent to the server; the screen goes straight to the empty
            // state.
            if (swipeRefreshLayout.isRefreshing()) {
                notificationList.clear();
                swipeRefreshLayout.setRefreshing(false);
            }
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noNotificationsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        swipeRefreshLayout = binding.swipeRefreshLayout;
        recyclerView = binding.recyclerView;
        noNotificationsLayout = binding.noNotifications;

        // The adapter gets the fragment's list, so load only has to mutate notificationList and
        // notify.
        notificationsAdapter = new NotificationsAdapter(notificationList, getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(notificationsAdapter);
        progressBar = binding.loading;
    }

    /**
     * For userId 5 and category 1 the body is {"user_id":5,"category":1}.
     */
    private JsonObject serialize(int userId, int category) {
        JsonObject jsonObject = new JsonObject();
        Gson gson = new Gson();
        jsonObject.add("user_id", gson.toJsonTree(userId));
        jsonObject.add("category", gson.toJsonTree(category));
        return jsonObject;
    }
}
