/*
 * Validates Double values against a range chosen by mode, and also serves as a listener event that
 * does nothing after iteration.
 */
package app.dispatch;

import android.media.metrics.MediaMetricsManager;

import analytics.AnalyticsListener;
import util.ListenerSet;
import validation.Validator;

public final class MediaMetricsAdapter implements ListenerSet.IterationFinishedEvent, Validator {
    public final int mode;
    public MediaMetricsAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Casts a system service object; anything other than a MediaMetricsManager throws
     * ClassCastException.
     */
    public static MediaMetricsManager asMediaMetricsManager(Object service) {
        return (MediaMetricsManager) service;
    }

    @Override
    public void invoke(Object obj, androidx.media3.common.g_2 flags) {
        // Nothing to do once the listeners have run.
        final AnalyticsListener listener = (AnalyticsListener) obj;
    }

    @Override
    public boolean isValid(Object value) {
// Mode 3 accepts any value from 0 up, so 2.5 passes; mode 2 and every other mode require 0 to 1,
// so 2.5 fails. A null value throws on unboxing.
switch (this.mode) {
  case 2: {
    return ((Double)value) >= 0 && ((Double)value) <= 1;
  }
  case 3: {
    return ((Double)value) >= 0;
  }
  default: return ((Double)value) >= 0 && ((Double)value) <= 1;
}
    }
}
