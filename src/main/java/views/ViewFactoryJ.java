/*
 * Supplies the view pool with new PooledViewJ instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewJ;

public final class ViewFactoryJ implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryJ(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewJ(this.host.context);
    }
}
