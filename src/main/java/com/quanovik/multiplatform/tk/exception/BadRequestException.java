/*
 * Client request failure whose fixed Russian message embeds the supplied numeric code.
 */
package com.quanovik.multiplatform.tk.exception;

public final class BadRequestException extends PrtGrdHttpClientRequestException {
    public BadRequestException(int code) {
        super("Некорректный запрос (Код "+code+")");
    }
}
