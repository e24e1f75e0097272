/*
 * Singleton outgoing body with no content; it reports a content length of zero and prints as
 * EmptyContent. The private constructor keeps INSTANCE the only object.
 */
package app.concurrent;

import io.ktor.http.content.OutgoingContent;

public final class EmptyContent extends OutgoingContent.NoContent {

    private static final long contentLength;
    public static final EmptyContent INSTANCE;

    static {
        INSTANCE = new EmptyContent();
        contentLength = 0L;
    }

    private EmptyContent() {
        super();
    }

    @Override
    public Long getContentLength() {
        return contentLength;
    }

    @Override
    public String toString() {
        return "EmptyContent";
    }
}
