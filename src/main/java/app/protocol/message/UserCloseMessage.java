/*
 * Sends a close request as message type 9, whose one-byte body is the reason's code.
 */
package app.protocol.message;

import packet.PacketBuffer;

import connection.CloseReason;

public final class UserCloseMessage implements Message {
    private final short type;
    private final CloseReason reason;
    private final short length;

    public UserCloseMessage(CloseReason reason) {
        super();
        this.reason = reason;
        this.type = 9;
        // The body is always one byte, so the total is 7.
        this.length = 1;
    }

    @Override
    public short getType() {
        return type;
    }

    @Override
    public void write(PacketBuffer buffer) {
        MessageHelpers.writeMessage(this, buffer);
    }

    @Override
    public short getLength() {
        return length;
    }

    @Override
    public short getTotalLength() {
        return MessageHelpers.computeTotalLength(this);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        // The reason is dereferenced only here, so a null reason passes the constructor and throws
        // NullPointerException at write time.
        buffer.putByte(reason.getCode());
    }

    @Override
    public String toString() {
        return "UserClose(" + reason + ")";
    }
}
