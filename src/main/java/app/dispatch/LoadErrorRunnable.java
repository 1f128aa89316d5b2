package app.dispatch;

import android.util.Pair;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;
import source.MediaSourceEventListener;

import java.io.IOException;

/**
 * Carries everything for one load-error callback so it can run later on another thread.
 */
public final class LoadErrorRunnable implements Runnable {
    public final MediaSourceList.ForwardingListener listener;
    public final Pair args;
    public final LoadEventInfo track;
    public final MediaLoadData trackInfo;
    public final IOException error;
    public final boolean willRetry;
    public LoadErrorRunnable(MediaSourceList.ForwardingListener listener, Pair args, LoadEventInfo track,
                      MediaLoadData trackInfo, IOException error,
                      boolean willRetry) {
        this.listener = listener;
        this.args = args;
        this.track = track;
        this.trackInfo = trackInfo;
        this.error = error;
        this.willRetry = willRetry;
    }

    @Override
    public void run() {
        // The pair holds the window index first and the period id second.
        MediaSourceEventListener eventListener = listener.outer.eventListener;
        Pair p = args;
        eventListener.onLoadError((Integer) p.first, (MediaSource.MediaPeriodId) p.second, track, trackInfo, error, willRetry);
    }
}
