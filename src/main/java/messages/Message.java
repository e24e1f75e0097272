/*
 * Immutable holder of one UiText. The text becomes a string only where it is shown, so no Context
 * is needed here.
 */
package messages;

import app.text.UiText;

/**
 * A message shown to the user, such as the error of a scanned configuration; its text is resolved
 * where it is shown.
 */
public final class Message {
    private final UiText text;

    public Message(UiText text) {
        this.text = text;
    }

    public UiText getText() {
        return text;
    }
}
