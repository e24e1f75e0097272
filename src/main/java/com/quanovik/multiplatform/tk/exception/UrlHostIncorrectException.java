/*
 * Checked exception outside both bases, with a fixed message that the server address is invalid.
 */
package com.quanovik.multiplatform.tk.exception;

public final class UrlHostIncorrectException  extends Exception {
    public UrlHostIncorrectException() {
        super("Адрес сервера некорректен");
    }
}
