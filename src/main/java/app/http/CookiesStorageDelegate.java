package app.http;

import C7.l0_2;

import K8.s_2;

import java.io.IOException;

import v8.E_2;

/**
 * Forwards every cookie-storage call to the wrapped storage, adding no behaviour of its own.
 */
public final class CookiesStorageDelegate implements u7.b_2 {
   private final u7.b_2 delegate;

   public CookiesStorageDelegate(u7.b_2 cookiesStorage) {
      s_2.f(cookiesStorage, "cookiesStorage");
      this.delegate = cookiesStorage;
   }

   public CookiesStorageDelegate(u7.b_2 cookiesStorage, int mask, K8.k_2 marker) {
      // Bit 0 of the mask set means the caller omitted the storage argument, so a new default
      // storage replaces the passed value.
      this((mask & 1) != 0 ? new u7.a_2() : cookiesStorage);
   }

   @Override
   public Object N0(l0_2 requestUrl, A8.d_2 $completion) {
      return this.delegate.N0(requestUrl, $completion);
   }

   @Override
   public Object X(l0_2 requestUrl, C7.d_2 cookie, A8.d_2 $completion) {
      Object r = this.delegate.X(requestUrl, cookie, $completion);
      // pass the suspension marker through, otherwise complete with Unit
      return r == B8.b_2.e() ? r : E_2.a;
   }

   @Override
   public void close() throws IOException {
      this.delegate.close();
   }
}
