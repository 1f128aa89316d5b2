/*
 * Supplies the view pool with new PooledViewV instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewV;

public final class ViewFactoryV implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryV(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewV(this.host.context);
    }
}
