/*
 * Supplies the view pool with new PooledViewM instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewM;

public final class ViewFactoryM implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryM(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewM(this.host.context);
    }
}
