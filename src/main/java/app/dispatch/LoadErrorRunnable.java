/*
 * Captures every argument of a load-error report and delivers them when run to the forwarding
 * listener's outer event listener, unpacking the Pair into an Integer and a MediaPeriodId.
 */
package app.dispatch;

import android.util.Pair;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;
import source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadErrorRunnable implements Runnable {
    public final MediaSourceList.ForwardingListener listener;
    public final Pair args;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    public final boolean willRetry;
    public LoadErrorRunnable(MediaSourceList.ForwardingListener listener, Pair args, LoadEventInfo loadEventInfo,
                      MediaLoadData mediaLoadData, IOException error,
                      boolean willRetry) {
        this.listener = listener;
        this.args = args;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.willRetry = willRetry;
    }

    @Override
    public void run() {
        // The event listener is looked up through outer at run time rather than captured at
        // construction.
        MediaSourceEventListener eventListener = listener.outer.eventListener;
        // A Pair whose first element is not an Integer fails the cast here; a null first element
        // is passed on as null.
        eventListener.onLoadError((Integer) args.first, (MediaSource.MediaPeriodId) args.second, loadEventInfo, mediaLoadData, error, willRetry);
    }
}
