package app.auth.api;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.G_2;

final class UnsupportedClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
   /**
    * This method never returns a client. Callers get a NullPointerException from throw null unless
    * an earlier call throws first.
    */
   @Override
   public final com.google.android.gms.common.api.a_2.f_2 b(
      Context context, Looper looper, G2.e_2 clientSettings, Object options, com.google.android.gms.common.api.c_2.a_2 connectedListener, com.google.android.gms.common.api.c_2.b_2 connectionFailedListener
   ) {
      G_2.a(options);
      int ignored = b3.a_2.M;
      // Building this client always fails.
      throw null;
   }
}
