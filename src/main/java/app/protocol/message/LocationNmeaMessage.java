/*
 * Turns a location fix into a GPRMC NMEA sentence and sends it as message type 1. The constructor
 * builds the sentence once, encodes it and takes the encoded byte count as the body length.
 * buildSentence formats time, coordinates, speed, bearing and date, then appends the checksum,
 * with formatCoordinate rendering each coordinate.
 */
package app.protocol.message;

import datetime.TimeOfDay;
import datetime.Timestamp;

import app.driver.NumberFormats;

import kotlin.jvm.functions.Function1;

import location.LocationFix;

import packet.PacketBuffer;
import packet.StringBytesEncoder;

import kotlin.text.StringsKt;

public final class LocationNmeaMessage implements Message {
    private final short type;
    private final String sentence;
    private final byte[] payload;
    private final short length;

    public LocationNmeaMessage(LocationFix location) {
        super();
        this.sentence = buildSentence(location);
        this.payload = StringBytesEncoder.encode(this.sentence);
        this.type = 1;
        this.length = (short) this.payload.length;
    }

    // Builds a GPRMC sentence with its XOR checksum
    private String buildSentence(LocationFix location) {
        double dateTime = Timestamp.Companion.fromUnixMillis(location.getTime());
        // Time of day comes from the converted timestamp; the fraction after the seconds is the
        // last three digits of the raw millis, e.g. millis ending in 045 give ".045".
        double time = Timestamp.getTime(dateTime);

        // Latitude pads degrees to 2 digits and longitude to 3; a positive value gives N or E, a
        // negative one S or W.
        String latitude = formatCoordinate(location.getLatitude(), 2, isNorth -> isNorth ? "N" : "S");
        String longitude = formatCoordinate(location.getLongitude(), 3, isEast -> isEast ? "E" : "W");

        // Speed is converted from m/s to knots
        String body = "GPRMC," + NumberFormats.padInt(TimeOfDay.getHours(time), 2) +
                NumberFormats.padInt(TimeOfDay.getMinutes(time), 2) +
                NumberFormats.padInt(TimeOfDay.getSeconds(time), 2) +
                "." + StringsKt.takeLast(String.valueOf(location.getTime()), 3) +
                ",A," + latitude + "," + longitude + "," +
                NumberFormats.roundDecimal(1.94384F * location.getSpeed(), 1) +
                "," + NumberFormats.roundDecimal(location.getBearing(), 1) +
                "," + NumberFormats.padInt(Timestamp.getDayOfMonth(dateTime), 2) +
                NumberFormats.padInt(Timestamp.getMonth(dateTime), 2) +
                StringsKt.takeLast(String.valueOf(Timestamp.getYear(dateTime)), 2) +
                ",,,";

        // The body then carries speed, where 10 m/s becomes 19.4384 knots before roundDecimal with
        // 1, then bearing, day, month and the last two digits of the year. The checksum covers
        // every character between '$' and '*'.
        int bodyLength = body.length();
        byte checksum = 0;

        for (int i = 0; i < bodyLength; i++) {
            checksum ^= (byte) body.charAt(i);
        }

        // Hex digits come out lowercase; a single digit gets a leading zero at the return, e.g.
        // checksum 10 gives "0a".
        String checksumHex = Integer.toString(checksum, 16);

        return "$" + body + '*' + (checksumHex.length() == 1 ? ("0" + checksumHex) : checksumHex);
    }

    private static String formatCoordinate(final double coord, final int displayPad, Function1<Boolean, String> lettersFunction) {
        StringBuilder buf = new StringBuilder();
        if (coord == 0) {
            buf.append(NumberFormats.padInt(0, displayPad));
            buf.append("00.0");
        } else {
            // Degrees are the floor of the absolute value and the remainder times 60 gives
            // minutes, e.g. -33.5 with pad 2 gives "33", then 30.0 passed through roundDecimal and
            // formatDecimal, then ",S".
            double absolute = Math.abs(coord);
            int degrees = (int)Math.floor(absolute);
            buf.append(NumberFormats.padInt(degrees, displayPad));
            buf.append(NumberFormats.formatDecimal(NumberFormats.roundDecimal((absolute - degrees) * 60, 6), 2));
            buf.append(",");
            buf.append(lettersFunction.invoke(coord > 0));
        }

        return buf.toString();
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
        return "LocationNmea('" + sentence + "')";
    }
}
