/*
 * Routes a click to one of three close or toggle actions, chosen by the kind passed at
 * construction: kind 0 dismisses the rate dialog, kind 1 toggles the debug overlay's minimized
 * state, and any other kind tells the adapter's listener it was dismissed.
 */
package listeners;

import android.view.View;

import animation.ui.CategoryAdapter;

import debugoverlay.DebugOverlayView;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((RateDialog) this.target).dismissAllowingStateLoss();
                return;
            case 1:
                DebugOverlayView.toggleMinimized((DebugOverlayView) this.target);
                return;
            // Any kind other than 0 or 1 lands here, so the target must then be a CategoryAdapter.
            default:
                ((CategoryAdapter) this.target).listener.onDismissed();
                return;
        }
    }
}
