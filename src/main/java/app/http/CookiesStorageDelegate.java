/*
 * Wraps a Ktor CookiesStorage and forwards reading, adding and closing to it unchanged, so callers
 * depend on this class while the backing storage is chosen at construction.
 */
package app.http;

import io.ktor.http.Url;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import kotlin.Unit;

public final class CookiesStorageDelegate implements io.ktor.client.plugins.cookies.CookiesStorage {
   private final io.ktor.client.plugins.cookies.CookiesStorage delegate;

   public CookiesStorageDelegate(io.ktor.client.plugins.cookies.CookiesStorage cookiesStorage) {
      Intrinsics.checkNotNullParameter(cookiesStorage, "cookiesStorage");
      this.delegate = cookiesStorage;
   }

   /**
    * Default-argument entry point: when bit 1 of mask is set the passed storage is ignored and a
    * new AcceptAllCookiesStorage is used, e.g. mask 1 gives a fresh accept-all store while mask 0
    * keeps the argument.
    */
   public CookiesStorageDelegate(io.ktor.client.plugins.cookies.CookiesStorage cookiesStorage, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? new io.ktor.client.plugins.cookies.AcceptAllCookiesStorage() : cookiesStorage);
   }

   @Override
   public Object get(Url requestUrl, kotlin.coroutines.Continuation $completion) {
      return this.delegate.get(requestUrl, $completion);
   }

   @Override
   public Object addCookie(Url requestUrl, io.ktor.http.Cookie cookie, kotlin.coroutines.Continuation $completion) {
      Object r = this.delegate.addCookie(requestUrl, cookie, $completion);
      // pass the suspension marker through, otherwise complete with Unit
      return r == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? r : Unit.INSTANCE;
   }

   @Override
   public void close() throws IOException {
      this.delegate.close();
   }
}
