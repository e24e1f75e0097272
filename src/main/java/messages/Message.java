package messages;

/**
 * A message shown to the user, such as the error of a scanned configuration.
 */
public final class Message {
    private final CharSequence text;

    public Message(CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }
}
