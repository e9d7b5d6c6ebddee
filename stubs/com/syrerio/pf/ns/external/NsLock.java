// Stand-in for the pf navigation service (com.syrerio.pf.ns), written from our callers; no part of the product.
package com.syrerio.pf.ns.external;

import java.util.concurrent.locks.ReentrantLock;

/** The lock of a view model: the navigation service holds it while the mapper updates the model. */
public class NsLock extends ReentrantLock implements INsLock {
}
