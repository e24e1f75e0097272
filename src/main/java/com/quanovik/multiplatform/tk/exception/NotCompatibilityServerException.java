/*
 * Causeless web exception whose fixed message says the app doesn't support the server.
 */
package com.quanovik.multiplatform.tk.exception;

public final class NotCompatibilityServerException extends PrtGrdWebException {
    public NotCompatibilityServerException() {
        super("Приложение не поддерживает работу с сервером", null);
    }
}
