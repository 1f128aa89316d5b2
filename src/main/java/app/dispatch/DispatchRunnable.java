/*
 * Stores three untyped arguments and dispatches one of two calls when run. Kind 0 reports a
 * downstream format change to the forwarding listener's outer event listener, passing an Integer
 * and a MediaPeriodId from the Pair plus the held load data. Any other kind hands all three
 * arguments to a static helper. Because the fields are Object, argument types are checked only by
 * the casts in run.
 */
package app.dispatch;

import android.util.Pair;

import com.yandex.mobile.ads.impl.ah2;
import com.yandex.mobile.ads.impl.dx0;
import com.yandex.mobile.ads.impl.fh2;

import source.MediaLoadData;
import source.MediaSource;

// Deferred call; kind picks which target runs.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public DispatchRunnable(Object arg0, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final MediaSourceList.ForwardingListener owner = (MediaSourceList.ForwardingListener) arg0;
                final Pair p = (Pair) arg1;
                final MediaLoadData mediaLoadData = (MediaLoadData) arg2;
                owner.outer.eventListener.onDownstreamFormatChanged((Integer) p.first, (MediaSource.MediaPeriodId) p.second, mediaLoadData);
                break;
            }
            default: {
                dx0.b((dx0) arg0, (fh2) arg1, (ah2) arg2);
                break;
            }
        }
    }
}
