/*
 * Keeps parameter keys in a map indexed by their qualified name. Lookups and stores both build
 * that name through ParamKey.qualifiedName, so a key stored with a given namespace and name is
 * found by either find or lookup.
 */
package params;

import analytics.ParamRegistry;

import java.util.HashMap;
import java.util.UUID;

public final class KeyedStore extends ParamRegistry {
    public final String sessionId;
    public final boolean persistent;

    /**
     * Storing a second key with the same qualified name replaces the first. A lookup that misses
     * returns null.
     */
    public final HashMap entries = new HashMap();

    public KeyedStore(boolean persistent) {
        this.persistent = persistent;
        // Each instance gets its own random identifier when it is built.
        this.sessionId = UUID.randomUUID().toString();
    }

    @Override
    public final ParamKey find(ParamKey paramKey) {
        return lookup(paramKey.namespace, paramKey.name);
    }

    @Override
    public final ParamKey lookup(String namespace, String name) {
        return (ParamKey) this.entries.get(ParamKey.qualifiedName(namespace, name));
    }

    @Override
    public final void store(ParamKey paramKey) {
        String qualifiedName = ParamKey.qualifiedName(paramKey.namespace, paramKey.name);
        this.entries.put(qualifiedName, paramKey);
    }
}
