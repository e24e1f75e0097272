package app.http;

import K8.s_2;
import K8.t_2;

import io.ktor.client.plugins.HttpTimeout;

import v8.E_2;

public final class TimeoutBlock extends t_2 implements J8.l_2 {
   final long timeoutMillis;

   public TimeoutBlock(long timeoutInMillis) {
      super(1);
      this.timeoutMillis = timeoutInMillis;
   }

   @Override
   public Object J(Object p1) {
      this.applyTimeouts((HttpTimeout.HttpTimeoutCapabilityConfiguration)p1);
      return E_2.a;
   }

   // the same value is applied to all three timeout settings
   public final void applyTimeouts(HttpTimeout.HttpTimeoutCapabilityConfiguration $this$timeout) {
      s_2.f($this$timeout, "$this$timeout");
      $this$timeout.g(this.timeoutMillis);
      $this$timeout.f(this.timeoutMillis);
      $this$timeout.h(this.timeoutMillis);
   }
}
