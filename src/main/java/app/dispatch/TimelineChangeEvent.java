/*
 * Notifies a player listener of a timeline change, passing the fixed reason and the snapshot's
 * timeline as read when each listener is invoked.
 */
package app.dispatch;

import util.ListenerSet;

public final class TimelineChangeEvent implements ListenerSet.Event {
    public final PlaybackSnapshot source;
    public final int reason;
    public TimelineChangeEvent(PlaybackSnapshot source, int reason) {
        this.source = source;
        this.reason = reason;
    }

    @Override
    public void invoke(Object obj) {
        final androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
        listener.onTimelineChanged(source.timeline, reason);
    }
}
