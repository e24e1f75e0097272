/*
 * Sends one accuracy value as message type 4, whose body is a single int fixed at construction.
 */
package app.protocol.message;

import packet.PacketBuffer;

public final class LocationAccuracyMessage implements Message {
    private final short type;
    private final int accuracy;
    private final short length;

    public LocationAccuracyMessage(int accuracy) {
        super();
        this.accuracy = accuracy;
        this.type = 4;
        // Fixed at 4 bytes for the int body, so getTotalLength returns 10.
        this.length = 4;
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
        // The int goes out unchanged; toString shows the same number.
        buffer.putInt(accuracy);
    }

    @Override
    public String toString() {
        return "LocationAccuracy(" + accuracy + ")";
    }
}
