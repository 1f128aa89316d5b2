/*
 * Supplies the view pool with new PooledViewL instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewL;

public final class ViewFactoryL implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryL(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewL(this.host.context);
    }
}
