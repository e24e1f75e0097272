/*
 * Sends the app name, app version and OS version as one message of type 10, joined with '|' and
 * encoded once in the constructor.
 */
package app.protocol.message;

import packet.PacketBuffer;
import packet.StringBytesEncoder;

public final class InfoMessage implements Message {
    private final short type;
    private final String appName;
    private final String appVersion;
    private final String osVersion;
    private final String info;
    private final byte[] payload;
    private final short length;

    public InfoMessage(String appName, String appVersion, String osVersion) {
        super();
        this.appName = appName;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        String infoName = appName + "|" + appVersion + "|" + osVersion;
        this.info = infoName;
        // The body is encoded here once so getLength and writeBody work from the same bytes.
        this.payload = StringBytesEncoder.encode(info);
        this.type = 10;
        // The length counts encoded bytes, not characters, and the cast to short keeps only the
        // low 16 bits of a longer payload.
        this.length = (short) payload.length;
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
        buffer.putBytes(payload);
    }

    @Override
    public String toString() {
        return "Info('" + info + "')";
    }
}
