/*
 * Client request failure whose message text is left blank; its type identifies it.
 */
package com.quanovik.multiplatform.tk.exception;

public final class RequestServerTimeoutException extends PrtGrdHttpClientRequestException {
    public RequestServerTimeoutException() {
        super("");
    }
}
