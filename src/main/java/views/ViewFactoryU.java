/*
 * Supplies the view pool with new PooledViewU instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewU;

public final class ViewFactoryU implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryU(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewU(this.host.context);
    }
}
