package app.auth.api;

import android.content.Context;
import android.os.Looper;

final class SignInClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
   @Override
   public final com.google.android.gms.common.api.a_2.f_2 b(
      Context context, Looper looper, G2.e_2 clientSettings, Object options, com.google.android.gms.common.api.c_2.a_2 connectedListener, com.google.android.gms.common.api.c_2.b_2 connectionFailedListener
   ) {
      // The cast throws ClassCastException for options of any other type. Null passes the cast.
      NoOptions option = (NoOptions)options;
      return new b3.a_2(context, looper, true, clientSettings, b3.a_2.l0(clientSettings), connectedListener, connectionFailedListener);
   }
}
