/*
 * Function object for a Ktor headers block: given a HeadersBuilder it appends every entry of the
 * captured map as a header, in the map's iteration order.
 */
package app.http;

import io.ktor.http.HeadersBuilder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class HeadersBlock extends Lambda implements kotlin.jvm.functions.Function1 {
   final Map headers;

   public HeadersBlock(Map headerList) {
      super(1);
      this.headers = headerList;
   }

   @Override
   public Object invoke(Object p1) {
      this.applyHeaders((HeadersBuilder)p1);
      return Unit.INSTANCE;
   }

   public final void applyHeaders(HeadersBuilder $this$headers) {
      Intrinsics.checkNotNullParameter($this$headers, "$this$headers");
      Iterator iterator = ((Set)this.headers.entrySet()).iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String key = (String)entry.getKey();
         String value = (String)entry.getValue();
         // append adds a value instead of replacing one, so a name already in the builder keeps
         // its earlier values too; a non-String key or value fails the casts above.
         $this$headers.append(key, value);
      }

   }
}
