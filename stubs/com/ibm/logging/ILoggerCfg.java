// Stand-in for IBM's logging (com.ibm.logging), written from our callers; no part of the product.
package com.ibm.logging;

public interface ILoggerCfg {
    void setClient(String client);
}
