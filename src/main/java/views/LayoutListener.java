/*
 * Calls the host's onHidden after a layout pass that leaves an active host's target view anything
 * other than VISIBLE.
 */
package views;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutHost host;

    public LayoutListener(LayoutHost host) {
        this.host = host;
    }

    @Override
    public final void onGlobalLayout() {
        // Both INVISIBLE and GONE count as hidden. Inactive hosts are ignored.
        if (host.active && host.targetView.getVisibility() != View.VISIBLE) {
            host.onHidden();
        }
    }
}
