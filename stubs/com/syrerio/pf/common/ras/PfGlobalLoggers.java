// Stand-in for the pf framework (com.syrerio.pf.common.ras), written from our callers; no part of the product.
package com.syrerio.pf.common.ras;

import com.ibm.logging.ILogger;
import com.syrerio.util.logging.LogManagerFactory;

public class PfGlobalLoggers {
    private static final ILogger MSG_LOGGER = new LogManagerFactory.Logger("PfGlobalMsgLogger", true);

    public static ILogger getPfGlobalMsgLogger() {
        return MSG_LOGGER;
    }
}
