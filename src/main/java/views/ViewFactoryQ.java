/*
 * Supplies the view pool with new PooledViewQ instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewQ;

public final class ViewFactoryQ implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryQ(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewQ(this.host.context);
    }
}
