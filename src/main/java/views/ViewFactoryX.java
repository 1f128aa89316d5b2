/*
 * Supplies the view pool with new PooledViewX instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewX;

public final class ViewFactoryX implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryX(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewX(this.host.context);
    }
}
