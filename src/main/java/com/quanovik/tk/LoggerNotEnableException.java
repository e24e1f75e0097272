/*
 * Checked exception that carries only a message, with no cause or extra state.
 */
package com.quanovik.tk;

public final class LoggerNotEnableException extends Exception {
    public LoggerNotEnableException(String msg) {
        super(msg);
    }
}
