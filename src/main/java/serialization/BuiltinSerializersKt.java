/*
 * Gives Java code kotlinx.serialization serializers for primitives, unsigned types, primitive
 * arrays, Unit, Nothing, Duration, lists, maps and nullable values. Most methods return a shared
 * INSTANCE singleton, so repeated calls give the same object. listSerializer and mapSerializer
 * build a new serializer around the ones passed in. nullableSerializer wraps only when needed. The
 * return type is the raw KSerializer, so the caller must match it to the value type.
 */
package serialization;

import kotlin.jvm.internal.ShortCompanionObject;
import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.internal.ULongSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.UShortArraySerializer;
import kotlinx.serialization.internal.UShortSerializer;
import kotlinx.serialization.internal.UnitSerializer;
import kotlinx.serialization.internal.IntArraySerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LongArraySerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.NothingSerializer;
import kotlinx.serialization.internal.NullableSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanArraySerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.ByteSerializer;
import kotlinx.serialization.internal.ShortArraySerializer;
import kotlinx.serialization.internal.CharArraySerializer;
import kotlinx.serialization.internal.ShortSerializer;
import kotlinx.serialization.internal.CharSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.UByteArraySerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.UByteSerializer;
import kotlinx.serialization.internal.UIntArraySerializer;
import kotlinx.serialization.internal.UIntSerializer;
import kotlinx.serialization.internal.ULongArraySerializer;

import kotlin.UShort;
import kotlin.Unit;
import kotlin.UByte;
import kotlin.UInt;
import kotlin.ULong;

/**
 * Static accessors that return serializer objects of type KSerializer. The companion and unit parameters
 * are not read; they only select the overload.
 */
public abstract class BuiltinSerializersKt
{

    /**
     * From Java, pass UByte.Companion; the argument is not read and only selects the serializer
     * for unsigned bytes.
     */
    public static final KSerializer uByteSerializer(UByte.Companion companion) {
        return UByteSerializer.INSTANCE;
    }

    public static final KSerializer uIntSerializer(UInt.Companion companion) {
        return UIntSerializer.INSTANCE;
    }

    public static final KSerializer uLongSerializer(ULong.Companion companion) {
        return ULongSerializer.INSTANCE;
    }

    public static final KSerializer uShortSerializer(UShort.Companion companion) {
        return UShortSerializer.INSTANCE;
    }

    /**
     * UnitSerializer treats Unit as an object with no fields.
     */
    public static final KSerializer unitSerializer(Unit unit) {
        return UnitSerializer.INSTANCE;
    }

    /**
     * These array serializers handle primitive arrays such as BooleanArray, which is boolean[] in
     * Java, not lists of boxed values.
     */
    public static final KSerializer booleanArraySerializer() {
        return BooleanArraySerializer.INSTANCE;
    }

    public static final KSerializer byteArraySerializer() {
        return ByteArraySerializer.INSTANCE;
    }

    public static final KSerializer charArraySerializer() {
        return CharArraySerializer.INSTANCE;
    }

    public static final KSerializer doubleArraySerializer() {
        return kotlinx.serialization.internal.DoubleArraySerializer.INSTANCE;
    }

    public static final KSerializer floatArraySerializer() {
        return kotlinx.serialization.internal.FloatArraySerializer.INSTANCE;
    }

    public static final KSerializer intArraySerializer() {
        return IntArraySerializer.INSTANCE;
    }

    /**
     * Returns a new serializer on each call; decoding produces an ArrayList whose elements go
     * through elementSerializer.
     */
    public static final KSerializer listSerializer(KSerializer elementSerializer) {
        return new ArrayListSerializer(elementSerializer);
    }

    public static final KSerializer longArraySerializer() {
        return LongArraySerializer.INSTANCE;
    }

    /**
     * Decoding yields a LinkedHashMap, so the entry order of the input is kept.
     */
    public static final KSerializer mapSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        return new LinkedHashMapSerializer(keySerializer, valueSerializer);
    }

    /**
     * Nothing has no values, so NothingSerializer throws when asked to encode or decode.
     */
    public static final KSerializer nothingSerializer() {
        return NothingSerializer.INSTANCE;
    }

    public static final KSerializer shortArraySerializer() {
        return ShortArraySerializer.INSTANCE;
    }

    /**
     * For unsigned arrays such as UByteArray, not arrays of boxed UByte values.
     */
    public static final KSerializer uByteArraySerializer() {
        return UByteArraySerializer.INSTANCE;
    }

    public static final KSerializer uIntArraySerializer() {
        return UIntArraySerializer.INSTANCE;
    }

    public static final KSerializer uLongArraySerializer() {
        return ULongArraySerializer.INSTANCE;
    }

    public static final KSerializer uShortArraySerializer() {
        return UShortArraySerializer.INSTANCE;
    }

    // Wraps the serializer unless its descriptor already accepts null.
    public static final KSerializer nullableSerializer(KSerializer serializer) {
        // For example, the String serializer is not nullable, so it is wrapped; passing that
        // wrapped result in again returns it unchanged, since its descriptor is now nullable.
        return !serializer.getDescriptor().isNullable() ? new NullableSerializer(serializer) : serializer;
    }

    public static final KSerializer booleanSerializer(BooleanCompanionObject companion) {
        return BooleanSerializer.INSTANCE;
    }

    public static final KSerializer byteSerializer(kotlin.jvm.internal.ByteCompanionObject companion) {
        return ByteSerializer.INSTANCE;
    }

    public static final KSerializer charSerializer(kotlin.jvm.internal.CharCompanionObject companion) {
        return CharSerializer.INSTANCE;
    }

    public static final KSerializer doubleSerializer(DoubleCompanionObject companion) {
        return DoubleSerializer.INSTANCE;
    }

    public static final KSerializer floatSerializer(FloatCompanionObject companion) {
        return FloatSerializer.INSTANCE;
    }

    /**
     * From Java, pass IntCompanionObject.INSTANCE; it stands for Int's companion and is not read.
     */
    public static final KSerializer intSerializer(IntCompanionObject companion) {
        return IntSerializer.INSTANCE;
    }

    public static final KSerializer longSerializer(LongCompanionObject companion) {
        return LongSerializer.INSTANCE;
    }

    public static final KSerializer shortSerializer(ShortCompanionObject companion) {
        return ShortSerializer.INSTANCE;
    }

    /**
     * From Java, pass StringCompanionObject.INSTANCE; only the type of the argument matters.
     */
    public static final KSerializer stringSerializer(kotlin.jvm.internal.StringCompanionObject companion) {
        return StringSerializer.INSTANCE;
    }

    /**
     * DurationSerializer writes a Duration as an ISO-8601 duration string and reads it back from
     * one.
     */
    public static final KSerializer durationSerializer(kotlin.time.Duration.Companion companion) {
        return kotlinx.serialization.internal.DurationSerializer.INSTANCE;
    }
}
