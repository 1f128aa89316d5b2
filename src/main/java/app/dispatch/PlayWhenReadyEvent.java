/*
 * Notifies a player listener of a play-when-ready change, pairing the fixed reason with the
 * snapshot's playWhenReady value as read when each listener is invoked.
 */
package app.dispatch;

import util.ListenerSet;

public final class PlayWhenReadyEvent implements ListenerSet.Event {
    public final PlaybackSnapshot source;
    public final int reason;
    public PlayWhenReadyEvent(PlaybackSnapshot source, int reason) {
        this.source = source;
        this.reason = reason;
    }

    @Override
    public void invoke(Object obj) {
        final androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
        listener.onPlayWhenReadyChanged(source.playWhenReady, reason);
    }
}
