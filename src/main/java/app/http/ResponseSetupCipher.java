package app.http;

import K8.s_2;

import kotlinx.serialization.UnknownFieldException;

import l9.B_2;
import l9.G_2;
import l9.N_2;
import l9.b0_2;
import l9.c0_2;
import l9.l0_2;

/**
 * Setup response; only "code" is required, and the other two fields arrive under the short wire
 * names "a" and "b".
 */
@h9.h_2
final class ResponseSetupCipher {
   public static final ResponseSetupCipher.Companion Companion = new ResponseSetupCipher.Companion((K8.k_2)null);
   private final int code;
   private final Integer publicKey;
   private final Long expirationMillis;

   public ResponseSetupCipher(int seen1, int code, Integer publicKey, Long expirationMillis, l0_2 serializationConstructorMarker) {
      // "code" is required
      if (1 != (seen1 & 1)) {
         // Throws a missing-field error naming the absent required fields from the descriptor.
         b0_2.a(seen1, 1, ResponseSetupCipherSerializer.INSTANCE.a());
      }

      this.code = code;
      // Bit 1 marks publicKey present and bit 2 expirationMillis; an absent field is stored as
      // null.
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

   public static final void write$Self(ResponseSetupCipher self, k9.d_2 output, j9.f_2 serialDesc) {
      output.A(serialDesc, 0, self.code);
      // Nullable fields are skipped when null unless the encoder asks for defaults.
      if (output.D(serialDesc, 1) || self.publicKey != null) {
         output.o(serialDesc, 1, G_2.a, self.publicKey);
      }

      if (output.D(serialDesc, 2) || self.expirationMillis != null) {
         output.o(serialDesc, 2, N_2.a, self.expirationMillis);
      }

   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ResponseSetupCipher)) {
            return false;
         } else {
            ResponseSetupCipher that = (ResponseSetupCipher)other;
            if (this.code != that.code) {
               return false;
            } else if (!s_2.b(this.publicKey, that.publicKey)) {
               return false;
            } else {
               return s_2.b(this.expirationMillis, that.expirationMillis);
            }
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Standard 31-multiplier combine with null counted as 0; e.g. code 2, publicKey 5,
      // expiration null gives (2*31+5)*31 = 2077.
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

   public static final class ResponseSetupCipherSerializer implements B_2 {
      public static final ResponseSetupCipher.ResponseSetupCipherSerializer INSTANCE = new ResponseSetupCipher.ResponseSetupCipherSerializer();
      private static final c0_2 descriptor;

      static {
         c0_2 pluginDescriptor = new c0_2("com.quanovik.multiplatform.tk.data.server.prtweb.impl.ResponseSetupCipher", INSTANCE, 3);
         pluginDescriptor.n("code", false);
         // These short names are what appears in the input, not the property names.
         pluginDescriptor.n("a", true);
         pluginDescriptor.n("b", true);
         descriptor = pluginDescriptor;
      }

      private ResponseSetupCipherSerializer() {
      }

      @Override
      public j9.f_2 a() {
         return descriptor;
      }

      @Override
      public h9.b_2[] b() {
         G_2 intSerializer = G_2.a;
         return new h9.b_2[]{intSerializer, i9.a_2.p(intSerializer), i9.a_2.p(N_2.a)};
      }

      @Override
      public h9.b_2[] d() {
         return B_2.a_2.a(this);
      }

      @Override
      public void e(k9.f_2 encoder, Object value) {
         this.serialize(encoder, (ResponseSetupCipher)value);
      }

      @Override
      public ResponseSetupCipher c(k9.e_2 decoder) {
         s_2.f(decoder, "decoder");
         j9.f_2 desc = this.a();
         k9.c_2 dec = decoder.d(desc);
         int code = 0;
         Integer publicKey = null;
         Long expirationMillis = null;
         int mask = 0;
         if (dec.p()) {
            // Sequential mode reads all three in order, so every bit is set: 1|2|4 = 7.
            mask = 7;
            code = dec.o(desc, 0);
            publicKey = (Integer)dec.j(desc, 1, G_2.a, null);
            expirationMillis = (Long)dec.j(desc, 2, N_2.a, null);
         } else {
            boolean reading = true;

            while(reading) {
               int elemIdx = dec.v(desc);
               switch (elemIdx) {
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     code = dec.o(desc, 0);
                     // Each field ORs in its own bit so the constructor can tell absent from
                     // default; e.g. code and "b" only gives mask 5.
                     mask |= 1;
                     break;
                  case 1:
                     publicKey = (Integer)dec.j(desc, 1, G_2.a, publicKey);
                     mask |= 2;
                     break;
                  case 2:
                     expirationMillis = (Long)dec.j(desc, 2, N_2.a, expirationMillis);
                     mask |= 4;
                     break;
                  default:
                     throw new UnknownFieldException(elemIdx);
               }
            }
         }

         dec.b(desc);
         return new ResponseSetupCipher(mask, code, publicKey, expirationMillis, null);
      }

      public void serialize(k9.f_2 encoder, ResponseSetupCipher value) {
         s_2.f(encoder, "encoder");
         s_2.f(value, "value");
         j9.f_2 desc = this.a();
         k9.d_2 output = encoder.d(desc);
         ResponseSetupCipher.write$Self(value, output, desc);
         output.b(desc);
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(K8.k_2 marker) {
         this();
      }

      public final h9.b_2 serializer() {
         return ResponseSetupCipher.ResponseSetupCipherSerializer.INSTANCE;
      }
   }
}
