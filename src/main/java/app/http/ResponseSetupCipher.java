/*
 * Serializable response with a required integer code and optional publicKey and expirationMillis,
 * carried under the element names code, a and b. The nested serializer reads elements into locals
 * while building a presence bitmask, then hands both to the mask constructor, which fails on a
 * missing code and nulls any other absent field; write$Self does the reverse, skipping null
 * optionals unless the encoder asks for defaults. equals, hashCode and toString cover all three
 * fields.
 */
package app.http;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@kotlinx.serialization.Serializable
final class ResponseSetupCipher {
   public static final ResponseSetupCipher.Companion Companion = new ResponseSetupCipher.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
   private final int code;
   private final Integer publicKey;
   private final Long expirationMillis;

   /**
    * seen1 carries one bit per element in descriptor order: 1 for code, 2 for publicKey, 4 for
    * expirationMillis; e.g. seen1 5 keeps code and expirationMillis and sets publicKey to null.
    */
   public ResponseSetupCipher(int seen1, int code, Integer publicKey, Long expirationMillis, SerializationConstructorMarker serializationConstructorMarker) {
      // "code" is required
      if (1 != (seen1 & 1)) {
         PluginExceptionsKt.throwMissingFieldException(seen1, 1, ResponseSetupCipherSerializer.INSTANCE.getDescriptor());
      }

      this.code = code;
      if ((seen1 & 2) == 0) {
         this.publicKey = null;
      } else {
         this.publicKey = publicKey;
      }

      if ((seen1 & 4) == 0) {
         this.expirationMillis = null;
      } else {
         this.expirationMillis = expirationMillis;
      }

   }

   public final int getCode() {
      return this.code;
   }

   public final Integer getPublicKey() {
      return this.publicKey;
   }

   public final Long getExpirationMillis() {
      return this.expirationMillis;
   }

   public static final void write$Self(ResponseSetupCipher self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
      // code has no default, so it is written on every call, ahead of the optional elements.
      output.encodeIntElement(serialDesc, 0, self.code);
      // A null optional is left out unless the format encodes defaults, and decoding it back
      // yields null through the cleared mask bit.
      if (output.shouldEncodeElementDefault(serialDesc, 1) || self.publicKey != null) {
         output.encodeNullableSerializableElement(serialDesc, 1, IntSerializer.INSTANCE, self.publicKey);
      }

      if (output.shouldEncodeElementDefault(serialDesc, 2) || self.expirationMillis != null) {
         output.encodeNullableSerializableElement(serialDesc, 2, LongSerializer.INSTANCE, self.expirationMillis);
      }

   }

   @Override
   public boolean equals(Object other) {
      // Reference-equal objects short-circuit to true; otherwise the other object must be a
      // ResponseSetupCipher with equal code and null-safe equal optionals.
      if (this != other) {
         if (!(other instanceof ResponseSetupCipher)) {
            return false;
         } else {
            ResponseSetupCipher that = (ResponseSetupCipher)other;
            if (this.code != that.code) {
               return false;
            } else if (!Intrinsics.areEqual(this.publicKey, that.publicKey)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.expirationMillis, that.expirationMillis);
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier fold over code, publicKey and expirationMillis with null counting
      // as 0; e.g. code 5 with both optionals null gives 5*31 = 155, then 155*31 = 4805.
      int result = this.code;
      Integer publicKey = this.publicKey;
      int shifted = result * 31;
      int expirationHash = 0;
      result = shifted + (publicKey == null ? 0 : publicKey.hashCode());
      Long expirationMillis = this.expirationMillis;
      if (expirationMillis != null) {
         expirationHash = expirationMillis.hashCode();
      }

      result = result * 31 + expirationHash;
      return result;
   }

   @Override
   public String toString() {
      int code = this.code;
      Integer publicKey = this.publicKey;
      Long expirationMillis = this.expirationMillis;
      return "ResponseSetupCipher(code=" + code + ", publicKey=" + publicKey + ", expirationMillis=" + expirationMillis + ")";
   }

   public static final class ResponseSetupCipherSerializer implements GeneratedSerializer {
      public static final ResponseSetupCipher.ResponseSetupCipherSerializer INSTANCE = new ResponseSetupCipher.ResponseSetupCipherSerializer();
      private static final PluginGeneratedSerialDescriptor descriptor;

      static {
         // Element order here fixes the indices 0, 1, 2 used by write$Self, deserialize and the
         // constructor's bit tests; the true flags mark a and b as optional and code as required.
         PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.quanovik.multiplatform.tk.data.server.prtweb.impl.ResponseSetupCipher", INSTANCE, 3);
         pluginDescriptor.addElement("code", false);
         pluginDescriptor.addElement("a", true);
         pluginDescriptor.addElement("b", true);
         descriptor = pluginDescriptor;
      }

      private ResponseSetupCipherSerializer() {
      }

      @Override
      public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public kotlinx.serialization.KSerializer[] childSerializers() {
         IntSerializer intSerializer = IntSerializer.INSTANCE;
         // Index-aligned with the descriptor elements: a plain int for code and nullable
         // serializers for the two optional fields.
         return new kotlinx.serialization.KSerializer[]{intSerializer, kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(intSerializer), kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE)};
      }

      @Override
      public kotlinx.serialization.KSerializer[] typeParametersSerializers() {
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }

      @Override
      public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
         this.serialize(encoder, (ResponseSetupCipher)value);
      }

      @Override
      public ResponseSetupCipher deserialize(kotlinx.serialization.encoding.Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         kotlinx.serialization.descriptors.SerialDescriptor desc = this.getDescriptor();
         kotlinx.serialization.encoding.CompositeDecoder dec = decoder.beginStructure(desc);
         int code = 0;
         Integer publicKey = null;
         Long expirationMillis = null;
         int mask = 0;
         // In sequential mode the decoder supplies every element in order, so all three bits are
         // set up front as mask 7.
         if (dec.decodeSequentially()) {
            mask = 7;
            code = dec.decodeIntElement(desc, 0);
            publicKey = (Integer)dec.decodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, null);
            expirationMillis = (Long)dec.decodeNullableSerializableElement(desc, 2, LongSerializer.INSTANCE, null);
         } else {
            boolean reading = true;

            while(reading) {
               // Otherwise elements arrive in any order until -1; each read sets its own bit, and
               // an index the descriptor lacks throws UnknownFieldException. Input holding only
               // code ends with mask 1, so both optionals become null.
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
                     publicKey = (Integer)dec.decodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, publicKey);
                     mask |= 2;
                     break;
                  case 2:
                     expirationMillis = (Long)dec.decodeNullableSerializableElement(desc, 2, LongSerializer.INSTANCE, expirationMillis);
                     mask |= 4;
                     break;
                  default:
                     throw new UnknownFieldException(elemIdx);
               }
            }
         }

         dec.endStructure(desc);
         // Construction happens after endStructure, so a missing code is reported as a
         // MissingFieldException only once the whole object has been consumed.
         return new ResponseSetupCipher(mask, code, publicKey, expirationMillis, null);
      }

      public void serialize(kotlinx.serialization.encoding.Encoder encoder, ResponseSetupCipher value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         kotlinx.serialization.descriptors.SerialDescriptor desc = this.getDescriptor();
         kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
         ResponseSetupCipher.write$Self(value, output, desc);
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
         return ResponseSetupCipher.ResponseSetupCipherSerializer.INSTANCE;
      }
   }
}
