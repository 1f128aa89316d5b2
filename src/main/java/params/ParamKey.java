/*
 * Holds a parameter's namespace and name, with a mutable count, and builds the qualified name used
 * as the map key.
 */
package params;

import android.text.TextUtils;

import com.yandex.mobile.ads.impl.vo2;

public final class ParamKey {
    public final String namespace;
    public final String name;
    public int count;

    public ParamKey(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * A non-empty namespace is first combined with "." through vo2.a. A null or empty namespace
     * passes null instead, and the result is then combined with name.
     */
    public static String qualifiedName(String namespace, String name) {
        if (!TextUtils.isEmpty(namespace)) {
            namespace = vo2.a(namespace, ".");
        } else {
            namespace = null;
        }
        return vo2.a(namespace, name);
    }
}
