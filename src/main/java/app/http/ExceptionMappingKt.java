package app.http;

import K8.s_2;

import com.quanovik.multiplatform.tk.exception.UnresolvedDnsAddressException;

import io.ktor.client.engine.cio.CIO;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.channels.UnresolvedAddressException;

public abstract class ExceptionMappingKt {
   // CIO-backed client with the default configuration block
   public static final o7.a_2 createCioEngine(EncodedHttpClient $this$createCioEngine) {
      s_2.f($this$createCioEngine, "<this>");
      // The trailing 2 is a default-argument mask, so the null configuration block is replaced by
      // the library's default block.
      return o7.c_2.b(CIO.INSTANCE, null, 2, null);
   }

   // Maps platform network errors to the app's exceptions; anything else maps to null
   public static final Exception mapException(EncodedHttpClient $this$mapException, Exception e) {
      s_2.f($this$mapException, "<this>");
      s_2.f(e, "e");
      // Order of the instanceof checks matters only if one type extends another; each platform
      // type maps to exactly one app exception, and unrecognised errors return null so callers
      // keep the original.
      return e instanceof UnknownHostException ? new com.quanovik.multiplatform.tk.exception.UnknownHostException() : (e instanceof ConnectException ? new com.quanovik.multiplatform.tk.exception.ConnectException() : (e instanceof UnresolvedAddressException ? new UnresolvedDnsAddressException() : null));
   }
}
