/*
 * Turns RecyclerView scroll events into callbacks for a subclass: a request for more items when
 * the last rows come near, and one event per scroll naming the edge reached or the direction
 * moved. onScrolled reads its counts from the layout manager, which must be a LinearLayoutManager
 * or the cast throws. reset puts the paging state back to its start so a reloaded, smaller list
 * can page again.
 */
package com.ralledor.project.listeners;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Fires onLoadMore once per rise in the item count. loading true means it is waiting for the
 * count to pass mPreviousTotal, so the same total never triggers twice.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int mPreviousTotal = 0;
    private boolean loading = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        // requireNonNull throws a NullPointerException when no layout manager is attached, before
        // any callback runs.
        int totalItemCount = Objects.requireNonNull(recyclerView.getLayoutManager())
                .getItemCount();
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int visibleThreshold = 0;

        if (loading && totalItemCount > mPreviousTotal) {
            loading = false;
            mPreviousTotal = totalItemCount;
        }
        // Fires when the items not on screen are within five of the first visible position: with
        // 20 items, 8 children and item 7 first visible, 20 - 8 = 12 and 7 + 0 + 5 = 12, so it
        // fires.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold + 5)) {
            Log.e(getClass().getSimpleName(), "End of list reached");
            onLoadMore();
            loading = true;
        }
        // Edge checks come first and the chain stops at the first match, so a list too short to
        // scroll reports only onScrolledToTop.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    public void reset() {
        loading = true;
        mPreviousTotal = 0;
    }

    public abstract void onLoadMore();

    public abstract void onScrolledUp();

    public abstract void onScrolledDown();

    public abstract void onScrolledToTop();

    public abstract void onScrolledToBottom();
}
