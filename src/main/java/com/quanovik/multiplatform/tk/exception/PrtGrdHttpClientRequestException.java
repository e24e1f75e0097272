/*
 * Abstract base for client request failures; subclasses supply a message only, never a cause.
 */
package com.quanovik.multiplatform.tk.exception;

public abstract class PrtGrdHttpClientRequestException extends Exception {
    public PrtGrdHttpClientRequestException(String message) {
        super(message);
    }
}
