/*
 * Supplies the view pool with new PooledViewH instances, each built from the context held by the
 * shared ViewCreator.
 */
package views;

import android.view.View;

import viewpool.ViewFactory;

import widgets.PooledViewH;

public final class ViewFactoryH implements ViewFactory {

    public final ViewCreator host;

    public ViewFactoryH(ViewCreator host) {
        this.host = host;
    }
    
    @Override
    public final View createView() {
        return new PooledViewH(this.host.context);
    }
}
