/*
 * Supplies the view pool with new PooledViewK instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewK;

public final class ViewFactoryK implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryK(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewK(this.host.context);
    }
}
