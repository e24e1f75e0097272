package app.http;

import C7.e0_2;
import C7.k0_2;

import J8.p_2;

import K8.s_2;
import K8.t_2;

import v8.E_2;

public final class UrlBlock extends t_2 implements p_2 {
   final EncodedHttpClient config;

   public UrlBlock(EncodedHttpClient $receiver) {
      super(2);
      this.config = $receiver;
   }

   @Override
   public Object F(Object p1, Object p2) {
      this.applyUrl((e0_2)p1, (e0_2)p2);
      return E_2.a;
   }

   /**
    * Only the host is replaced from the client config; the second argument is checked non-null but
    * unused.
    */
   public final void applyUrl(e0_2 $this$url, e0_2 it) {
      s_2.f($this$url, "$this$url");
      s_2.f(it, "it");
      k0_2.k($this$url, EncodedHttpClient.getHost(this.config));
   }
}
