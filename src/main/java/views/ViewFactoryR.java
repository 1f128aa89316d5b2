/*
 * Supplies the view pool with new PooledViewR instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewR;

public final class ViewFactoryR implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryR(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewR(this.host.context);
    }
}
