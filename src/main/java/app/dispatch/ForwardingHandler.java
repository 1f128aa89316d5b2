/*
 * Wraps one target object and implements several callback interfaces. Each method casts target to
 * the type it needs and forwards to it or to a static helper. Which methods may be called depends
 * on what target actually is, and a mismatch throws ClassCastException at the call.
 */
package app.dispatch;

import com.applovin.impl.v4_2;
import com.yandex.mobile.ads.impl.la_2;
import com.yandex.mobile.ads.impl.q71;
import com.yandex.mobile.ads.impl.x61;

import function.Function;
import items.ItemGroup;
import layout.ItemContainer;
import util.ListenerSet;

import java.util.ArrayList;
import java.util.List;

public final class ForwardingHandler implements ListenerSet.Event, Function, q71.a_2, ItemContainer.ItemSource, ItemGroup.ItemProvider {
    public final Object target;
    public ForwardingHandler(Object target) {
        this.target = target;
    }

    @Override
    public boolean a(x61 request) {
        return la_2.g((la_2) target, request);
    }

    @Override
    public Object apply(Object v) {
        return com.applovin.impl.sdk.ad.b_2.z((com.applovin.impl.sdk.ad.j) target, (v4_2) v);
    }

    @Override
    public void invoke(Object obj) {
        final androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
        final PlaybackSnapshot source = (PlaybackSnapshot) target;
        listener.onPlaybackSuppressionReasonChanged(source.suppressionReason);
    }

    @Override
    public List getItems() {
        // Returns the target list itself, not a copy, so changes made through it alter the target.
        return (ArrayList<Object>) this.target;
    }
}
