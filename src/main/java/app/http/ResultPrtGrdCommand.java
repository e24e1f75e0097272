/*
 * Serializable command result with a required integer code, an optional descr defaulting to the
 * empty string and an optional JSON object payload. The nested serializer collects elements and a
 * presence bitmask, then the mask constructor checks code and fills defaults; write$Self omits
 * fields that hold their defaults unless the encoder asks for them. It defines no equals, hashCode
 * or toString of its own, so instances compare by identity.
 */
package app.http;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;

@kotlinx.serialization.Serializable
public final class ResultPrtGrdCommand {
   public static final ResultPrtGrdCommand.Companion Companion = new ResultPrtGrdCommand.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
   private final int code;
   private final String descr;
   private final JsonObject payload;

   /**
    * Bits of seen1 follow descriptor order: 1 code, 2 descr, 4 payload; e.g. seen1 1 yields descr
    * "" and payload null, while a seen1 without bit 1 throws before any field is assigned.
    */
   public ResultPrtGrdCommand(int seen1, int code, String descr, JsonObject payload, SerializationConstructorMarker serializationConstructorMarker) {
      // "code" is required
      if (1 != (seen1 & 1)) {
         PluginExceptionsKt.throwMissingFieldException(seen1, 1, ResultPrtGrdCommandSerializer.INSTANCE.getDescriptor());
      }

      this.code = code;
      if ((seen1 & 2) == 0) {
         // An absent descr becomes the empty string rather than null.
         this.descr = "";
      } else {
         this.descr = descr;
      }

      if ((seen1 & 4) == 0) {
         this.payload = null;
      } else {
         this.payload = payload;
      }

   }

   public final int getCode() {
      return this.code;
   }

   public static final void write$Self(ResultPrtGrdCommand self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
      output.encodeIntElement(serialDesc, 0, self.code);
      // descr is compared with its default "", so an empty description is dropped from the output
      // unless defaults are encoded, and decodes back to "" through the cleared bit.
      if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.descr, "")) {
         output.encodeStringElement(serialDesc, 1, self.descr);
      }

      // payload is likewise skipped when null; when present the JsonObject serializer writes the
      // nested object.
      if (output.shouldEncodeElementDefault(serialDesc, 2) || self.payload != null) {
         output.encodeNullableSerializableElement(serialDesc, 2, JsonObjectSerializer.INSTANCE, self.payload);
      }

   }

   public static final class ResultPrtGrdCommandSerializer implements GeneratedSerializer {
      public static final ResultPrtGrdCommand.ResultPrtGrdCommandSerializer INSTANCE = new ResultPrtGrdCommand.ResultPrtGrdCommandSerializer();
      private static final PluginGeneratedSerialDescriptor descriptor;

      static {
         PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.ResultPrtGrdCommand", INSTANCE, 3);
         pluginDescriptor.addElement("code", false);
         // descr and payload are flagged optional and code required; this order fixes the indices
         // 0, 1, 2 used by every read, write and bit test.
         pluginDescriptor.addElement("descr", true);
         pluginDescriptor.addElement("payload", true);
         descriptor = pluginDescriptor;
      }

      private ResultPrtGrdCommandSerializer() {
      }

      @Override
      public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public kotlinx.serialization.KSerializer[] childSerializers() {
         kotlinx.serialization.KSerializer payloadSerializer = kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE);
         // Index-aligned with the descriptor: descr uses the non-null string serializer, and only
         // payload is nullable.
         return new kotlinx.serialization.KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, payloadSerializer};
      }

      @Override
      public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }

      @Override
      public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
         this.serialize(encoder, (ResultPrtGrdCommand)value);
      }

      @Override
      public ResultPrtGrdCommand deserialize(kotlinx.serialization.encoding.Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         kotlinx.serialization.descriptors.SerialDescriptor desc = this.getDescriptor();
         kotlinx.serialization.encoding.CompositeDecoder dec = decoder.beginStructure(desc);
         int code = 0;
         String descr = null;
         JsonObject payload = null;
         int mask = 0;
         // Sequential decoding reads all three elements in order, so mask 7 marks each as present.
         if (dec.decodeSequentially()) {
            mask = 7;
            code = dec.decodeIntElement(desc, 0);
            descr = dec.decodeStringElement(desc, 1);
            payload = (JsonObject)dec.decodeNullableSerializableElement(desc, 2, JsonObjectSerializer.INSTANCE, null);
         } else {
            boolean reading = true;

            while(reading) {
               // Otherwise keys come in any order until -1, each setting its bit; e.g. input with
               // code and payload only gives mask 5, so descr falls back to "". Unknown indices
               // throw UnknownFieldException.
               int elemIdx = dec.decodeElementIndex(desc);
               switch (elemIdx) {
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     code = dec.decodeIntElement(desc, 0);
                     mask |= 1;
                     break;
                  case 1:
                     descr = dec.decodeStringElement(desc, 1);
                     mask |= 2;
                     break;
                  case 2:
                     payload = (JsonObject)dec.decodeNullableSerializableElement(desc, 2, JsonObjectSerializer.INSTANCE, payload);
                     mask |= 4;
                     break;
                  default:
                     throw new UnknownFieldException(elemIdx);
               }
            }
         }

         dec.endStructure(desc);
         // A mask without bit 1 makes this constructor throw MissingFieldException after
         // endStructure has consumed the whole object.
         return new ResultPrtGrdCommand(mask, code, descr, payload, null);
      }

      public void serialize(kotlinx.serialization.encoding.Encoder encoder, ResultPrtGrdCommand value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         kotlinx.serialization.descriptors.SerialDescriptor desc = this.getDescriptor();
         kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
         ResultPrtGrdCommand.write$Self(value, output, desc);
         output.endStructure(desc);
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }

      public final kotlinx.serialization.KSerializer serializer() {
         // Returns the shared serializer instance, the same one whose descriptor the constructor
         // uses when reporting a missing code.
         return ResultPrtGrdCommand.ResultPrtGrdCommandSerializer.INSTANCE;
      }
   }
}
