/*
 * Watches system settings changes and turns the music stream volume into a level from 0 to 1. When
 * that level changes, the observer stores it in the shared state and pushes it to the web view of
 * every registered ad session through the JavaScript bridge. The last level sent is cached in the
 * volume field.
 */
package volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.webkit.WebView;

import adsession.AdSession;

import measurement.DownloadDialog;
import measurement.JsBridge;
import measurement.SessionRegistry;

import publisher.SessionPublisher;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {
    public final Context context;
    public final AudioManager audioManager;
    public final VolumeCalculator owner;
    public final DownloadDialog state;
    /**
     * Starts at 0.0, so a device at zero volume sends nothing until the level first rises.
     */
    public float volume;

    public VolumeObserver(Handler handler, Context context, VolumeCalculator owner, DownloadDialog state) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.owner = owner;
        this.state = state;
    }

    /**
     * Divides the current music volume by its maximum. For example, 7 of 15 gives about 0.467. A
     * zero maximum or zero current volume returns 0 without dividing, and any ratio above 1 is
     * capped at 1.
     */
    public final float getVolumeLevel() {
        AudioManager audio = this.audioManager;
        int current = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max > 0 && current > 0) {
            float level = (float) current / max;
            if (level > 1.0F) {
                return 1.0F;
            }
            return level;
        }
        return 0.0F;
    }

    /**
     * Writes the cached level into the shared state and falls back to the registry singleton when
     * none is set. It then calls setDeviceVolume with the level and the session id in each
     * session's web view, iterating over a read-only view of the sessions.
     */
    public final void notifyWebViews() {
        float volume = this.volume;
        DownloadDialog state = this.state;
        state.deviceVolume = volume;
        if (state.registry == null) {
            state.registry = SessionRegistry.instance;
        }
        Collection collection = state.registry.sessions;
        Collection sessions = Collections.unmodifiableCollection(collection);
        Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            SessionPublisher publisher = ((AdSession) iterator.next()).publisher;
            WebView view = publisher.getWebView();
            String sessionId = publisher.sessionId;
            JsBridge.instance.callMethod(view, "setDeviceVolume", new Object[]{volume, sessionId});
        }
    }

    /**
     * The level is read fresh on every change, but the web views are notified only when it differs
     * exactly from the last value sent, so setting changes that leave the music volume alone send
     * nothing.
     */
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float level = getVolumeLevel();
        if (level != volume) {
            volume = level;
            notifyWebViews();
        }
    }
}
