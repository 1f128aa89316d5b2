/*
 * Casts its two stored arguments only when run, choosing among six targets. Kind 0 reports a
 * released session to the forwarding listener's outer event listener, with an Integer and a
 * MediaPeriodId unpacked from a Pair. Kinds 1 to 4 pass an ad view, WebViews or a HashSet to
 * static helpers, and every other kind uses the default branch.
 */
package app.dispatch;

import android.util.Pair;
import android.webkit.WebView;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.s2_2;
import com.applovin.impl.s3_2;
import com.yandex.mobile.ads.impl.tn0;
import com.yandex.mobile.ads.impl.xl0;

import io.appmetrica.analytics.impl.U;
import io.appmetrica.analytics.impl.Wb;

import source.MediaSource;

import java.util.HashSet;

// Deferred call; kind picks which target runs.
public final class DispatchViewRunnable implements Runnable {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public DispatchViewRunnable(int kind, Object arg0, Object arg1) {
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
                owner.outer.eventListener.onSessionReleased((Integer) p.first, (MediaSource.MediaPeriodId) p.second);
                break;
            }
            case 1: {
                MaxAdViewImpl.l((MaxAdViewImpl) arg0, (s2_2) arg1);
                break;
            }
            case 2: {
                s3_2.b((s3_2) arg0, (WebView) arg1);
                break;
            }
            case 3: {
                com.vungle.ads.internal.ui.e_2.b((com.vungle.ads.internal.ui.e_2) arg0, (WebView) arg1);
                break;
            }
            // Calls the same helper class that the default branch of DispatchBidRunnable uses,
            // through a different method.
            case 4: {
                xl0.g((HashSet) arg0, (tn0) arg1);
                break;
            }
            default: {
                Wb.a((Wb) arg0, (U) arg1);
                break;
            }
        }
    }
}
