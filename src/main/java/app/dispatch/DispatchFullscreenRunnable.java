/*
 * Stores four untyped arguments and dispatches one of two calls when run. Kind 0 reports a
 * completed load to the forwarding listener's outer event listener, with an Integer and a
 * MediaPeriodId unpacked from the Pair plus the load event info and load data. Any other kind
 * hands a view group, an activity and an observer to a static helper. Casts happen only in run, so
 * wrong argument types fail there.
 */
package app.dispatch;

import android.app.Activity;
import android.util.Pair;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.h2_2;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;

// Deferred call; kind picks which target runs.
public final class DispatchFullscreenRunnable implements Runnable {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public DispatchFullscreenRunnable(Object arg0, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final MediaSourceList.ForwardingListener owner = (MediaSourceList.ForwardingListener) arg0;
                final Pair p = (Pair) arg1;
                final LoadEventInfo loadEventInfo = (LoadEventInfo) arg2;
                final MediaLoadData mediaLoadData = (MediaLoadData) arg3;
                owner.outer.eventListener.onLoadCompleted((Integer) p.first, (MediaSource.MediaPeriodId) p.second, loadEventInfo, mediaLoadData);
                break;
            }
            default: {
                final h2_2 owner = (h2_2) arg0;
                final ViewGroup flyOffsetView = (ViewGroup) arg1;
                final Activity activity = (Activity) arg2;
                final AppLovinFullscreenAdViewObserver observer = (AppLovinFullscreenAdViewObserver) arg3;
                // The view group is stored as arg1 but passed last, after the activity and
                // observer, so callers must still put the view group in arg1.
                h2_2.e(owner, activity, observer, flyOffsetView);
                break;
            }
        }
    }
}
