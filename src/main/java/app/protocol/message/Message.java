/*
 * Defines what a protocol message exposes and its framing: a 6-byte header of total length and
 * type, then the body.
 */
package app.protocol.message;

import packet.PacketBuffer;

public interface Message {
    short getType();

    void write(PacketBuffer buffer);

    short getLength();

    short getTotalLength();

    void writeBody(PacketBuffer buffer);

    abstract class MessageHelpers {
        // Body length plus the 6-byte header written by writeMessage
        public static short computeTotalLength(Message message) {
            // Narrowed to short, so it is exact only while the body length is at most 32761.
            return (short)(message.getLength() + 6);
        }

        public static void writeMessage(Message message, PacketBuffer buffer) {
            buffer.putInt(message.getTotalLength());
            buffer.putShort(message.getType());
            message.writeBody(buffer);
        }
    }

}
