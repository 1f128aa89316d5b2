/*
 * Maps a click to one of four actions, chosen by the mode passed at construction, with the target
 * cast to the type that mode expects. Mode 0 updates the rate dialog's UI state with a
 * compare-and-set retry loop. Mode 1 forwards the click to a static handler. Mode 2 flips a
 * boolean inside a settings state flow. Any other mode replaces a panel controller's state.
 */
package listeners;

import android.view.View;

import com.applovin.impl.z0_2;
import com.telriro.premiumhelper.ui.settings.secret.PhSecretSettingsActivity;
import com.telriro.premiumhelper.ui.settings.secret.d_2;

import flow.MutableStateFlow;

import panel.PanelController;
import panel.PanelState;
import panel.PanelView;

public final class ModeClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public ModeClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    // Unlike the other rate listeners, this copy sets the first, second and fifth
                    // flags and clears the rest. Retrying on a failed compareAndSet keeps a
                    // concurrent write from being lost.
                    MutableStateFlow uiState = ((RateDialog) this.target).getViewModel().uiState;
                    Object value;
                    // retry until the state update is applied
                    while (!uiState.compareAndSet(value = uiState.getValue(),
                            RateUiState.copy((RateUiState) value, true, true, false, false, true, false, false))) {}
                    return;
                }
            case 1:
                // Passes the target and the clicked view to the static g on z0_2.
                z0_2.g((z0_2) this.target, view);
                return;
            case 2:
                {
                    PhSecretSettingsActivity phSecretSettingsActivity = (PhSecretSettingsActivity) this.target;
                    int settingsFlag = PhSecretSettingsActivity.f;
                    MutableStateFlow stateFlow = ((d_2) phSecretSettingsActivity.c.getValue()).b;
                    // Each pass rebuilds the state from a fresh read. For either subtype a new
                    // object is made with field b negated and the other fields kept. Any other
                    // state is written back unchanged, so the loop still ends. A failed
                    // compareAndSet means another writer won, and the toggle is retried on the
                    // newer value.
                    while (true) {
                        Object value = stateFlow.getValue();
                        d_2.b_2 state = (d_2.b_2) value;
                        if (state instanceof d_2.b_2.d_3) {
                            d_2.b_2.d_3 detailed = (d_2.b_2.d_3) state;
                            state = new d_2.b_2.d_3(detailed.a, detailed.c, detailed.d, !detailed.b);
                        } else {
                            if (state instanceof d_2.b_2.c_2) {
                                d_2.b_2.c_2 simple = (d_2.b_2.c_2) state;
                                state = new d_2.b_2.c_2(simple.a, !simple.b);
                            }
                        }
                        if (stateFlow.compareAndSet(value, state)) {
                            return;
                        }
                    }
                }
            default:
                {
                    // Builds a copy of the controller's current state through PanelState.copy with
                    // the listed arguments and hands it to setState, rather than changing the
                    // existing state object.
                    PanelController controller = ((PanelView) this.target).controller;
                    controller.setState(PanelState.copy(controller.state, true, 0, 0, null, null, 30));
                    return;
                }
        }
    }
}
