/*
 * Holds three required strings, an index, a USSD request text and a limit, and converts them to
 * and from any kotlinx.serialization format. The nested serializer describes the three elements
 * and writes them through writeSelf in element order. It reads them back either in one sequential
 * pass or element by element, recording the elements seen in a bit mask. That mask goes to the
 * public constructor, which throws a missing-field error unless all three bits are set. The
 * companion exposes the serializer singleton, and equality, hashing and the text form use all
 * three values.
 */
package sim.balance.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class SimSlotControlBalance {
    public static final SimSlotControlBalanceCompanion Companion = new SimSlotControlBalanceCompanion(null);

    private final String index;
    private final String ussdRequestText;
    private final String limit;

    public static final class SimSlotControlBalanceSerializer implements GeneratedSerializer {
        public static final SimSlotControlBalanceSerializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            INSTANCE = new SimSlotControlBalanceSerializer();
            // Element indices 0, 1 and 2 set up here are the ones writeSelf and deserialize use,
            // matching mask bits 1, 2 and 4.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.preference.entity.SimSlotControlBalance", INSTANCE, 3);
            // Passing false marks each element as not optional, so all three must be present when
            // decoding.
            serialDescriptor.addElement("index", false);
            serialDescriptor.addElement("ussd_request_text", false);
            serialDescriptor.addElement("limit", false);

            descriptor = serialDescriptor;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public kotlinx.serialization.KSerializer[] childSerializers() {
            // Each of the three elements uses the plain String serializer, in descriptor order.
            kotlinx.serialization.KSerializer[] hh = new kotlinx.serialization.KSerializer[3];
            hh[0] = StringSerializer.INSTANCE;
            hh[1] = StringSerializer.INSTANCE;
            hh[2] = StringSerializer.INSTANCE;
            return hh;
        }

        @Override
        public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        public void serialize(kotlinx.serialization.encoding.Encoder encoder, SimSlotControlBalance balance) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(balance, "value");

            SerialDescriptor desc = SimSlotControlBalance.SimSlotControlBalanceSerializer.INSTANCE.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            SimSlotControlBalance.writeSelf(balance, output, desc);
            output.endStructure(desc);
        }

        @Override
        public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object obj) {
            // The untyped overload casts first, so passing anything other than a
            // SimSlotControlBalance fails with ClassCastException.
            this.serialize(encoder, (SimSlotControlBalance) obj);
        }

        @Override
        public SimSlotControlBalance deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");

            SerialDescriptor desc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            String index;
            String requestText;
            String limit;
            // Bit mask of the elements that were read
            int seen;
            // In sequential mode the decoder supplies every element in order, so all three are
            // read directly and the mask is set to 7 (binary 111) without per-element tracking.
            if (input.decodeSequentially()) {
                index = input.decodeStringElement(desc, 0);
                requestText = input.decodeStringElement(desc, 1);
                limit = input.decodeStringElement(desc, 2);
                seen = 7;
            } else {
                index = null;
                requestText = null;
                limit = null;
                seen = 0;
                boolean reading = true;
                while (reading) {
                    // A result of -1 from decodeElementIndex is the decoder's end-of-structure
                    // signal and ends the loop.
                    int elementIndex = input.decodeElementIndex(desc);
                    switch (elementIndex) {
                        case -1:
                            reading = false;
                            break;
                        // Each case sets its own bit; if an element repeats, the later value
                        // overwrites the earlier one and the bit stays set.
                        case 0:
                            index = input.decodeStringElement(desc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            requestText = input.decodeStringElement(desc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            limit = input.decodeStringElement(desc, 2);
                            seen |= 4;
                            break;
                        default:
                            // Any index above 2 names an element this descriptor does not have.
                            throw new UnknownFieldException(elementIndex);
                    }
                }
            }

            // The structure is closed before the object is built, so a missing-field error is
            // raised only after the input has been fully consumed.
            input.endStructure(desc);
            return new SimSlotControlBalance(seen, index, requestText, limit, null);
        }

        private SimSlotControlBalanceSerializer() {
        }
    }

    public static final class SimSlotControlBalanceCompanion {
        public SimSlotControlBalanceCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final kotlinx.serialization.KSerializer serializer() {
            // Returns the one shared serializer instance; no serializer is created per call.
            return SimSlotControlBalanceSerializer.INSTANCE;
        }

        private SimSlotControlBalanceCompanion() {
        }
    }

    public SimSlotControlBalance(int i, String str, String str2, String str3, SerializationConstructorMarker marker) {
        // Example: input carrying only index and limit gives mask 1 | 4 = 5, and 5 & 7 is 5, not
        // 7, so the exception names ussd_request_text (bit 2) as missing and no field is assigned.
        if ((i & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(i, 7, SimSlotControlBalance.SimSlotControlBalanceSerializer.INSTANCE.getDescriptor());
        }
        this.index = str;
        this.ussdRequestText = str2;
        this.limit = str3;
    }

    public static final void writeSelf(SimSlotControlBalance simSlotControlBalance, CompositeEncoder output, SerialDescriptor desc) {
        // All three strings are always written, in index order, with nothing skipped.
        output.encodeStringElement(desc, 0, simSlotControlBalance.index);
        output.encodeStringElement(desc, 1, simSlotControlBalance.ussdRequestText);
        output.encodeStringElement(desc, 2, simSlotControlBalance.limit);
    }

    public final String getLimit() {
        return limit;
    }

    public final String getUssdRequestText() {
        return ussdRequestText;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimSlotControlBalance)) {
            return false;
        }
        SimSlotControlBalance simSlotControlBalance = (SimSlotControlBalance) obj;
        // Intrinsics.areEqual treats two nulls as equal, so the comparison is null-tolerant field
        // by field.
        if (!Intrinsics.areEqual(this.index, simSlotControlBalance.index)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ussdRequestText, simSlotControlBalance.ussdRequestText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.limit, simSlotControlBalance.limit)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With field hashes a, b and c, the result is 961a + 31b + c, wrapping on int overflow; it
        // uses the same three fields as equals, so equal objects hash alike.
        return (((this.index.hashCode() * 31) + this.ussdRequestText.hashCode()) * 31) + this.limit.hashCode();
    }

    @Override
    public String toString() {
        // Uses the Java field names, so ussdRequestText appears here while the serialized element
        // is named ussd_request_text.
        return "SimSlotControlBalance(index=" + this.index + ", ussdRequestText=" + this.ussdRequestText + ", limit=" + this.limit + ')';
    }
}
