/*
 * Client request failure with a fixed message about a forced connection limit.
 */
package com.quanovik.multiplatform.tk.exception;

public final class ConnectLimitForceException extends PrtGrdHttpClientRequestException {
    public ConnectLimitForceException() {
        super("Принудительный лимит коннекта");
    }
}
