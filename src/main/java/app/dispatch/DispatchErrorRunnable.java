/*
 * Stores up to three untyped arguments and dispatches one of two calls when run. Kind 0 reports a
 * session error with an Integer and a MediaPeriodId taken from a Pair, plus the held Exception.
 * Any other kind passes a String and a Runnable to a static helper. Arguments are cast only in
 * run, so a mismatch surfaces there, on whichever thread runs it.
 */
package app.dispatch;

import android.util.Pair;

import com.applovin.impl.s3_2;

import source.MediaSource;

// Deferred call; kind picks which target runs.
public final class DispatchErrorRunnable implements Runnable {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public DispatchErrorRunnable(Object arg0, Object arg1, Object arg2, int kind) {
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
                final Exception error = (Exception) arg2;
                owner.outer.eventListener.onSessionError((Integer) p.first, (MediaSource.MediaPeriodId) p.second, error);
                break;
            }
            default: {
                s3_2.d((s3_2) arg0, (String) arg1, (Runnable) arg2);
                break;
            }
        }
    }
}
