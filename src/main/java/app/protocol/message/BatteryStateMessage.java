/*
 * Encodes a battery report as message type 6: level, voltage and temperature as one byte each,
 * plus a zero byte only when not charging.
 */
package app.protocol.message;

import packet.PacketBuffer;

public final class BatteryStateMessage implements Message {
    private final short type;
    private final int level;
    private final int voltage;
    private final int temperature;
    private final boolean charging;
    private final short length;

    public BatteryStateMessage(int level, int voltage, int temperature, boolean charging) {
        super();
        this.level = level;
        this.voltage = voltage;
        this.temperature = temperature;
        this.charging = charging;
        this.type = 6;
        // The length follows that body: 3 bytes while charging, 4 otherwise, so the total with the
        // header is 9 or 10.
        this.length = (short)(charging ? 3 : 4);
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
        // Each int is narrowed to its low 8 bits, e.g. a voltage of 300 is written as 44.
        buffer.putByte((byte)level).putByte((byte)voltage).putByte((byte)temperature);

        if (!charging) {
            buffer.putByte((byte)0);
        }
    }

    @Override
    public String toString() {
        return "StateBattery(" + level + " [" + voltage + ":" + temperature + "])";
    }
}
