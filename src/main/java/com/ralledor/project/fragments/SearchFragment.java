/*
 * Shows a two-column grid of celebrities fetched page by page from the server, filtered by the
 * country stored through Tools and by the text typed in the dashboard activity's search view.
 * Every fetch goes through load(), which sends a JSON body built by serialize() and adds the
 * returned page to celebritiesListData, the list handed to SearchAdapter. load() is started by
 * first display, by reaching the bottom of the grid (next page), and by pull-to-refresh or a
 * delayed query change (page 1). The fields page, name, totalCount, isLoadMoreState and call are
 * shared by these paths and by the Retrofit callbacks.
 */
package com.ralledor.project.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralledor.project.R;
import com.ralledor.project.activities.DashBoardActivity;
import com.ralledor.project.adapters.SearchAdapter;
import com.ralledor.project.databinding.FragmentSearchBinding;
import com.ralledor.project.models.CelebritiesList;
import com.ralledor.project.models.CelebritiesListDatum;
import com.ralledor.project.models.GeneralResponse;
import com.ralledor.project.network.Http;
import com.ralledor.project.network.NovaService;
import com.ralledor.project.utilities.Tools;
import com.ralledor.project.widgets.Dialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment {

    private FragmentSearchBinding fragmentSearchBinding;

    /**
     * count is the page size sent in every request body; page is the 1-based page to ask for next,
     * raised only by the scroll listener and reset to 1 by refresh or a query change.
     */
    private int countryId = 0, page = 1, count = 6;
    /**
     * Sent as the name field of every request; set by the query listener and reset to empty by
     * pull-to-refresh.
     */
    private String name = "";
    private List<CelebritiesListDatum> celebritiesListData = new ArrayList<>();
    /**
     * Total reported by the last successful response; pages are requested only while the list
     * holds fewer items. Example: with a total of 14 and 6 per page, pages 1, 2 and 3 bring the
     * list to 6, 12 and 14, and a fourth is never asked for.
     */
    private int totalCount = 0;
    /**
     * True from the start of a next-page request until its callback runs; it blocks further page
     * requests, makes pull-to-refresh stop at once, and tells the callbacks to remove the
     * adapter's footer spinner.
     */
    private boolean isLoadMoreState = false;

    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SearchAdapter searchAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ConstraintLayout noCelebritiesLayout;


    /**
     * The most recent request, kept so a query change can cancel it before sending another.
     */
    Call<GeneralResponse> call;
    NovaService novaService;
    /**
     * Used only to delay reloads after the query text changes.
     */
    private final Handler handler = new Handler();


    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentSearchBinding = FragmentSearchBinding.inflate(getLayoutInflater());

        initViews();

        // Without a network no request is sent, so call stays null, and the empty layout and a
        // dialog are shown instead.
        if ((getContext() != null && Tools.networkAvailable(getContext()))) {
            load();
        } else {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                celebritiesListData.clear();
            }
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noCelebritiesLayout.setVisibility(View.VISIBLE);
            Dialogs.noInternetDialog(getContext()).show();
        }

        // Throws if the fragment has no activity; the cast assumes the host is DashBoardActivity.
        SearchView searchView = Objects.requireNonNull(((DashBoardActivity) getActivity())).searchView;
        if (searchView != null) {
            searchView.setOnQueryTextListener(queryTextListener);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(1) is false once the grid is at its bottom; a new page is
                // asked for only when no page request or refresh is running and fewer items are
                // held than totalCount.
                if (!recyclerView.canScrollVertically(1) && !isLoadMoreState && celebritiesListData.size() < totalCount && !swipeRefreshLayout.isRefreshing()) {
                    if (getContext() != null && Tools.networkAvailable(getContext())) {
                        isLoadMoreState = true;
                        page++;
                        load();
                    } else {
                        isLoadMoreState = false;
                        Dialogs.noInternetDialog(getContext()).show();
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {

            if ((getContext() != null && Tools.networkAvailable(getContext()))) {
                // A page request in flight wins and the refresh just stops; otherwise the search
                // text is dropped and page 1 reloaded, with old items kept until the response
                // clears them.
                if (!isLoadMoreState) {
                    page = 1;
                    name = "";
                    load();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // Items already shown stay visible when a refresh fails for lack of network; only
                // an empty list falls back to the empty layout.
                if (celebritiesListData.isEmpty()) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    noCelebritiesLayout.setVisibility(View.VISIBLE);
                    Dialogs.noInternetDialog(getContext()).show();
                }
            }

        });

        return fragmentSearchBinding.getRoot();
    }


    private void load() {

        if (isLoadMoreState) {
            // Posted to the RecyclerView so the footer is added after the current scroll callback
            // returns, not during it.
            recyclerView.post(new Runnable() {
                public void run() {
                    searchAdapter.addProgressBar();
                }
            });
        }

        // Read again on every load, so a changed country applies to the next page or refresh.
        countryId = Tools.getCountryId(getContext());

        JsonObject object = serialize(countryId, page, name, count);

        novaService = Http.create();
        call = novaService.getCelebritiesList(object);
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // The footer spinner is removed before new items are added, then page requests are
                // allowed again.
                if (isLoadMoreState) {
                    searchAdapter.deleteProgressBar();
                    isLoadMoreState = false;
                }

                // During a refresh the old items stay on screen until here; clearing now makes
                // page 1 replace them instead of being appended.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    celebritiesListData.clear();
                }

                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {
                    // The body is written back to JSON and parsed as GeneralResponse, then its
                    // data field is parsed again as CelebritiesList, turning the loosely typed
                    // data into the model.
                    Gson gson = new Gson();
                    String jsonResponse = gson.toJson(response.body());
                    GeneralResponse generalResponse = gson.fromJson(jsonResponse, GeneralResponse.class);
                    if (generalResponse.getStatus() == 200 && generalResponse.getData() != null) {
                        jsonResponse = gson.toJson(generalResponse.getData());
                        CelebritiesList celebritiesList = gson.fromJson(jsonResponse, CelebritiesList.class);
                        totalCount = celebritiesList.getTotal();
                        List<CelebritiesListDatum> datum = celebritiesList.getData();
                        // Pages are appended; the list is emptied only by a refresh or a query
                        // change.
                        celebritiesListData.addAll(datum);
                        if (celebritiesListData.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            noCelebritiesLayout.setVisibility(View.VISIBLE);
                        } else {
                            noCelebritiesLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            searchAdapter.notifyDataSetChanged();
                        }
                    } else if (getContext() != null && generalResponse.getStatus() == 400 && generalResponse.getMessage() != null) {
                        Dialogs.alertDialog(3, generalResponse.getMessage(), getContext()).show();
                    } else if (getContext() != null) {
                        Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), getContext()).show();
                    }
                } else {
                    // An HTTP error or an empty body: an empty list gives way to the empty layout.
                    if (celebritiesListData.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        noCelebritiesLayout.setVisibility(View.VISIBLE);
                    }
                    if (getContext() != null) {
                        Dialogs.alertDialog(3, getString(R.string.something_wrong_happened), getContext()).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isLoadMoreState) {
                    searchAdapter.deleteProgressBar();
                    isLoadMoreState = false;
                    // The failed page is asked for again on the next scroll. A cancelled call was
                    // replaced by a new query, which starts at page 1.
                    if (!call.isCanceled()) {
                        page--;
                    }
                }

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    celebritiesListData.clear();
                }

                // A failed first page, search or refresh stops the spinner and shows the empty
                // layout; a cancelled call leaves the screen to the query that replaced it.
                if (!call.isCanceled() && celebritiesListData.isEmpty()) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    noCelebritiesLayout.setVisibility(View.VISIBLE);
                }

                // Logged under the exception's class name; cancelled calls arrive in this callback
                // too.
                Log.e(t.getClass().getName(), String.valueOf(t.getMessage()));

            }
        });
    }


    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false leaves submission to the SearchView; searching already follows the
            // text as it changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (!newText.isEmpty()) {
                name = newText;
            } else {
                name = "";
            }
            // A changed query, or a cleared one, starts again at the first page.
            page = 1;
            progressBar.setVisibility(View.VISIBLE);

            // The list is emptied at once, leaving only the loading bar visible while the delayed
            // reload waits.
            celebritiesListData.clear();
            noCelebritiesLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            // Reloads 600 ms after the last change, and only once a request has already been sent;
            // that call is cancelled first so its late reply is not appended to the new result.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (call != null && call.isExecuted()) {
                        call.cancel();
                        load();
                    }
                }
            }, 600);
            return true;
        }
    };


    /**
     * Must run before the listeners in onCreateView are set, since they use the fields assigned
     * here.
     */
    private void initViews() {

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        swipeRefreshLayout = fragmentSearchBinding.SWIPEREFRESHLAYOUT;
        recyclerView = fragmentSearchBinding.recyclerView;
        noCelebritiesLayout = fragmentSearchBinding.noDataLayout;

        // The adapter gets celebritiesListData, which the callbacks fill and clear before calling
        // notifyDataSetChanged.
        searchAdapter = new SearchAdapter(celebritiesListData, getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(searchAdapter);

        progressBar = fragmentSearchBinding.loading;
    }


    /**
     * Builds the request body from its arguments, whose page shadows the field. Example: country
     * 5, page 2, name "ab" and count 6 give {"country_id":5,"page":2,"name":"ab","count":6}.
     */
    private JsonObject serialize(int country_id, int page, String name, int count) {
        Gson gson = new Gson();
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("country_id", gson.toJsonTree(country_id));
        jsonObject.add("page", gson.toJsonTree(page));
        jsonObject.add("name", gson.toJsonTree(name));
        jsonObject.add("count", gson.toJsonTree(count));
        return jsonObject;
    }

}
