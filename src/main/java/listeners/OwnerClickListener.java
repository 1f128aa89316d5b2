/*
 * Handles a click by atomically replacing the rate dialog's UI state with a copy that sets the
 * first and fifth flags and clears the others.
 */
package listeners;

import android.view.View;

import flow.MutableStateFlow;

public final class OwnerClickListener implements View.OnClickListener {
    public final RateDialog owner;

    public OwnerClickListener(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // compareAndSet fails if another writer changed the state after it was read, so the loop
        // retries.
        MutableStateFlow uiState = this.owner.getViewModel().uiState;
        Object value;
        // retry until the state update is applied
        while (!uiState.compareAndSet(value = uiState.getValue(),
                RateUiState.copy((RateUiState) value, true, false, false, false, true, false, false))) {}
    }
}
