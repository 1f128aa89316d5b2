/*
 * Supplies the view pool with new PooledViewS instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewS;

public final class ViewFactoryS implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryS(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewS(this.host.context);
    }
}
