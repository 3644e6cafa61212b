// Stand-in for Toro's im.ene.toro.widget.Container (not served by any registry here): the
// RecyclerView of the video feeds. It initializes the rows that are ToroPlayers, plays the first
// one (by getPlayerOrder) that wants to play, pauses the others, and releases rows that leave.
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import im.ene.toro.ToroPlayer;

public class Container extends RecyclerView {

    private final List<ToroPlayer> players = new ArrayList<>();

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void onChildAttachedToWindow(@NonNull View child) {
        super.onChildAttachedToWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && !players.contains(holder)) {
            ToroPlayer player = (ToroPlayer) holder;
            player.initialize(this, player.getCurrentPlaybackInfo());
            players.add(player);
        }
    }

    @Override public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (players.remove(holder)) {
            ((ToroPlayer) holder).release();
        }
    }

    @Override protected void onDetachedFromWindow() {
        // The whole list leaves the screen: every row leaves with it.
        for (ToroPlayer player : players) {
            player.release();
        }
        players.clear();
        super.onDetachedFromWindow();
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        selectPlayer();
    }

    @Override public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        selectPlayer();
    }

    @Override public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            selectPlayer();
        }
    }

    private void selectPlayer() {
        ToroPlayer chosen = null;
        for (ToroPlayer player : players) {
            if (player.wantsToPlay() && (chosen == null || player.getPlayerOrder() < chosen.getPlayerOrder())) {
                chosen = player;
            }
        }
        for (ToroPlayer player : players) {
            if (player != chosen && player.isPlaying()) {
                player.pause();
            }
        }
        if (chosen != null && !chosen.isPlaying()) {
            chosen.play();
        }
    }
}
