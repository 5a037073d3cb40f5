/*
 * Concrete policy that adds nothing beyond passing its id to the base class.
 */
package app.config.maa;

import app.config.OptimizationPolicy;

public final class MaaPolicy extends OptimizationPolicy {
    public MaaPolicy(int id) {
        super(id);
    }
}
