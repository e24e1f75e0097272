package app.calvotro;

import J8.l_2;

import packet.PacketBuffer;

import U8.a_2;
import U8.c_2;
import U8.d_2;

/**
 * Читает из буфера таймаут в секундах
 */
final class SecondsReader implements l_2 {

    public final static SecondsReader INSTANCE = new SecondsReader();

    private SecondsReader() {
    }

    @Override
    public Object J(Object buffer) {
        // The timeout arrives as a two-byte short counted in seconds.
        final var seconds = ((PacketBuffer) buffer).readShort();
        return a_2.m(c_2.s(seconds, d_2.SECONDS));
    }

}
