/*
 * Client request failure built with a null message, identified only by its type.
 */
package com.quanovik.multiplatform.tk.exception;

public final class HttpClientCloseException extends PrtGrdHttpClientRequestException {
    public HttpClientCloseException() {
        super(null);
    }
}
