/*
 * Models a closed set of commands, each subclass holding its own fields, a getTypeName string and
 * a serializer that reads and writes those fields by element index. Encoding runs
 * serializer.serialize, then the subclass's static write, which calls the base writeSelf and then
 * emits each field in descriptor order. Decoding gathers fields into locals while setting one bit
 * per element in a seen mask, and hands the mask to a constructor that throws if any required bit
 * is clear. Alert and TestMsg are field-less singletons, and the base companion exposes one lazily
 * built serializer covering every subclass.
 */
package app.http;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import location.LocationFix;

@kotlinx.serialization.Serializable
public abstract class PrtGrdCommand {
    /**
     * Serves serializer() for the abstract type; it reads serializerLazy, so the sealed serializer
     * over all subclasses is not built until someone first asks for it.
     */
    public static final PrtGrdCompanion Companion = new PrtGrdCompanion(null);
    /**
     * Publication mode lets several threads run PrtGrdSerializerLazy at once on the first access,
     * but all of them then receive the single value that was stored first. getSerializerLazy
     * exposes this field to the companion.
     */
    private static final kotlin.Lazy serializerLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, PrtGrdSerializerLazy.instance);

    /**
     * A payload-free command whose only element is its name, which is also what getTypeName
     * returns; fromLocation builds one with "location" so the type name matches Location2's even
     * when there is no position to send.
     */
    @kotlinx.serialization.Serializable
    public static final class EmptyFor extends PrtGrdCommand {
        public static final EmptyForCompanion Companion = new EmptyForCompanion(null);
        /**
         * Element 0 of the descriptor. write reads it back through getTypeName rather than the
         * field, so the encoded name is exactly what the instance reports.
         */
        private final String name;

        public EmptyFor(String name) {
            super(null);
            // A null name throws here, naming the parameter, so an EmptyFor built through this
            // constructor never holds null; the deserializing constructor relies on its mask check
            // instead.
            Intrinsics.checkNotNullParameter(name, "name");
            this.name = name;
        }

        public static final class EmptyForCompanion {
            /**
             * Returns the shared EmptyForSerializer singleton rather than a new serializer per
             * call.
             */
            public final kotlinx.serialization.KSerializer serializer() {
                return PrtGrdCommand.EmptyFor.EmptyForSerializer.instance;
            }

            /**
             * The public constructor only forwards to the private one; the static Companion field
             * is created through it by passing null as the ignored marker. Every companion class
             * below follows this same shape.
             */
            public EmptyForCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private EmptyForCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return this.name;
        }

        /**
         * Called from deserialize with the mask of elements actually read. Bit 0 stands for name,
         * so when the input had no name key the mask is 0, 0 & 1 = 0 differs from 1, and the
         * method below throws with the descriptor so the missing element can be named, instead of
         * storing a null name.
         */
        public EmptyFor(int seen, String name, SerializationConstructorMarker marker) {
            super(seen, marker);
            if (1 != (seen & 1)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 1, EmptyFor.EmptyForSerializer.instance.getDescriptor());
            }
            this.name = name;
        }

        public static final class EmptyForSerializer implements GeneratedSerializer {
            public static final EmptyForSerializer instance;
            private static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public kotlinx.serialization.KSerializer[] childSerializers() {
                return new kotlinx.serialization.KSerializer[]{StringSerializer.INSTANCE};
            }

            @Override
            public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                // None of these commands has type parameters, so the library default, an empty
                // array, is used here and in every serializer below.
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                // Entry point reached through the untyped KSerializer interface; the cast throws
                // ClassCastException if a different command type is passed in.
                serialize(encoder, (EmptyFor) value);
            }

            @Override
            public EmptyFor deserialize(kotlinx.serialization.encoding.Decoder decoder) {
                String name;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                // The structure opened here is closed by endStructure after the branch; both
                // decoding paths fall through to it, letting the format consume or check the end
                // of the object.
                kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(serialDesc);
                // When the format guarantees every element arrives in index order with none
                // missing, the single field is read directly and the mask is set to 1 without
                // looking up any index.
                if (input.decodeSequentially()) {
                    name = input.decodeStringElement(serialDesc, 0);
                    seen = 1;
                } else {
                    String readName = null;
                    boolean reading = true;
                    int readMask = 0;
                    // decodeElementIndex returns the index of each key it meets and -1 once the
                    // object ends, which stops the loop.
                    while (reading) {
                        int index = input.decodeElementIndex(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else {
                            // The descriptor has only element 0, so any other index is unknown and
                            // aborts decoding with UnknownFieldException.
                            if (index != 0) {
                                throw new UnknownFieldException(index);
                            }
                            // A repeated name key is simply read again; the last value wins and
                            // the mask stays 1.
                            readName = input.decodeStringElement(serialDesc, 0);
                            readMask = 1;
                        }
                    }
                    // If no name key appeared, name is still null and seen 0 here, and the
                    // constructor call below rejects that combination.
                    name = readName;
                    seen = readMask;
                }
                input.endStructure(serialDesc);
                // The null marker only selects the mask-checking constructor overload.
                return new EmptyFor(seen, name, null);
            }

            /**
             * Typed serialization: write holds the field order, while begin and end let the format
             * open and close the object around it.
             */
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, EmptyFor value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDesc);
                EmptyFor.write(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private EmptyForSerializer() {
            }

            static {
                // The instance is created first because the descriptor constructor takes the
                // serializer itself; element slots are then added by name, and their order fixes
                // the indices used by write, deserialize and childSerializers, so reordering only
                // one of these mismatches fields.
                EmptyForSerializer emptyForSerializer = new EmptyForSerializer();
                instance = emptyForSerializer;
                // This serial name is what the sealed serializer uses to tell EmptyFor apart from
                // the other commands in encoded data, and the third argument is the element count.
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.EmptyFor", emptyForSerializer, 1);
                // The false flag marks name as not optional; together with the mask check, an
                // object without it cannot be decoded.
                serialDescriptor.addElement("name", false);
                descriptor = serialDescriptor;
            }
        }

        /**
         * Writes the base part first, which emits nothing, then element 0 from getTypeName.
         */
        public static final void write(EmptyFor self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.encodeStringElement(serialDesc, 0, self.getTypeName());
        }
    }

    /**
     * A balance report with two float amounts and a nullable SIM name and slot; all four elements
     * are required in the input, the nullable ones included, because the mask check covers every
     * bit.
     */
    @kotlinx.serialization.Serializable
    public static final class Balance extends PrtGrdCommand {
        public static final BalanceCompanion Companion = new BalanceCompanion(null);
        private final float value;
        private final float limit;
        private final String simName;
        /**
         * Boxed Integer so the slot can be null; it is encoded and decoded through a nullable
         * IntSerializer wrapper.
         */
        private final Integer indexSlot;

        public static final class BalanceSerializer implements GeneratedSerializer {
            public static final BalanceSerializer instance;
            private static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public kotlinx.serialization.KSerializer[] childSerializers() {
                // The nullable wrappers let indices 2 and 3 carry null, while indices 0 and 1
                // share one FloatSerializer instance.
                kotlinx.serialization.KSerializer nullableString = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
                kotlinx.serialization.KSerializer nullableInt = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
                FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                return new kotlinx.serialization.KSerializer[]{floatSerializer, floatSerializer, nullableString, nullableInt};
            }

            @Override
            public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                serialize(encoder, (Balance) value);
            }

            @Override
            public Balance deserialize(kotlinx.serialization.encoding.Decoder decoder) {
                float value;
                float limit;
                String simName;
                Integer indexSlot;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(serialDesc);
                // In sequential mode all four elements are read in index order and the mask is set
                // straight to 15, binary 1111, one bit per element.
                if (input.decodeSequentially()) {
                    value = input.decodeFloatElement(serialDesc, 0);
                    limit = input.decodeFloatElement(serialDesc, 1);
                    simName = (String) input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, null);
                    indexSlot = (Integer) input.decodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, null);
                    seen = 15;
                } else {
                    // These defaults are only placeholders: a value stays at its default only when
                    // its key is absent, and then its bit is clear and the constructor throws, so
                    // 0.0f or null cannot end up in an instance through this path.
                    value = 0.0f;
                    limit = 0.0f;
                    simName = null;
                    indexSlot = null;
                    seen = 0;
                    boolean reading = true;
                    while (reading) {
                        int index = input.decodeElementIndex(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            value = input.decodeFloatElement(serialDesc, 0);
                            seen |= 1;
                        } else if (index == 1) {
                            limit = input.decodeFloatElement(serialDesc, 1);
                            seen |= 2;
                        } else if (index == 2) {
                            // The current simName is passed as the previous value, so a repeated
                            // key is decoded with the earlier result available, and the last one
                            // read is kept.
                            simName = (String) input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, simName);
                            seen |= 4;
                        } else {
                            // Indices 0 to 2 are handled above, so anything except 3 lies outside
                            // the four declared elements.
                            if (index != 3) {
                                throw new UnknownFieldException(index);
                            }
                            indexSlot = (Integer) input.decodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, indexSlot);
                            seen |= 8;
                        }
                    }
                }
                input.endStructure(serialDesc);
                // The accumulated mask travels with the values so the constructor can decide
                // whether every element was present.
                return new Balance(seen, value, limit, simName, indexSlot, null);
            }

            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Balance value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDesc);
                Balance.write(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private BalanceSerializer() {
            }

            static {
                BalanceSerializer balanceSerializer = new BalanceSerializer();
                instance = balanceSerializer;
                // Four element slots, added below in the order value, limit, simName, indexSlot,
                // which defines indices 0 to 3.
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.Balance", balanceSerializer, 4);
                serialDescriptor.addElement("value", false);
                serialDescriptor.addElement("limit", false);
                serialDescriptor.addElement("simName", false);
                serialDescriptor.addElement("indexSlot", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class BalanceCompanion {
            public final kotlinx.serialization.KSerializer serializer() {
                return Balance.BalanceSerializer.instance;
            }

            public BalanceCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private BalanceCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return "balance";
        }

        /**
         * Bits 0 to 3 map to value, limit, simName and indexSlot. For example, input lacking
         * indexSlot gives seen = 1 | 2 | 4 = 7, and 7 & 15 = 7 is not 15, so
         * throwMissingFieldException reports indexSlot even though its type allows null.
         */
        public Balance(int seen, float value, float limit, String simName, Integer indexSlot, SerializationConstructorMarker marker) {
            super(seen, marker);
            if (15 != (seen & 15)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 15, Balance.BalanceSerializer.instance.getDescriptor());
            }
            this.value = value;
            this.limit = limit;
            this.simName = simName;
            this.indexSlot = indexSlot;
        }

        /**
         * The encode calls follow element indices 0 to 3; a null simName or indexSlot goes through
         * the nullable path and is handed to the format as null rather than skipped here.
         */
        public static final void write(Balance self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.encodeFloatElement(serialDesc, 0, self.value);
            output.encodeFloatElement(serialDesc, 1, self.limit);
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.simName);
            output.encodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, self.indexSlot);
        }
    }

    /**
     * A battery reading with two int thresholds and a nullable enable value; unlike Balance it
     * also has a public constructor for building the command directly in code.
     */
    @kotlinx.serialization.Serializable
    public static final class Battery extends PrtGrdCommand {
        public static final BatteryCompanion Companion = new BatteryCompanion(null);
        private final int value;
        private final int alertLevel;
        private final int normalLevel;
        private final Integer enable;

        /**
         * The direct constructor passes null to the base marker constructor, so no mask check runs
         * and the values are stored exactly as given, without any range check.
         */
        public Battery(int value, int alertLevel, int normalLevel, Integer enable) {
            super(null);
            this.value = value;
            this.alertLevel = alertLevel;
            this.normalLevel = normalLevel;
            this.enable = enable;
        }

        public static final class BatterySerializer implements GeneratedSerializer {
            public static final BatterySerializer instance;
            private static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public kotlinx.serialization.KSerializer[] childSerializers() {
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                // One IntSerializer serves the three plain ints and, wrapped as nullable, the
                // enable element at index 3.
                return new kotlinx.serialization.KSerializer[]{intSerializer, intSerializer, intSerializer, kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(intSerializer)};
            }

            @Override
            public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                serialize(encoder, (Battery) value);
            }

            @Override
            public Battery deserialize(kotlinx.serialization.encoding.Decoder decoder) {
                int value;
                int alertLevel;
                int normalLevel;
                Integer enable;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(serialDesc);
                // Sequential mode reads value, alertLevel, normalLevel and enable in index order,
                // then assigns the full mask of 15.
                if (input.decodeSequentially()) {
                    value = input.decodeIntElement(serialDesc, 0);
                    alertLevel = input.decodeIntElement(serialDesc, 1);
                    normalLevel = input.decodeIntElement(serialDesc, 2);
                    enable = (Integer) input.decodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, null);
                    seen = 15;
                } else {
                    // Zero and null here are placeholders that survive only when a key is absent,
                    // in which case the constructor's check throws.
                    value = 0;
                    alertLevel = 0;
                    normalLevel = 0;
                    enable = null;
                    seen = 0;
                    boolean reading = true;
                    while (reading) {
                        int index = input.decodeElementIndex(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            value = input.decodeIntElement(serialDesc, 0);
                            seen |= 1;
                        } else if (index == 1) {
                            alertLevel = input.decodeIntElement(serialDesc, 1);
                            seen |= 2;
                        } else if (index == 2) {
                            normalLevel = input.decodeIntElement(serialDesc, 2);
                            seen |= 4;
                        } else {
                            // Any index other than 3 at this point lies outside the four declared
                            // elements and is rejected.
                            if (index != 3) {
                                throw new UnknownFieldException(index);
                            }
                            // Passing the current enable as the previous value means a repeated
                            // key still yields the last value read.
                            enable = (Integer) input.decodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, enable);
                            seen |= 8;
                        }
                    }
                }
                input.endStructure(serialDesc);
                // Hands both the mask and the values to the checking constructor; the null marker
                // only picks that overload.
                return new Battery(seen, value, alertLevel, normalLevel, enable, null);
            }

            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Battery value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDesc);
                Battery.write(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private BatterySerializer() {
            }

            static {
                BatterySerializer batterySerializer = new BatterySerializer();
                instance = batterySerializer;
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.Battery", batterySerializer, 4);
                serialDescriptor.addElement("value", false);
                serialDescriptor.addElement("alertLevel", false);
                serialDescriptor.addElement("normalLevel", false);
                serialDescriptor.addElement("enable", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class BatteryCompanion {
            public final kotlinx.serialization.KSerializer serializer() {
                return Battery.BatterySerializer.instance;
            }

            public BatteryCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private BatteryCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return "battery";
        }

        /**
         * Bits 0 to 3 are value, alertLevel, normalLevel and enable. For example, input with only
         * value and enable yields seen = 1 | 8 = 9, and 9 & 15 = 9 is not 15, so decoding stops
         * here naming alertLevel and normalLevel.
         */
        public Battery(int seen, int value, int alertLevel, int normalLevel, Integer enable, SerializationConstructorMarker marker) {
            super(seen, marker);
            if (15 != (seen & 15)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 15, Battery.BatterySerializer.instance.getDescriptor());
            }
            this.value = value;
            this.alertLevel = alertLevel;
            this.normalLevel = normalLevel;
            this.enable = enable;
        }

        /**
         * Writes the three ints at indices 0 to 2, then enable at index 3 through the nullable
         * wrapper so a null enable can be encoded.
         */
        public static final void write(Battery self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.encodeIntElement(serialDesc, 0, self.value);
            output.encodeIntElement(serialDesc, 1, self.alertLevel);
            output.encodeIntElement(serialDesc, 2, self.normalLevel);
            output.encodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, self.enable);
        }
    }

    /**
     * A state reply holding an alert flag and a nullable time value; its encoded keys are
     * alert.state and alert.dt, which differ from the Java field names.
     */
    @kotlinx.serialization.Serializable
    public static final class ReplyState extends PrtGrdCommand {
        public static final ReplyStateCompanion Companion = new ReplyStateCompanion(null);
        private final boolean alertState;
        private final Long alertDt;

        /**
         * Builds the reply directly through the base marker constructor; no mask is involved, and
         * alertDt may be null.
         */
        public ReplyState(boolean alertState, Long alertDt) {
            super(null);
            this.alertState = alertState;
            this.alertDt = alertDt;
        }

        public static final class ReplyStateSerializer implements GeneratedSerializer {
            public static final ReplyStateSerializer instance;
            private static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public kotlinx.serialization.KSerializer[] childSerializers() {
                // A Boolean at index 0 and a nullable Long at index 1, matching the two addElement
                // calls in the static block.
                return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.BooleanSerializer.INSTANCE, kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE)};
            }

            @Override
            public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                serialize(encoder, (ReplyState) value);
            }

            @Override
            public ReplyState deserialize(kotlinx.serialization.encoding.Decoder decoder) {
                boolean alertState;
                int seen;
                Long alertDt;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(serialDesc);
                // Sequential mode reads both elements in order, so the full mask 3, binary 11, is
                // assigned without any index lookup.
                if (input.decodeSequentially()) {
                    alertState = input.decodeBooleanElement(serialDesc, 0);
                    alertDt = (Long) input.decodeNullableSerializableElement(serialDesc, 1, LongSerializer.INSTANCE, null);
                    seen = 3;
                } else {
                    alertState = false;
                    // The loop collects into readAlertDt and readMask and copies them out after it
                    // ends.
                    Long readAlertDt = null;
                    boolean reading = true;
                    int readMask = 0;
                    while (reading) {
                        int index = input.decodeElementIndex(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            alertState = input.decodeBooleanElement(serialDesc, 0);
                            readMask |= 1;
                        } else {
                            if (index != 1) {
                                throw new UnknownFieldException(index);
                            }
                            // A repeated alert.dt key replaces the earlier value, which is passed
                            // in as the previous one.
                            readAlertDt = (Long) input.decodeNullableSerializableElement(serialDesc, 1, LongSerializer.INSTANCE, readAlertDt);
                            readMask |= 2;
                        }
                    }
                    alertDt = readAlertDt;
                    seen = readMask;
                }
                input.endStructure(serialDesc);
                // The mask goes to the checking constructor, which requires both bits.
                return new ReplyState(seen, alertState, alertDt, null);
            }

            public void serialize(kotlinx.serialization.encoding.Encoder encoder, ReplyState value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDesc);
                ReplyState.write(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private ReplyStateSerializer() {
            }

            static {
                ReplyStateSerializer replyStateSerializer = new ReplyStateSerializer();
                instance = replyStateSerializer;
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.ReplyState", replyStateSerializer, 2);
                // These dotted strings, not the field names, are the keys encoded data must carry;
                // renaming the Java fields leaves them unchanged, while editing these strings
                // changes what is read and written.
                serialDescriptor.addElement("alert.state", false);
                serialDescriptor.addElement("alert.dt", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class ReplyStateCompanion {
            public final kotlinx.serialization.KSerializer serializer() {
                return ReplyState.ReplyStateSerializer.instance;
            }

            public ReplyStateCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private ReplyStateCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return "state";
        }

        /**
         * Mask 3 covers alert.state and alert.dt. For example, input with only alert.state gives
         * seen = 1, and 1 & 3 = 1 is not 3, so the check throws even though alertDt itself may be
         * null.
         */
        public ReplyState(int seen, boolean alertState, Long alertDt, SerializationConstructorMarker marker) {
            super(seen, marker);
            if (3 != (seen & 3)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 3, ReplyState.ReplyStateSerializer.instance.getDescriptor());
            }
            this.alertState = alertState;
            this.alertDt = alertDt;
        }

        /**
         * Writes the flag at index 0 and the possibly null time at index 1 through the nullable
         * Long path.
         */
        public static final void write(ReplyState self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.encodeBooleanElement(serialDesc, 0, self.alertState);
            output.encodeNullableSerializableElement(serialDesc, 1, LongSerializer.INSTANCE, self.alertDt);
        }
    }

    /**
     * Registration data: two strings, an int type code and a nested Setting that is encoded as its
     * own structure inside this one.
     */
    @kotlinx.serialization.Serializable
    public static final class ConfigurePns extends PrtGrdCommand {
        public static final ConfigurePnsCompanion Companion = new ConfigurePnsCompanion(null);
        private final String appId;
        private final String token;
        private final int typepns;
        /**
         * Non-null field; it is written through Setting's own serializer, never a nullable
         * wrapper.
         */
        private final Setting setting;

        public static final class ConfigurePnsSerializer implements GeneratedSerializer {
            public static final ConfigurePnsSerializer instance;
            private static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public kotlinx.serialization.KSerializer[] childSerializers() {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // Index 3 uses SettingSerializer directly, not a nullable wrapper, so the setting
                // must be present and non-null both when reading and when writing.
                return new kotlinx.serialization.KSerializer[]{stringSerializer, stringSerializer, IntSerializer.INSTANCE, Setting.SettingSerializer.instance};
            }

            @Override
            public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                serialize(encoder, (ConfigurePns) value);
            }

            @Override
            public ConfigurePns deserialize(kotlinx.serialization.encoding.Decoder decoder) {
                String appId;
                String token;
                int typepns;
                Setting setting;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(serialDesc);
                if (input.decodeSequentially()) {
                    appId = input.decodeStringElement(serialDesc, 0);
                    token = input.decodeStringElement(serialDesc, 1);
                    typepns = input.decodeIntElement(serialDesc, 2);
                    // decodeSerializableElement hands the nested object to SettingSerializer,
                    // which opens and closes its own structure while this one stays open around
                    // it.
                    setting = (Setting) input.decodeSerializableElement(serialDesc, 3, Setting.SettingSerializer.instance, null);
                    seen = 15;
                } else {
                    // Strings and setting start null and become non-null only by decoding; if one
                    // stays null its bit is clear and the constructor throws before the null can
                    // be stored.
                    appId = null;
                    token = null;
                    setting = null;
                    typepns = 0;
                    seen = 0;
                    boolean reading = true;
                    while (reading) {
                        int index = input.decodeElementIndex(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            appId = input.decodeStringElement(serialDesc, 0);
                            seen |= 1;
                        } else if (index == 1) {
                            token = input.decodeStringElement(serialDesc, 1);
                            seen |= 2;
                        } else if (index == 2) {
                            typepns = input.decodeIntElement(serialDesc, 2);
                            seen |= 4;
                        } else {
                            if (index != 3) {
                                throw new UnknownFieldException(index);
                            }
                            // A repeated setting key decodes again with the earlier Setting
                            // supplied as the previous value; the last one read is kept.
                            setting = (Setting) input.decodeSerializableElement(serialDesc, 3, Setting.SettingSerializer.instance, setting);
                            seen |= 8;
                        }
                    }
                }
                input.endStructure(serialDesc);
                // Passes the mask together with all four values to the checking constructor.
                return new ConfigurePns(seen, appId, token, typepns, setting, null);
            }

            public void serialize(kotlinx.serialization.encoding.Encoder encoder, ConfigurePns value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDesc);
                ConfigurePns.write(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private ConfigurePnsSerializer() {
            }

            static {
                ConfigurePnsSerializer configurePnsSerializer = new ConfigurePnsSerializer();
                instance = configurePnsSerializer;
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.ConfigurePns", configurePnsSerializer, 4);
                serialDescriptor.addElement("appId", false);
                serialDescriptor.addElement("token", false);
                serialDescriptor.addElement("typepns", false);
                // Declares the nested object as element 3; its own descriptor comes from
                // SettingSerializer through childSerializers.
                serialDescriptor.addElement("setting", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class ConfigurePnsCompanion {
            public final kotlinx.serialization.KSerializer serializer() {
                return ConfigurePns.ConfigurePnsSerializer.instance;
            }

            public ConfigurePnsCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private ConfigurePnsCompanion() {
            }
        }

        /**
         * A standalone nested settings object with one required boolean; it does not extend
         * PrtGrdCommand, so neither its constructor nor its write makes a base-class call.
         */
        @kotlinx.serialization.Serializable
        public static final class Setting {
            public static final SettingCompanion Companion = new SettingCompanion(null);
            private final boolean notificationEndsession;

            public static final class SettingSerializer implements GeneratedSerializer {
                public static final SettingSerializer instance;
                private static final PluginGeneratedSerialDescriptor descriptor;

                @Override
                public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                    return descriptor;
                }

                @Override
                public kotlinx.serialization.KSerializer[] childSerializers() {
                    return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.BooleanSerializer.INSTANCE};
                }

                @Override
                public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                    return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
                }

                @Override
                public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                    serialize(encoder, (Setting) value);
                }

                @Override
                public Setting deserialize(kotlinx.serialization.encoding.Decoder decoder) {
                    int seen;
                    boolean notificationEndsession;
                    Intrinsics.checkNotNullParameter(decoder, "decoder");
                    kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                    kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(serialDesc);
                    if (input.decodeSequentially()) {
                        // The mask is set before the read in this branch; if decodeBooleanElement
                        // throws, the mask is never used, so the order has no effect on results.
                        seen = 1;
                        notificationEndsession = input.decodeBooleanElement(serialDesc, 0);
                    } else {
                        boolean reading = true;
                        seen = 0;
                        notificationEndsession = false;
                        while (reading) {
                            int index = input.decodeElementIndex(serialDesc);
                            if (index == -1) {
                                reading = false;
                            } else {
                                if (index != 0) {
                                    throw new UnknownFieldException(index);
                                }
                                // A repeated key overwrites the flag; the mask stays 1.
                                notificationEndsession = input.decodeBooleanElement(serialDesc, 0);
                                seen = 1;
                            }
                        }
                    }
                    input.endStructure(serialDesc);
                    // The null marker selects the constructor that checks bit 0 before storing the
                    // flag.
                    return new Setting(seen, notificationEndsession, null);
                }

                public void serialize(kotlinx.serialization.encoding.Encoder encoder, Setting value) {
                    Intrinsics.checkNotNullParameter(encoder, "encoder");
                    Intrinsics.checkNotNullParameter(value, "value");
                    kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                    kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDesc);
                    Setting.write(value, output, serialDesc);
                    output.endStructure(serialDesc);
                }

                private SettingSerializer() {
                }

                static {
                    SettingSerializer settingSerializer = new SettingSerializer();
                    instance = settingSerializer;
                    PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.ConfigurePns.Setting", settingSerializer, 1);
                    // The encoded key is the underscore form notification_endsession, not the
                    // field name.
                    serialDescriptor.addElement("notification_endsession", false);
                    descriptor = serialDescriptor;
                }
            }

            public static final class SettingCompanion {
                public final kotlinx.serialization.KSerializer serializer() {
                    return Setting.SettingSerializer.instance;
                }

                public SettingCompanion(DefaultConstructorMarker marker) {
                    this();
                }

                private SettingCompanion() {
                }
            }

            /**
             * Checks bit 0 for notification_endsession. An empty nested object gives seen = 0,
             * which throws here, and the exception also aborts the enclosing ConfigurePns decode,
             * since nothing in between catches it.
             */
            public Setting(int seen, boolean notificationEndsession, SerializationConstructorMarker marker) {
                if (1 != (seen & 1)) {
                    PluginExceptionsKt.throwMissingFieldException(seen, 1, Setting.SettingSerializer.instance.getDescriptor());
                }
                this.notificationEndsession = notificationEndsession;
            }

            public static final void write(Setting self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
                // The single element is written at index 0, with no base-class step because
                // Setting stands on its own.
                output.encodeBooleanElement(serialDesc, 0, self.notificationEndsession);
            }
        }

        @Override
        public String getTypeName() {
            return "configurepns";
        }

        /**
         * Bits 0 to 3 are appId, token, typepns and setting. For example, input with everything
         * except token gives seen = 1 | 4 | 8 = 13, and 13 & 15 = 13 is not 15, so the check
         * throws naming token.
         */
        public ConfigurePns(int seen, String appId, String token, int typepns, Setting setting, SerializationConstructorMarker marker) {
            super(seen, marker);
            if (15 != (seen & 15)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 15, ConfigurePns.ConfigurePnsSerializer.instance.getDescriptor());
            }
            this.appId = appId;
            this.token = token;
            this.typepns = typepns;
            this.setting = setting;
        }

        /**
         * Writes appId, token and typepns in index order, then delegates index 3 to
         * SettingSerializer, which wraps its single field in a nested structure.
         */
        public static final void write(ConfigurePns self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.encodeStringElement(serialDesc, 0, self.appId);
            output.encodeStringElement(serialDesc, 1, self.token);
            output.encodeIntElement(serialDesc, 2, self.typepns);
            output.encodeSerializableElement(serialDesc, 3, ConfigurePns.Setting.SettingSerializer.instance, self.setting);
        }
    }

    /**
     * A close command carrying one required int reason.
     */
    @kotlinx.serialization.Serializable
    public static final class UserClose extends PrtGrdCommand {
        public static final UserCloseCompanion Companion = new UserCloseCompanion(null);
        private final int reason;

        /**
         * Direct construction through the base marker constructor; any int is accepted without
         * checking.
         */
        public UserClose(int reason) {
            super(null);
            this.reason = reason;
        }

        public static final class UserCloseSerializer implements GeneratedSerializer {
            public static final UserCloseSerializer instance;
            private static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public kotlinx.serialization.KSerializer[] childSerializers() {
                return new kotlinx.serialization.KSerializer[]{IntSerializer.INSTANCE};
            }

            @Override
            public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                serialize(encoder, (UserClose) value);
            }

            @Override
            public UserClose deserialize(kotlinx.serialization.encoding.Decoder decoder) {
                int reason;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(serialDesc);
                // Sequential mode reads the one element and sets the mask to 1 with no index
                // lookup.
                if (input.decodeSequentially()) {
                    reason = input.decodeIntElement(serialDesc, 0);
                    seen = 1;
                } else {
                    boolean reading = true;
                    reason = 0;
                    int readMask = 0;
                    while (reading) {
                        int index = input.decodeElementIndex(serialDesc);
                        if (index == -1) {
                            reading = false;
                        } else {
                            // Only index 0 exists, so any other index throws
                            // UnknownFieldException.
                            if (index != 0) {
                                throw new UnknownFieldException(index);
                            }
                            reason = input.decodeIntElement(serialDesc, 0);
                            readMask = 1;
                        }
                    }
                    // readMask stays 0 when no reason key appeared, and the constructor rejects
                    // that.
                    seen = readMask;
                }
                input.endStructure(serialDesc);
                // The mask goes with the reason so the constructor can tell a decoded 0 from a
                // missing key.
                return new UserClose(seen, reason, null);
            }

            public void serialize(kotlinx.serialization.encoding.Encoder encoder, UserClose value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDesc);
                UserClose.write(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private UserCloseSerializer() {
            }

            static {
                UserCloseSerializer userCloseSerializer = new UserCloseSerializer();
                instance = userCloseSerializer;
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.UserClose", userCloseSerializer, 1);
                serialDescriptor.addElement("reason", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class UserCloseCompanion {
            public final kotlinx.serialization.KSerializer serializer() {
                return UserClose.UserCloseSerializer.instance;
            }

            public UserCloseCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private UserCloseCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return "close";
        }

        /**
         * Bit 0 stands for reason; an empty object yields seen = 0 and throws here instead of
         * producing a UserClose with reason 0.
         */
        public UserClose(int seen, int reason, SerializationConstructorMarker marker) {
            super(seen, marker);
            if (1 != (seen & 1)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 1, UserClose.UserCloseSerializer.instance.getDescriptor());
            }
            this.reason = reason;
        }

        public static final void write(UserClose self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            // Writes nothing for the base, then the reason at index 0.
            output.encodeIntElement(serialDesc, 0, self.reason);
        }
    }

    /**
     * A position report with seven required elements; its descriptor's serial name ends in
     * PrtGrdCommand.Location, so that name, not Location2, identifies it in encoded data.
     */
    @kotlinx.serialization.Serializable
    public static final class Location2 extends PrtGrdCommand {
        public static final LocationCompanion Companion = new LocationCompanion(null);
        private final float lat;
        private final float lon;
        private final long dt;
        private final float acc;
        private final float spd;
        private final float dir;
        private final String address;

        /**
         * Private, so outside code reaches it only through the public marker constructor below,
         * which fromLocation uses.
         */
        private Location2(float lat, float lon, long dt, float acc, float spd, float dir, String address) {
            super(null);
            this.lat = lat;
            this.lon = lon;
            this.dt = dt;
            this.acc = acc;
            this.spd = spd;
            this.dir = dir;
            this.address = address;
        }

        public static final class LocationSerializer implements GeneratedSerializer {
            public static final LocationSerializer instance;
            private static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public kotlinx.serialization.KSerializer[] childSerializers() {
                FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                // Types by index: floats at 0, 1, 3, 4 and 5, a long at 2 and a non-null String at
                // 6; this order must match the addElement calls and write.
                return new kotlinx.serialization.KSerializer[]{floatSerializer, floatSerializer, LongSerializer.INSTANCE, floatSerializer, floatSerializer, floatSerializer, StringSerializer.INSTANCE};
            }

            @Override
            public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                serialize(encoder, (Location2) value);
            }

            @Override
            public Location2 deserialize(kotlinx.serialization.encoding.Decoder decoder) {
                float lat;
                float lon;
                long dt;
                float acc;
                float spd;
                float dir;
                String address;
                int seen;
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(serialDesc);
                if (input.decodeSequentially()) {
                    lat = input.decodeFloatElement(serialDesc, 0);
                    lon = input.decodeFloatElement(serialDesc, 1);
                    dt = input.decodeLongElement(serialDesc, 2);
                    acc = input.decodeFloatElement(serialDesc, 3);
                    spd = input.decodeFloatElement(serialDesc, 4);
                    dir = input.decodeFloatElement(serialDesc, 5);
                    address = input.decodeStringElement(serialDesc, 6);
                    // 127 is binary 1111111, one bit for each of the seven elements, all read in
                    // order.
                    seen = 127;
                } else {
                    lat = 0.0f;
                    lon = 0.0f;
                    dt = 0L;
                    acc = 0.0f;
                    spd = 0.0f;
                    dir = 0.0f;
                    address = null;
                    seen = 0;
                    boolean reading = true;
                    while (reading) {
                        int index = input.decodeElementIndex(serialDesc);
                        // Each case sets bit 1 << index, from 1 for lat through 64 for address; -1
                        // ends the loop and any index above 6 throws.
                        switch (index) {
                            case -1:
                                reading = false;
                                break;
                            case 0:
                                lat = input.decodeFloatElement(serialDesc, 0);
                                seen |= 1;
                                break;
                            case 1:
                                lon = input.decodeFloatElement(serialDesc, 1);
                                seen |= 2;
                                break;
                            case 2:
                                dt = input.decodeLongElement(serialDesc, 2);
                                seen |= 4;
                                break;
                            case 3:
                                acc = input.decodeFloatElement(serialDesc, 3);
                                seen |= 8;
                                break;
                            case 4:
                                spd = input.decodeFloatElement(serialDesc, 4);
                                seen |= 16;
                                break;
                            case 5:
                                dir = input.decodeFloatElement(serialDesc, 5);
                                seen |= 32;
                                break;
                            case 6:
                                // address is the only reference element here; a missing key leaves
                                // it null, and bit 64 clear makes the constructor throw.
                                address = input.decodeStringElement(serialDesc, 6);
                                seen |= 64;
                                break;
                            default:
                                throw new UnknownFieldException(index);
                        }
                    }
                }
                input.endStructure(serialDesc);
                // Passes the seven values and the accumulated mask to the checking constructor.
                return new Location2(seen, lat, lon, dt, acc, spd, dir, address, null);
            }

            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Location2 value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                kotlinx.serialization.descriptors.SerialDescriptor serialDesc = getDescriptor();
                kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(serialDesc);
                Location2.write(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            private LocationSerializer() {
            }

            static {
                LocationSerializer locationSerializer = new LocationSerializer();
                instance = locationSerializer;
                // Seven slots, added below in the order lat, lon, dt, acc, spd, dir, address,
                // which fixes indices 0 to 6.
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.PrtGrdCommand.Location", locationSerializer, 7);
                serialDescriptor.addElement("lat", false);
                serialDescriptor.addElement("lon", false);
                serialDescriptor.addElement("dt", false);
                serialDescriptor.addElement("acc", false);
                serialDescriptor.addElement("spd", false);
                serialDescriptor.addElement("dir", false);
                serialDescriptor.addElement("address", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class LocationCompanion {
            public LocationCompanion(DefaultConstructorMarker marker) {
                this();
            }

            // Without a location fix only the empty "location" command is sent.
            public final PrtGrdCommand fromLocation(geo.Location2 location, String address) {
                // Declared as the base type because either a Location2 or an EmptyFor is returned.
                PrtGrdCommand command;
                if (location != null) {
                    // Each numeric reading is narrowed to float, which near 55 degrees only
                    // resolves steps of about 0.0000038, so finer coordinate digits are dropped. A
                    // null address becomes an empty string because element 6 is a non-null String
                    // that write passes straight to encodeStringElement.
                    command = new PrtGrdCommand.Location2(
                            (float) location.getLatitude(),
                            (float) location.getLongitude(),
                            location.getDt(),
                            (float) location.getAccuracy(),
                            (float) location.getSpeed(),
                            (float) location.getHeading(),
                            address == null ? "" : address,
                            null
                    );
                } else {
                    // This fallback shares Location2's type name "location" but encodes under
                    // EmptyFor's serial name with a name element and no coordinates.
                    command = new PrtGrdCommand.EmptyFor("location");
                }
                // The caller receives exactly one of the two commands built above; no null is
                // returned.
                return command;
            }

            public final kotlinx.serialization.KSerializer serializer() {
                return PrtGrdCommand.Location2.LocationSerializer.instance;
            }

            private LocationCompanion() {
            }
        }

        @Override
        public String getTypeName() {
            return "location";
        }

        /**
         * Public route to the private constructor; the marker is ignored and null is what
         * fromLocation passes.
         */
        public Location2(float lat, float lon, long dt, float acc, float spd, float dir, String address, DefaultConstructorMarker marker) {
            this(lat, lon, dt, acc, spd, dir, address);
        }

        public Location2(int seen, float lat, float lon, long dt, float acc,
                float spd, float dir, String address, SerializationConstructorMarker marker) {
            super(seen, marker);
            // For example, input lacking address, bit 6, gives seen = 63, and 63 & 127 = 63 is not
            // 127, so the check throws and names address.
            if (127 != (seen & 127)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 127, LocationSerializer.instance.getDescriptor());
            }
            this.lat = lat;
            this.lon = lon;
            this.dt = dt;
            this.acc = acc;
            this.spd = spd;
            this.dir = dir;
            this.address = address;
        }

        /**
         * Writes the seven elements in index order; address must be non-null here, which
         * fromLocation secures by substituting an empty string.
         */
        public static final void write(Location2 self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
            PrtGrdCommand.writeSelf(self, output, serialDesc);
            output.encodeFloatElement(serialDesc, 0, self.lat);
            output.encodeFloatElement(serialDesc, 1, self.lon);
            output.encodeLongElement(serialDesc, 2, self.dt);
            output.encodeFloatElement(serialDesc, 3, self.acc);
            output.encodeFloatElement(serialDesc, 4, self.spd);
            output.encodeFloatElement(serialDesc, 5, self.dir);
            output.encodeStringElement(serialDesc, 6, self.address);
        }
    }

    /**
     * A field-less singleton; its serializer is an ObjectSerializer built lazily by
     * TestMsgSerializerLazy, which encodes it as an empty structure and decodes to INSTANCE.
     */
    @kotlinx.serialization.Serializable
    public static final class TestMsg extends PrtGrdCommand {
        /**
         * The only instance, since the constructor is private; decoding through ObjectSerializer
         * returns this same object, so identity comparison works for it.
         */
        public static final TestMsg INSTANCE = new TestMsg();
        /**
         * Publication-mode lazy: concurrent first calls may each build a serializer, but every
         * caller receives the one stored first.
         */
        private static final kotlin.Lazy serializerLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, TestMsgSerializerLazy.instance);

        private TestMsg() {
            super(null);
        }

        /**
         * Reads the lazy on every call; only the first call runs TestMsgSerializerLazy.
         */
        private final kotlinx.serialization.KSerializer cachedSerializer() {
            return (kotlinx.serialization.KSerializer) serializerLazy.getValue();
        }

        @Override
        public String getTypeName() {
            return "testmsg";
        }

        /**
         * Public accessor used in place of a companion, since TestMsg is a singleton with no
         * companion of its own.
         */
        public final kotlinx.serialization.KSerializer serializer() {
            return cachedSerializer();
        }
    }

    /**
     * A second field-less singleton command, handled exactly like TestMsg but with its serializer
     * supplied by AlertSerializerLazy.
     */
    @kotlinx.serialization.Serializable
    public static final class Alert extends PrtGrdCommand {
        /**
         * The only instance, since the constructor is private; decoding yields this object.
         */
        public static final Alert INSTANCE = new Alert();
        /**
         * Caches the Alert serializer on first access; this instance is separate from the
         * ObjectSerializer that PrtGrdSerializerLazy creates for Alert.
         */
        private static final kotlin.Lazy serializerLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, AlertSerializerLazy.instance);

        private Alert() {
            super(null);
        }

        private final kotlinx.serialization.KSerializer cachedSerializer() {
            return (kotlinx.serialization.KSerializer) serializerLazy.getValue();
        }

        @Override
        public String getTypeName() {
            return "alert";
        }

        /**
         * Returns the cached serializer; each call after the first reuses the same object.
         */
        public final kotlinx.serialization.KSerializer serializer() {
            return cachedSerializer();
        }
    }

    /**
     * Companion of the abstract base; the serializer it returns handles every listed subclass and
     * records which one a value is.
     */
    public static final class PrtGrdCompanion {
        public PrtGrdCompanion(DefaultConstructorMarker marker) {
            this();
        }

        private final kotlinx.serialization.KSerializer lazySerializer() {
            // Reads the outer class's lazy through getSerializerLazy; after the first call the
            // same sealed serializer is returned every time.
            return (kotlinx.serialization.KSerializer) PrtGrdCommand.getSerializerLazy().getValue();
        }

        /**
         * Public entry point for obtaining the serializer of the whole command hierarchy.
         */
        public final kotlinx.serialization.KSerializer serializer() {
            return lazySerializer();
        }

        private PrtGrdCompanion() {
        }
    }

    /**
     * Each subclass returns a fixed string except EmptyFor, which returns its name; "location" is
     * returned both by Location2 and by the EmptyFor that fromLocation builds.
     */
    public abstract String getTypeName();

    /**
     * Used by constructors that build commands directly in code; the marker argument is ignored.
     */
    public PrtGrdCommand(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Gives the companion access to the shared lazy holding the sealed serializer.
     */
    public static final kotlin.Lazy getSerializerLazy() {
        return serializerLazy;
    }

    /**
     * Deserializing constructors pass their mask here; the base ignores it because it declares no
     * elements of its own to check.
     */
    public PrtGrdCommand(int seen, SerializationConstructorMarker marker) {
    }

    // The base class has no serialized properties of its own.
    public static final void writeSelf(PrtGrdCommand self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
    }

    /**
     * Private, so subclasses reach it only through the two public constructors above.
     */
    private PrtGrdCommand() {
    }
}
