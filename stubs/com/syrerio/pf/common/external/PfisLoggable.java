// Stand-in for the pf framework (com.syrerio.pf.common.external), written from our callers; no part of the product.
package com.syrerio.pf.common.external;

import com.ibm.logging.ILogger;

public class PfisLoggable {
    /** Every record type is logged while the logger logs. */
    public static boolean isLoggable(ILogger logger, long type) {
        return logger.isLogging();
    }
}
