/*
 * One object serves several callback interfaces, and payload is cast to whatever type the called
 * method needs. The ListenerSet event path switches on kind to choose which listener call receives
 * the payload. The predicate and function paths ignore kind and forward payload, with their
 * argument, to static helpers. A payload of the wrong type for the method called fails with
 * ClassCastException only when that method runs.
 */
package app.dispatch;

import com.applovin.impl.v4_2;
import com.yandex.mobile.ads.impl.ed_2;
import com.yandex.mobile.ads.impl.la_2;
import com.yandex.mobile.ads.impl.nr0;
import com.yandex.mobile.ads.impl.q71;
import com.yandex.mobile.ads.impl.x61;
import com.yandex.mobile.ads.impl.zy;

import analytics.AnalyticsListener;
import function.Function;
import text.CueGroup;
import util.ListenerSet;

public final class CallbackAdapter implements ListenerSet.Event, Function, q71.a_2, nr0.a_2 {
    public final int kind;
    public final Object payload;
    public CallbackAdapter(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Always sets kind 4, which invoke handles in its default branch as a player error.
     */
    public CallbackAdapter(AnalyticsListener.EventTime eventTime, androidx.media3.common.m_2 error) {
        this.kind = 4;
        this.payload = error;
    }

    @Override
    public boolean a(x61 request) {
        return la_2.j((la_2) payload, request);
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.w((com.applovin.impl.sdk.ad.b_2) payload, (v4_2) obj);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
        case 0: {
            final CueGroup cues = (CueGroup) payload;
            final androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
            listener.onCues(cues);
            break;
        }
        case 3: {
            final ed_2.a_2 eventData = (ed_2.a_2) payload;
            final ed_2 callback = (ed_2) obj;
            zy.R(eventData, callback);
            break;
        }
        // Reached for kind 4 and for any kind other than 0 and 3.
        default: {
            final androidx.media3.common.m_2 error = (androidx.media3.common.m_2) payload;
            final AnalyticsListener listener = (AnalyticsListener) obj;
            listener.onPlayerError(error);
            break;
        }
        }
    }
}
