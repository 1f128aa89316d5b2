/*
 * Supplies the view pool with new PooledViewO instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewO;

public final class ViewFactoryO implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryO(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewO(this.host.context);
    }
}
