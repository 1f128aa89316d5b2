/*
 * Supplies the view pool with new PooledViewP instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewP;

public final class ViewFactoryP implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryP(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewP(this.host.context);
    }
}
