/*
 * Drives EndlessRecyclerOnScrollListener in a plain list of 100-pixel rows and records each
 * callback by name in heard. scroll moves the list and then advances the main looper by 50 ms,
 * standing in for a frame, so each step's callbacks are recorded in order. The expected lists fix
 * the rules. Each move reports its direction, except that a move reaching an edge reports top or
 * bottom instead. Load-more fires once at the end for a given list size, and again only after the
 * list grows.
 */
package com.ralledor.project.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralledor.project.HostTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class EndlessRecyclerOnScrollListenerTest extends HostTest {

    /**
     * The adapter's getItemCount returns rows, so the list grows when this field changes together
     * with a matching insert notification.
     */
    private int rows = 20;
    private final List<String> heard = new ArrayList<>();

    /** Load-more once per growth of the list near its end; direction and edges. */
    @Test
    public void loadMoreOncePerGrowthWithDirectionAndEdges() {
        // setup takes the bare activity to resumed, so the list gets laid out once it becomes the
        // content view.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new Rows());
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener() {
            @Override public void onLoadMore() { heard.add("more"); }
            @Override public void onScrolledUp() { heard.add("up"); }
            @Override public void onScrolledDown() { heard.add("down"); }
            @Override public void onScrolledToTop() { heard.add("top"); }
            @Override public void onScrolledToBottom() { heard.add("bottom"); }
        };
        list.addOnScrollListener(listener);
        screen.setContentView(list);
        frame();
        // Anything heard during the first layout is cleared, so only the scrolls below count.
        heard.clear();

        scroll(list, 150);    // middle, far from the end
        scroll(list, -50);
        // 150 down, then 50 up, then 100 up ends at offset 0, which must report top in place of
        // up.
        scroll(list, -100);   // back at the top
        // Reaching the end of 20 rows must report more and then bottom, with no down.
        scroll(list, 100000); // the end: load more
        scroll(list, -10);
        // Back at the end with still 20 rows: bottom only, with no second more.
        scroll(list, 10);     // the end again, same size: nothing more
        assertEquals(List.of("down", "up", "top", "more", "bottom", "up", "bottom"), heard);

        heard.clear();
        rows = 30;
        // The notification covers the 10 new positions 20 to 29, matching rows now at 30.
        list.getAdapter().notifyItemRangeInserted(20, 10);
        frame();
        scroll(list, 100000); // grown: once more
        scroll(list, -10);
        scroll(list, 10);
        assertEquals(List.of("more", "bottom", "up", "bottom"), heard);
    }

    private static void scroll(RecyclerView list, int dy) {
        list.scrollBy(0, dy);
        frame();
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            TextView row = new TextView(parent.getContext());
            // A fixed 100-pixel height makes the offsets predictable: the 150-pixel scroll stops
            // halfway into the second row.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return rows;
        }
    }
}
