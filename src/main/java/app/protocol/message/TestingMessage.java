/*
 * A single bodiless message of type 8, whose header alone makes a 6-byte total.
 */
package app.protocol.message;

import packet.PacketBuffer;

public final class TestingMessage implements Message {
    private static final short LENGTH;
    public static final TestingMessage INSTANCE;
    private static final short TYPE;

    static {
        // INSTANCE is built between the two assignments; its constructor reads no fields and
        // getType reads TYPE on each call, so it still returns 8.
        LENGTH = 0;
        INSTANCE = new TestingMessage();
        TYPE = 8;
    }

    @Override
    public short getType() {
        return TYPE;
    }

    @Override
    public void write(PacketBuffer buffer) {
        MessageHelpers.writeMessage(this, buffer);
    }

    @Override
    public short getLength() {
        return LENGTH;
    }

    @Override
    public short getTotalLength() {
        return MessageHelpers.computeTotalLength(this);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
    }

    @Override
    public String toString() {
        return "TestingMsg";
    }

    private TestingMessage() {
    }
}
