package app.http;

import C7.J_2;

import K8.s_2;
import K8.t_2;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import v8.E_2;

/**
 * Copies every map entry into the request headers in the map's iteration order.
 */
public final class HeadersBlock extends t_2 implements J8.l_2 {
   final Map headers;

   public HeadersBlock(Map headerList) {
      super(1);
      this.headers = headerList;
   }

   @Override
   public Object J(Object p1) {
      this.applyHeaders((J_2)p1);
      return E_2.a;
   }

   public final void applyHeaders(J_2 $this$headers) {
      s_2.f($this$headers, "$this$headers");
      Iterator iterator = ((Set)this.headers.entrySet()).iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         String key = (String)entry.getKey();
         String value = (String)entry.getValue();
         // Each key and value is cast to String, so a map holding other types fails with
         // ClassCastException.
         $this$headers.l(key, value);
      }

   }
}
