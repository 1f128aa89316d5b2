package params;

import android.text.TextUtils;

import com.yandex.mobile.ads.impl.vo2;

public final class ParamKey {
    public final String namespace;
    public final String name;
    /**
     * Not set by the constructor, so it starts at 0.
     */
    public int count;

    public ParamKey(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * Builds the map key for a namespace and name. An empty or null namespace is replaced by null,
     * with no dot appended.
     */
    public static String qualifiedName(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            str = vo2.a(str, ".");
        } else {
            str = null;
        }
        return vo2.a(str, str2);
    }
}
