/*
 * Supplies the view pool with new PooledViewN instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewN;

public final class ViewFactoryN implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryN(ViewCreator host) {
        this.host = host;
    }

    @Override
    public final View createView() {
        return new PooledViewN(this.host.context);
    }
}
