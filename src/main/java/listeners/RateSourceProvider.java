/*
 * Supplies the rate source recorded in the saved state, for code that needs it on demand.
 */
package listeners;

import androidx.lifecycle.SavedStateHandle;

import functions.Function0;

public final class RateSourceProvider implements Function0 {
    public final SavedStateHandle savedState;

    public RateSourceProvider(SavedStateHandle savedState) {
        this.savedState = savedState;
    }

    @Override
    public final Object invoke() {
        String source = (String) this.savedState.get("rate_source");
        // When the key is absent or stored as null, the fixed string "unknown" is returned.
        return source == null ? "unknown" : source;
    }
}
