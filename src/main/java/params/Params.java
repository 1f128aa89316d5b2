/*
 * Collects a named set of values in a Bundle, along with three parallel lists. put and putString
 * store values as strings.
 */
package params;

import android.os.Bundle;

import java.util.ArrayList;

public final class Params {
    public final String name;
    public final boolean enabled;
    public final Bundle bundle = new Bundle();
    public final ArrayList parameterNames = new ArrayList();
    public final ArrayList parameterValues = new ArrayList();
    public final ArrayList extras = new ArrayList();

    /**
     * Copies another instance's bundle entries and list contents into this object's own
     * containers, so adding entries later leaves the source unchanged.
     */
    public Params(Params other) {
        this.name = other.name;
        this.enabled = other.enabled;
        this.bundle.putAll(other.bundle);
        this.parameterNames.addAll(other.parameterNames);
        this.parameterValues.addAll(other.parameterValues);
        this.extras.addAll(other.extras);
    }

    public final void put(Object value, String key) {
        // String.valueOf turns any value into text, so a null value is stored as the string
        // "null". The key comes second here but first in putString.
        putString(key, String.valueOf(value));
    }

    public final void putString(String key, String value) {
        this.bundle.putString(key, String.valueOf(value));
    }

    public Params() {
        // The no-argument form uses a fixed default name and is enabled.
        this("Playpass_user", true);
    }

    public Params(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
