// Stand-in for IBM's logging (com.ibm.logging), written from our callers; no part of the product.
package com.ibm.logging;

public interface ILogger {
    boolean isLogging();
    void entry(long type, Object obj, String method);
    void entry(long type, Object obj, String method, Object parm1);
    void entry(long type, Object obj, String method, Object parm1, Object parm2);
    void entry(long type, Object obj, String method, Object[] parms);
    void exit(long type, Object obj, String method);
    void exit(long type, Object obj, String method, Object retValue);
    void exit(long type, Object obj, String method, boolean retValue);
    void exit(long type, Object obj, String method, int retValue);
    void exception(long type, Object obj, String method, Throwable throwable);
    void text(long type, Object obj, String method, String text);
    void text(long type, Object obj, String method, String text, Object parm1);
    void text(long type, Object obj, String method, String text, Object parm1, Object parm2);
    void msg(long type, Object obj, String method, String key, String bundleName, Object parm1);
    void msg(long type, Object obj, String method, String key, String bundleName, Object[] parms);
}
