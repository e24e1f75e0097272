/*
 * Helpers used with EncodedHttpClient: one builds a CIO engine, the other translates the JDK
 * network exceptions for unknown hosts, refused connections and unresolved addresses into the
 * app's own exception types.
 */
package app.http;

import kotlin.jvm.internal.Intrinsics;

import com.quanovik.multiplatform.tk.exception.UnresolvedDnsAddressException;

import io.ktor.client.engine.cio.CIO;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.channels.UnresolvedAddressException;

public abstract class ExceptionMappingKt {
   // CIO-backed client with the default configuration block
   public static final io.ktor.client.engine.HttpClientEngine createCioEngine(EncodedHttpClient $this$createCioEngine) {
      Intrinsics.checkNotNullParameter($this$createCioEngine, "<this>");
      // Each call asks CIO for a new engine; the configuration lambda leaves every setting as it
      // is.
      return CIO.INSTANCE.create(config -> kotlin.Unit.INSTANCE);
   }

   // Maps platform network errors to the app's exceptions; anything else maps to null
   public static final Exception mapException(EncodedHttpClient $this$mapException, Exception e) {
      Intrinsics.checkNotNullParameter($this$mapException, "<this>");
      Intrinsics.checkNotNullParameter(e, "e");
      // The instanceof checks run in this order, so subclasses match too; each app exception is
      // built without the original's message or cause.
      return e instanceof UnknownHostException ? new com.quanovik.multiplatform.tk.exception.UnknownHostException() : (e instanceof ConnectException ? new com.quanovik.multiplatform.tk.exception.ConnectException() : (e instanceof UnresolvedAddressException ? new UnresolvedDnsAddressException() : null));
   }
}
