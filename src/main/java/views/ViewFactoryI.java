/*
 * Supplies the view pool with new PooledViewI instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewI;

public final class ViewFactoryI implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryI(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewI(this.host.context);
    }
}
