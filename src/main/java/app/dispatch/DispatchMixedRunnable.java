/*
 * Casts its two stored arguments only when run, choosing among five targets. Kind 0 reports keys
 * loaded to the forwarding listener's outer event listener, with an Integer and a MediaPeriodId
 * unpacked from a Pair. Kinds 1 to 3 pass a WebView, a String or another object to static helpers,
 * and any kind above 3 takes the default branch.
 */
package app.dispatch;

import android.util.Pair;
import android.webkit.WebView;

import com.applovin.impl.s3_2;
import com.yandex.mobile.ads.impl.if2;
import com.yandex.mobile.ads.impl.ky;

import source.MediaSource;

// Deferred call; kind picks which target runs.
public final class DispatchMixedRunnable implements Runnable {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public DispatchMixedRunnable(int kind, Object arg0, Object arg1) {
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
                owner.outer.eventListener.onKeysLoaded((Integer) p.first, (MediaSource.MediaPeriodId) p.second);
                break;
            }
            case 1: {
                com.applovin.impl.adview.a_2.t((com.applovin.impl.adview.a_2) arg0, (WebView) arg1);
                break;
            }
            case 2: {
                s3_2.f((s3_2) arg0, (String) arg1);
                break;
            }
            case 3: {
                com.vungle.ads.r_2.a((com.vungle.ads.r_2) arg0, (com.vungle.ads.j1_2) arg1);
                break;
            }
            // Also taken for negative kinds.
            default: {
                if2.a_2.d((if2.a_2) arg0, (ky) arg1);
                break;
            }
        }
    }
}
