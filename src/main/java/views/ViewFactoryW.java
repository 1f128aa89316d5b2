/*
 * Supplies the view pool with new PooledViewW instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewW;

public final class ViewFactoryW implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryW(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewW(this.host.context);
    }
}
