/*
 * Holds a kind and two untyped arguments and casts them only when run. Kind 0 unpacks a Pair into
 * an Integer and a MediaPeriodId and reports keys restored to the forwarding listener's outer
 * event listener. Kind 1 and every other kind pass both arguments to static helpers, so a type
 * mismatch throws on the thread that runs it.
 */
package app.dispatch;

import android.util.Pair;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;
import com.yandex.mobile.ads.impl.tn0;
import com.yandex.mobile.ads.impl.xl0;

import source.MediaSource;

import java.util.HashSet;

// Deferred call; kind picks which target runs.
public final class DispatchBidRunnable implements Runnable {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    /**
     * Takes kind first, unlike the three-argument runnables here, which take kind last.
     */
    public DispatchBidRunnable(int kind, Object arg0, Object arg1) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final MediaSourceList.ForwardingListener owner = (MediaSourceList.ForwardingListener) arg0;
                final Pair p = (Pair) arg1;
                owner.outer.eventListener.onKeysRestored((Integer) p.first, (MediaSource.MediaPeriodId) p.second);
                break;
            }
            case 1: {
                com.applovin.impl.sdk.l_2.a((com.applovin.impl.sdk.l_2) arg0, (AppLovinBidTokenCollectionListener) arg1);
                break;
            }
            default: {
                xl0.i((HashSet) arg0, (tn0) arg1);
                break;
            }
        }
    }
}
