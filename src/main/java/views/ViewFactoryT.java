/*
 * Supplies the view pool with new PooledViewT instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewT;

public final class ViewFactoryT implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryT(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewT(this.host.context);
    }
}
