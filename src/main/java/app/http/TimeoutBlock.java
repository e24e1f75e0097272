/*
 * Function object for Ktor's HttpTimeout configuration that copies one captured millisecond value
 * into the request, connect and socket timeouts of the config it is invoked on.
 */
package app.http;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.ktor.client.plugins.HttpTimeoutConfig;

import kotlin.Unit;

public final class TimeoutBlock extends Lambda implements kotlin.jvm.functions.Function1 {
   final long timeoutMillis;

   public TimeoutBlock(long timeoutInMillis) {
      super(1);
      this.timeoutMillis = timeoutInMillis;
   }

   @Override
   public Object invoke(Object p1) {
      // invoke casts its argument to HttpTimeoutConfig and returns Unit, as Function1 requires.
      this.applyTimeouts((HttpTimeoutConfig)p1);
      return Unit.INSTANCE;
   }

   // the same value is applied to all three timeout settings
   public final void applyTimeouts(HttpTimeoutConfig $this$timeout) {
      Intrinsics.checkNotNullParameter($this$timeout, "$this$timeout");
      $this$timeout.setRequestTimeoutMillis(this.timeoutMillis);
      $this$timeout.setConnectTimeoutMillis(this.timeoutMillis);
      $this$timeout.setSocketTimeoutMillis(this.timeoutMillis);
   }
}
