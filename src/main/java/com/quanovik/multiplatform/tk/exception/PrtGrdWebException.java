/*
 * Abstract base for web failures, carrying a message plus a cause that subclasses may pass as
 * null.
 */
package com.quanovik.multiplatform.tk.exception;

public abstract class PrtGrdWebException extends Exception {
    public PrtGrdWebException(String message, Exception e) {
        super(message, e);
    }
}
