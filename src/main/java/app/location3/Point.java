/*
 * Models an address split into fourteen optional string parts (House), wrapped in a Point that
 * holds at most one House, with kotlinx.serialization support for both. Each type reaches its
 * serializer singleton through its Companion. Decoding walks the descriptor's element indices,
 * records which elements were present in a bit mask, and hands values plus mask to the mask-taking
 * constructor. Encoding goes through writeSelf, which leaves out null fields unless the encoder
 * asks for defaults. PointSerializer delegates the nested address to HouseSerializer, so each
 * descriptor's element order must stay in step with its decode switch and its write order.
 */
package app.location3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class Point {
    /**
     * Shared Companion giving static-style access to serializer(); it is built through the marker
     * constructor, which forwards to the private no-argument one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Stays null when the input had no address key or an explicit null, and getAddress returns it
     * as stored.
     */
    private House address;

    /**
     * Deserialization constructor: bit value 1 of seen0 says whether address was present in the
     * input; without that bit the field is set to null and the argument is ignored.
     */
    public Point(int seen0, House address, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seen0 & 1) == 0) {
            this.address = null;
        } else {
            this.address = address;
        }
    }

    /**
     * Every address part is an optional String, and the order of the fields below matches element
     * indices 0 to 13 in the descriptor.
     */
    @Serializable
    public static final class House {
        public static final Companion Companion = new Companion(null);

        /**
         * Each part is null when its key was missing, so a House decoded from an empty object
         * returns null from all fourteen getters.
         */
        private String amenity;
        private String neighbourhood;
        private String allotments;
        private String quarter;
        private String road;
        private String houseNumber;
        private String city;
        private String municipality;
        private String town;
        private String village;
        private String county;
        private String state;
        private String postcode;
        private String country;

        /**
         * Mask-driven constructor: bit value 1 << i marks element i as seen, from amenity at 0 to
         * country at 13; an unset bit discards the argument and stores null. Example: seen0 = 80
         * (16 + 64) keeps only road and city.
         */
        public House(int seen0, String amenity, String neighbourhood, String allotments, String quarter, String road, String houseNumber, String city, String municipality, String town, String village, String county, String state, String postcode, String country, SerializationConstructorMarker serializationConstructorMarker) {
            if ((seen0 & 1) == 0) {
                this.amenity = null;
            } else {
                this.amenity = amenity;
            }
            if ((seen0 & 2) == 0) {
                this.neighbourhood = null;
            } else {
                this.neighbourhood = neighbourhood;
            }
            if ((seen0 & 4) == 0) {
                this.allotments = null;
            } else {
                this.allotments = allotments;
            }
            if ((seen0 & 8) == 0) {
                this.quarter = null;
            } else {
                this.quarter = quarter;
            }
            // 0x10 is element 4, road; the bit values double at each step, so each field owns
            // exactly one bit.
            if ((seen0 & 0x10) == 0) {
                this.road = null;
            } else {
                this.road = road;
            }
            if ((seen0 & 0x20) == 0) {
                this.houseNumber = null;
            } else {
                this.houseNumber = houseNumber;
            }
            if ((seen0 & 0x40) == 0) {
                this.city = null;
            } else {
                this.city = city;
            }
            if ((seen0 & 0x80) == 0) {
                this.municipality = null;
            } else {
                this.municipality = municipality;
            }
            if ((seen0 & 0x100) == 0) {
                this.town = null;
            } else {
                this.town = town;
            }
            if ((seen0 & 0x200) == 0) {
                this.village = null;
            } else {
                this.village = village;
            }
            if ((seen0 & 0x400) == 0) {
                this.county = null;
            } else {
                this.county = county;
            }
            if ((seen0 & 0x800) == 0) {
                this.state = null;
            } else {
                this.state = state;
            }
            if ((seen0 & 0x1000) == 0) {
                this.postcode = null;
            } else {
                this.postcode = postcode;
            }
            // 0x2000 is the highest bit, element 13; all fourteen bits together make 0x3FFF, the
            // full mask the sequential decode path passes.
            if ((seen0 & 0x2000) == 0) {
                this.country = null;
            } else {
                this.country = country;
            }
        }

        /**
         * Every getter returns the stored value unchanged, which is null for any part that was
         * absent from the input or sent as null.
         */
        public final String getAllotments() {
            return this.allotments;
        }

        public final String getAmenity() {
            return this.amenity;
        }

        public final String getCity() {
            return this.city;
        }

        public final String getCountry() {
            return this.country;
        }

        public final String getCounty() {
            return this.county;
        }

        public final String getHouseNumber() {
            return this.houseNumber;
        }

        public final String getMunicipality() {
            return this.municipality;
        }

        public final String getNeighbourhood() {
            return this.neighbourhood;
        }

        public final String getPostcode() {
            return this.postcode;
        }

        public final String getQuarter() {
            return this.quarter;
        }

        public final String getRoad() {
            return this.road;
        }

        public final String getState() {
            return this.state;
        }

        public final String getTown() {
            return this.town;
        }

        public final String getVillage() {
            return this.village;
        }

        @Override 
        public String toString() {
            // The house number is labelled house_number, the same spelling as its serial name,
            // while every other label matches its field name.
            return "House(amenity=" + this.amenity + ", neighbourhood=" + this.neighbourhood + ", allotments=" + this.allotments + ", quarter=" + this.quarter + ", road=" + this.road + ", house_number=" + this.houseNumber + ", city=" + this.city + ", municipality=" + this.municipality + ", town=" + this.town + ", village=" + this.village + ", county=" + this.county + ", state=" + this.state + ", postcode=" + this.postcode + ", country=" + this.country + ")";
        }

        /**
         * Holds the static entry point for House's serializer; the public constructor taking
         * DefaultConstructorMarker only forwards to the private one.
         */
        public final static class Companion {
            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            private Companion() {
            }

            /**
             * Returns the shared HouseSerializer singleton, so every call yields the same
             * instance.
             */
            public final KSerializer<House> serializer() {
                return House.HouseSerializer.INSTANCE;
            }
        }

        /**
         * Writes all fourteen elements in index order to an already opened structure; the caller
         * must call beginStructure before and endStructure after, as HouseSerializer.serialize
         * does.
         */
        public static final void writeSelf(House self, CompositeEncoder output, SerialDescriptor serialDesc) {
            // A null part is skipped unless the encoder asks for default values, so a House with
            // only city set normally writes just element 6; a non-null part is always written.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.amenity != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.amenity);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.neighbourhood != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.neighbourhood);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.allotments != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.allotments);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.quarter != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.quarter);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.road != null) {
                output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.road);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.houseNumber != null) {
                output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.houseNumber);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.city != null) {
                output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.city);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.municipality != null) {
                output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, self.municipality);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 8) || self.town != null) {
                output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, self.town);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 9) || self.village != null) {
                output.encodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, self.village);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 10) || self.county != null) {
                output.encodeNullableSerializableElement(serialDesc, 10, StringSerializer.INSTANCE, self.county);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 11) || self.state != null) {
                output.encodeNullableSerializableElement(serialDesc, 11, StringSerializer.INSTANCE, self.state);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 12) || self.postcode != null) {
                output.encodeNullableSerializableElement(serialDesc, 12, StringSerializer.INSTANCE, self.postcode);
            }
            if (output.shouldEncodeElementDefault(serialDesc, 13) || self.country != null) {
                output.encodeNullableSerializableElement(serialDesc, 13, StringSerializer.INSTANCE, self.country);
            }
        }

        /**
         * Singleton serializer for House; its descriptor is built once in the static block and
         * shared by every call.
         */
        public final static class HouseSerializer implements GeneratedSerializer<House> {
            public static final HouseSerializer INSTANCE = new HouseSerializer();
            /**
             * Assigned in the static block, which runs after INSTANCE is set because static
             * initializers run in textual order, so the descriptor is handed a non-null
             * serializer.
             */
            private static final PluginGeneratedSerialDescriptor descriptor;

            private HouseSerializer() {
            }

            @Override
            public SerialDescriptor getDescriptor() {
                return descriptor;
            }

            static {
                // A serial name plus fourteen elements; the position of each addElement call is
                // the index used by writeSelf, childSerializers and the decode switch, so adding
                // or reordering an element needs the same change in all three.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.library.location.Point.House", INSTANCE, 14);
                // The true flag marks the element optional, so input may leave it out without a
                // missing-field error.
                pluginGeneratedSerialDescriptor.addElement("amenity", true);
                pluginGeneratedSerialDescriptor.addElement("neighbourhood", true);
                pluginGeneratedSerialDescriptor.addElement("allotments", true);
                pluginGeneratedSerialDescriptor.addElement("quarter", true);
                pluginGeneratedSerialDescriptor.addElement("road", true);
                // Element 5 is read and written under the key house_number, while the Java field
                // is houseNumber.
                pluginGeneratedSerialDescriptor.addElement("house_number", true);
                pluginGeneratedSerialDescriptor.addElement("city", true);
                pluginGeneratedSerialDescriptor.addElement("municipality", true);
                pluginGeneratedSerialDescriptor.addElement("town", true);
                pluginGeneratedSerialDescriptor.addElement("village", true);
                pluginGeneratedSerialDescriptor.addElement("county", true);
                pluginGeneratedSerialDescriptor.addElement("state", true);
                pluginGeneratedSerialDescriptor.addElement("postcode", true);
                pluginGeneratedSerialDescriptor.addElement("country", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            /**
             * One nullable String serializer per element, in the same order as the descriptor,
             * from index 0 to index 13.
             */
            @Override
            public KSerializer[] childSerializers() {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
            }

            /**
             * Reads a House in one of two modes chosen by the decoder, gathering values in locals
             * and presence bits in a mask, then builds the result through the mask constructor.
             */
            @Override
            public House deserialize(Decoder decoder) {
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDesc = getDescriptor();
                CompositeDecoder compositeInput = decoder.beginStructure(serialDesc);
                // A true answer means every element arrives once and in index order, so the fast
                // path below reads all fourteen without asking for indices.
                boolean sequential = compositeInput.decodeSequentially();
                Object amenity = null;
                Object neighbourhood = null;
                Object allotments = null;
                Object quarter = null;
                Object road = null;
                Object houseNumber = null;
                Object city = null;
                Object municipality = null;
                Object town = null;
                Object village = null;
                Object county = null;
                Object state = null;
                Object postcode = null;
                Object country = null;
                int seenMask;
                if (sequential) {
                    StringSerializer stringSerializer = StringSerializer.INSTANCE;
                    // A null previous value is passed because nothing has been read yet for this
                    // element.
                    amenity = compositeInput.decodeNullableSerializableElement(serialDesc, 0, stringSerializer, null);
                    neighbourhood = compositeInput.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, null);
                    allotments = compositeInput.decodeNullableSerializableElement(serialDesc, 2, stringSerializer, null);
                    quarter = compositeInput.decodeNullableSerializableElement(serialDesc, 3, stringSerializer, null);
                    road = compositeInput.decodeNullableSerializableElement(serialDesc, 4, stringSerializer, null);
                    houseNumber = compositeInput.decodeNullableSerializableElement(serialDesc, 5, stringSerializer, null);
                    city = compositeInput.decodeNullableSerializableElement(serialDesc, 6, stringSerializer, null);
                    municipality = compositeInput.decodeNullableSerializableElement(serialDesc, 7, stringSerializer, null);
                    town = compositeInput.decodeNullableSerializableElement(serialDesc, 8, stringSerializer, null);
                    village = compositeInput.decodeNullableSerializableElement(serialDesc, 9, stringSerializer, null);
                    county = compositeInput.decodeNullableSerializableElement(serialDesc, 10, stringSerializer, null);
                    state = compositeInput.decodeNullableSerializableElement(serialDesc, 11, stringSerializer, null);
                    postcode = compositeInput.decodeNullableSerializableElement(serialDesc, 12, stringSerializer, null);
                    country = compositeInput.decodeNullableSerializableElement(serialDesc, 13, stringSerializer, null);
                    // 16383 is 0x3FFF, all fourteen presence bits set, because the sequential path
                    // reads every element.
                    seenMask = 16383;
                } else {
                    // Otherwise elements may come in any order or be missing; the loop asks for
                    // the next index and sets that element's bit after reading it.
                    boolean reading = true;
                    int seen = 0;
                    while (reading) {
                        // The decoder returns -1 once the structure has no more elements, which
                        // ends the loop.
                        int index = compositeInput.decodeElementIndex(serialDesc);
                        switch (index) {
                            case -1:
                                reading = false;
                                break;
                            case 0:
                                // The value read so far is passed as the previous value, so a
                                // repeated key is decoded with the earlier result available to the
                                // serializer.
                                amenity = compositeInput.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, amenity);
                                seen |= 1;
                                break;
                            case 1:
                                neighbourhood = compositeInput.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, neighbourhood);
                                seen |= 2;
                                break;
                            case 2:
                                allotments = compositeInput.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, allotments);
                                seen |= 4;
                                break;
                            case 3:
                                quarter = compositeInput.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, quarter);
                                seen |= 8;
                                break;
                            case 4:
                                road = compositeInput.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, road);
                                // Written in decimal here, but 16 is the same bit 0x10 the
                                // constructor tests for road; each case's bit must match its
                                // index.
                                seen |= 16;
                                break;
                            case 5:
                                houseNumber = compositeInput.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, houseNumber);
                                seen |= 32;
                                break;
                            case 6:
                                city = compositeInput.decodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, city);
                                seen |= 64;
                                break;
                            case 7:
                                municipality = compositeInput.decodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, municipality);
                                seen |= 128;
                                break;
                            case 8:
                                town = compositeInput.decodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, town);
                                seen |= 256;
                                break;
                            case 9:
                                village = compositeInput.decodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, village);
                                seen |= 512;
                                break;
                            case 10:
                                county = compositeInput.decodeNullableSerializableElement(serialDesc, 10, StringSerializer.INSTANCE, county);
                                seen |= 1024;
                                break;
                            case 11:
                                state = compositeInput.decodeNullableSerializableElement(serialDesc, 11, StringSerializer.INSTANCE, state);
                                seen |= 2048;
                                break;
                            case 12:
                                postcode = compositeInput.decodeNullableSerializableElement(serialDesc, 12, StringSerializer.INSTANCE, postcode);
                                seen |= 4096;
                                break;
                            case 13:
                                country = compositeInput.decodeNullableSerializableElement(serialDesc, 13, StringSerializer.INSTANCE, country);
                                seen |= 8192;
                                break;
                            // Any index that is neither -1 nor between 0 and 13 stops decoding
                            // with UnknownFieldException.
                            default:
                                throw new UnknownFieldException(index);
                        }
                    }
                    // Example: input holding only road and city leaves seen at 16 | 64 = 80, and
                    // an empty object leaves it at 0.
                    seenMask = seen;
                }
                // Closes the structure opened by beginStructure; this must come after the last
                // element is read and before the House is built.
                compositeInput.endStructure(serialDesc);
                // Values were held as Object while reading and are cast back to String here; the
                // final null fills the marker parameter.
                return new House(seenMask, (String) amenity, (String) neighbourhood, (String) allotments, (String) quarter, (String) road, (String) houseNumber, (String) city, (String) municipality, (String) town, (String) village, (String) county, (String) state, (String) postcode, (String) country, null);
            }

            /**
             * Opens a structure, lets writeSelf emit the elements and closes it again; value must
             * be non-null, as the check below enforces.
             */
            @Override
            public void serialize(Encoder encoder, House value) {
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = getDescriptor();
                CompositeEncoder compositeOutput = encoder.beginStructure(serialDesc);
                Point.House.writeSelf(value, compositeOutput, serialDesc);
                compositeOutput.endStructure(serialDesc);
            }

            /**
             * House takes no type parameters, so this defers to the interface's default.
             */
            @Override
            public KSerializer[] typeParametersSerializers() {
                return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
            }
        }
    }

    /**
     * Returns the nested House, or null when no address was decoded.
     */
    public final House getAddress() {
        return this.address;
    }

    /**
     * Embeds House.toString, so printing a Point shows every address part.
     */
    public String toString() {
        return "Point(address=" + this.address + ")";
    }

    /**
     * Writes the single address element with HouseSerializer nested inside it; a null address is
     * left out unless the encoder asks for defaults.
     */
    public static final void writeSelf(Point self, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.address != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, Point.House.HouseSerializer.INSTANCE, self.address);
        }
    }

    public final static class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the PointSerializer singleton, the serializer to pass to a format when reading
         * or writing a whole Point.
         */
        public final KSerializer<Point> serializer() {
            return Point.PointSerializer.INSTANCE;
        }
    }

    /**
     * Singleton serializer for Point with a one-element descriptor; it delegates the address
     * element to HouseSerializer.
     */
    public final static class PointSerializer implements GeneratedSerializer<Point> {
        public static final PointSerializer INSTANCE = new PointSerializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private PointSerializer() {
        }

        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // Address at index 0 is the only element, so any other index counts as unknown when
            // decoding.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.library.location.Point", INSTANCE, 1);
            pluginGeneratedSerialDescriptor.addElement("address", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        public KSerializer[] childSerializers() {
            // Wraps HouseSerializer as nullable because address may be null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(Point.House.HouseSerializer.INSTANCE)};
        }

        /**
         * Follows the same scheme as HouseSerializer.deserialize, with a single element and a
         * one-bit mask.
         */
        public Point deserialize(Decoder decoder) {
            House address;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder compositeInput = decoder.beginStructure(serialDesc);
            int seen = 0;
            // Sequential path: the single element is read once and its bit is set directly.
            if (compositeInput.decodeSequentially()) {
                address = (House) compositeInput.decodeNullableSerializableElement(serialDesc, 0, Point.House.HouseSerializer.INSTANCE, null);
                seen = 1;
            } else {
                boolean reading = true;
                // Starts as null, so an object without an address keeps a null address and seen
                // stays 0.
                address = null;
                while (reading) {
                    int index = compositeInput.decodeElementIndex(serialDesc);
                    if (index == -1) {
                        reading = false;
                    } else {
                        // Any index other than 0 is rejected with UnknownFieldException, because
                        // address is the only element.
                        if (index != 0) {
                            throw new UnknownFieldException(index);
                        }
                        // Passes the address read so far as the previous value, then marks bit 1
                        // as seen.
                        address = (House) compositeInput.decodeNullableSerializableElement(serialDesc, 0, Point.House.HouseSerializer.INSTANCE, address);
                        seen |= 1;
                    }
                }
            }
            // Closes the structure before the Point is built, matching beginStructure above.
            compositeInput.endStructure(serialDesc);
            // Example: input carrying an address gives seen 1 and keeps the House; without one,
            // seen 0 makes the constructor store null.
            return new Point(seen, address, null);
        }

        public KSerializer[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * Mirrors HouseSerializer.serialize: begin the structure, let writeSelf emit the address,
         * then end the structure.
         */
        @Override
        public void serialize(Encoder encoder, Point value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder compositeOutput = encoder.beginStructure(serialDesc);
            Point.writeSelf(value, compositeOutput, serialDesc);
            compositeOutput.endStructure(serialDesc);
        }
    }
}
