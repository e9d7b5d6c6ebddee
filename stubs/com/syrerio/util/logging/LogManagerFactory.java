// Stand-in for the pf logging factory (com.syrerio.util.logging), written from our callers; no part of the product.
package com.syrerio.util.logging;

import com.ibm.logging.ILogger;
import com.ibm.logging.ILoggerCfg;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Hands out loggers that write to standard error. Trace is off unless the system
 * property pf.trace is true; message loggers always write.
 */
public class LogManagerFactory {

    public static ILogger getTraceLogger(String name) {
        return new Logger(name, false);
    }

    /** A logger of this stand-in; messages always written, the rest only when tracing. */
    public static class Logger implements ILogger, ILoggerCfg {
        private final String name_;
        private final boolean messages_;
        private String client_;

        public Logger(String name, boolean messages) {
            name_ = name;
            messages_ = messages;
        }

        public boolean isLogging() {
            return messages_ || Boolean.getBoolean("pf.trace");
        }

        public void setClient(String client) {
            client_ = client;
        }

        private void write(String kind, Object obj, String method, String text) {
            if (isLogging())
                System.err.println("[" + name_ + (client_ == null ? "" : " " + client_) + "] " + kind + " " + obj + " " + method + (text == null ? "" : " " + text));
        }

        private static String join(Object[] parms) {
            return parms == null ? "" : java.util.Arrays.asList(parms).toString();
        }

        public void entry(long type, Object obj, String method) { write("ENTRY", obj, method, null); }
        public void entry(long type, Object obj, String method, Object parm1) { write("ENTRY", obj, method, String.valueOf(parm1)); }
        public void entry(long type, Object obj, String method, Object parm1, Object parm2) { write("ENTRY", obj, method, parm1 + " " + parm2); }
        public void entry(long type, Object obj, String method, Object[] parms) { write("ENTRY", obj, method, join(parms)); }
        public void exit(long type, Object obj, String method) { write("EXIT", obj, method, null); }
        public void exit(long type, Object obj, String method, Object retValue) { write("EXIT", obj, method, String.valueOf(retValue)); }
        public void exit(long type, Object obj, String method, boolean retValue) { write("EXIT", obj, method, String.valueOf(retValue)); }
        public void exit(long type, Object obj, String method, int retValue) { write("EXIT", obj, method, String.valueOf(retValue)); }
        public void exception(long type, Object obj, String method, Throwable throwable) { write("EXCEPTION", obj, method, String.valueOf(throwable)); }
        public void text(long type, Object obj, String method, String text) { write("TEXT", obj, method, text); }
        public void text(long type, Object obj, String method, String text, Object parm1) { write("TEXT", obj, method, MessageFormat.format(text, new Object[] {parm1})); }
        public void text(long type, Object obj, String method, String text, Object parm1, Object parm2) { write("TEXT", obj, method, MessageFormat.format(text, new Object[] {parm1, parm2})); }
        public void msg(long type, Object obj, String method, String key, String bundleName, Object parm1) { msg(type, obj, method, key, bundleName, new Object[] {parm1}); }

        public void msg(long type, Object obj, String method, String key, String bundleName, Object[] parms) {
            String text;
            try {
                text = MessageFormat.format(ResourceBundle.getBundle(bundleName).getString(key), parms);
            } catch (RuntimeException ex) {
                text = key + " " + join(parms);
            }
            write("MSG", obj, method, text);
        }
    }
}
