/*
 * Two-argument function object for a Ktor url block that overwrites the first URLBuilder with the
 * host string read from the captured EncodedHttpClient.
 */
package app.http;

import io.ktor.http.URLBuilder;
import io.ktor.http.URLParserKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class UrlBlock extends Lambda implements Function2 {
   final EncodedHttpClient config;

   public UrlBlock(EncodedHttpClient $receiver) {
      super(2);
      this.config = $receiver;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      this.applyUrl((URLBuilder)p1, (URLBuilder)p2);
      return Unit.INSTANCE;
   }

   public final void applyUrl(URLBuilder $this$url, URLBuilder it) {
      Intrinsics.checkNotNullParameter($this$url, "$this$url");
      Intrinsics.checkNotNullParameter(it, "it");
      // takeFrom parses that string and copies its parts into the builder; the second builder is
      // only null-checked.
      URLParserKt.takeFrom($this$url, EncodedHttpClient.getHost(this.config));
   }
}
