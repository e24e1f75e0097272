/*
 * Reads a 16-bit count of seconds from a PacketBuffer and returns it as a Kotlin Duration. It is
 * used as the function passed to PacketBuffer.readUsing.
 */
package app.calvotro;

import kotlin.jvm.functions.Function1;

import packet.PacketBuffer;

import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/**
 * Читает из буфера таймаут в секундах
 */
final class SecondsReader implements Function1 {

    public final static SecondsReader INSTANCE = new SecondsReader();

    private SecondsReader() {
    }

    /**
     * The argument must be a PacketBuffer; any other type fails the cast with ClassCastException.
     */
    @Override
    public Object invoke(Object buffer) {
        final var seconds = ((PacketBuffer) buffer).readShort();
        return Duration.m(DurationKt.toDuration(seconds, DurationUnit.SECONDS));
    }

}
