/*
 * Client request failure passing a null message, distinguished only by its type.
 */
package com.quanovik.multiplatform.tk.exception;

public final class UnresolvedDnsAddressException  extends PrtGrdHttpClientRequestException {
    public UnresolvedDnsAddressException() {
        super(null);
    }
}
