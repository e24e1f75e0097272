/*
 * Web exception that wraps a caller-supplied message together with the underlying cause.
 */
package com.quanovik.multiplatform.tk.exception;

public final class CreateCipherException extends PrtGrdWebException {
    public CreateCipherException(String message, Exception e) {
        super(message, e);
    }
}
