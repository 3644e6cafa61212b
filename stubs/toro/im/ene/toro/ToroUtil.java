// Stand-in for Toro's im.ene.toro.ToroUtil (not served by any registry here): only
// visibleAreaOffset, the share of the player view's area that is visible inside the parent.
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

public final class ToroUtil {

    /** Visible part of the player's view inside the parent, from 0 (hidden) to 1 (all shown). */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
        View view = player.getPlayerView();
        float area = view.getWidth() * view.getHeight();
        Rect visible = new Rect();
        Rect parentRect = new Rect();
        if (area == 0 || !view.getGlobalVisibleRect(visible)
                || !((View) parent).getGlobalVisibleRect(parentRect) || !visible.intersect(parentRect)) {
            return 0;
        }
        return visible.width() * visible.height() / area;
    }
}
