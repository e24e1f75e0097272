/*
 * Builds type 5 messages that carry a location address as encoded text. The private constructor is
 * reachable only through FACTORY, which turns an Address variant into the text to send or decides
 * to send nothing. The encoded bytes fix both the body and its length.
 */
package app.protocol.message;

import address.Address;

import kotlin.NoWhenBranchMatchedException;

import packet.PacketBuffer;
import packet.StringBytesEncoder;

public final class LocationAddressMessage implements Message {
    /**
     * The single factory instance; Factory's constructor is private.
     */
    public static final Factory FACTORY = new Factory();
    private final short type;
    private final String address;
    private final byte[] payload;
    private final short length;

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
        return "LocationAddress('" + address + "')";
    }

    private LocationAddressMessage(String address) {
        super();
        this.address = address;
        this.payload = StringBytesEncoder.encode(address);
        this.type = 5;
        this.length = (short) payload.length;
    }

    public static final class Factory {
        private Factory() {
        }

        // Returns null when there is no address to send
        public LocationAddressMessage createMessage(Address address) {
            String text;

            // Text carries its own string; AtSymbol sends "@", Empty sends an empty string with a
            // zero-length body, None produces no message, and any other variant throws
            // NoWhenBranchMatchedException.
            if (address instanceof Address.Text) {
                text = ((Address.Text) address).getValue();
            } else {
                // A null address fails the instanceof test and throws NullPointerException here.
                if (address.equals(Address.AtSymbol.INSTANCE)) {
                    text = "@";
                } else {
                    if (!address.equals(Address.Empty.INSTANCE)) {
                        if (address.equals(Address.None.INSTANCE)) {
                            return null;
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    }

                    // Reached only for Empty, which falls through the inner check.
                    text = "";
                }
            }

            return new LocationAddressMessage(text);
        }
    }

}
