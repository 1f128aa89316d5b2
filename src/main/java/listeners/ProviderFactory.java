/*
 * Supplies an object on demand for a lazily created dependency. Kind 0 builds a new RateController
 * from the rate components' helper and configuration. Any other kind defers to ComponentSource.
 */
package listeners;

import components.ComponentSource;

import config.Configuration;

import functions.Function0;

public final class ProviderFactory implements Function0 {
    public final int kind;
    public final Object source;
    public ProviderFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // A new controller is created on every invoke call; this factory does not
                    // cache it.
                    RateComponents rateComponents = (RateComponents) this.source;
                    Configuration configuration = rateComponents.configuration;
                    com.telriro.premiumhelper.c_2 companion = rateComponents.premiumHelper;
                    return new RateController(companion, configuration);
                }
            default:
                return ComponentSource.provide((ComponentSource) this.source);
        }
    }
}
