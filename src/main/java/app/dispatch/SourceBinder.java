/*
 * Uses source as a native ad in apply and as a PlaybackSnapshot in invoke, so only the call that
 * matches the real type of source works. Invoke computes isPlaying as each listener runs and
 * passes it to onIsPlayingChanged.
 */
package app.dispatch;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import org.json.JSONArray;

import function.Function;
import util.ListenerSet;

public final class SourceBinder implements ListenerSet.Event, Function {
    public final Object source;
    public SourceBinder(Object source) {
        this.source = source;
    }

    @Override
    public Object apply(Object obj) {
        return AppLovinNativeAdImpl.x((AppLovinNativeAdImpl) source, (JSONArray) obj);
    }

    @Override
    public void invoke(Object obj) {
        final androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
        final PlaybackSnapshot source = (PlaybackSnapshot)this.source;
        listener.onIsPlayingChanged(source.isPlaying());
    }
}
