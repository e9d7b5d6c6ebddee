// Stand-in for the pf shared console layer (com.syrerio.pf.sc), written from our callers; no part of the product.
package com.syrerio.pf.sc.external;

/**
 * A viewer whose selection is told to listeners (the navigator that loaded it is one). With
 * dynamic selection each selection is told as it is made.
 */
public interface IScSelectionSource {
    void addSelectionListener(IScSelectionListener listener);
    boolean isDynamicSelectionEnabled();
    void setDynamicSelectionEnabled(boolean enable);
}
