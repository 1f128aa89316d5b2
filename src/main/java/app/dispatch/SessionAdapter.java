/*
 * Implements several unrelated interfaces in one object: a session factory that builds a new
 * ViewSession on each call, a function that forwards to a static helper, a listener event, and a
 * validator whose check depends on mode.
 */
package app.dispatch;

import android.media.metrics.LogSessionId;
import android.view.ViewGroup;

import com.applovin.impl.ib_2;
import com.applovin.impl.v4_2;

import analytics.AnalyticsListener;
import function.Function;
import layout.SessionFactory;
import layout.Sessions;
import layout.ViewSession;
import util.ListenerSet;
import validation.Validator;

public final class SessionAdapter implements Function, ListenerSet.Event, SessionFactory, Validator {
    public final int mode;
    public SessionAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the platform constant for no log session; the android.media.metrics classes need API
     * level 31.
     */
    public static LogSessionId noSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    @Override
    public Sessions.Session createSession(ViewGroup viewGroup, ib_2 primary, ib_2 secondary) {
        return new ViewSession(viewGroup, primary, secondary);
    }

    @Override
    public Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b_2.J((v4_2) obj);
    }

    @Override
    public boolean isValid(Object value) {
switch (this.mode) {
  case 4: {
    return ((Long)value) >= 0L;
  }
  case 5: {
    return ((Double)value) >= 0 && ((Double)value) <= 1;
  }
  default: return ((Long)value) >= 0L;
}
    }

    @Override
    public void invoke(Object obj) {
        final AnalyticsListener listener = (AnalyticsListener) obj;
        // Only checks that the listener is present.
        listener.getClass();
    }

    /**
     * Ignores all three parameters and sets mode 2, so isValid takes the default Long check.
     */
    public SessionAdapter(int mode, long value, AnalyticsListener.EventTime eventTime) {
        this.mode = 2;
    }
}
