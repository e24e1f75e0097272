/*
 * Client builder whose buildClient passes the options to a helper and reads a static
 * SignInClientImpl value before throwing. Because throw null raises a NullPointerException, no
 * client object is ever returned to the caller.
 */
package app.auth.api;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.G_2;

final class UnsupportedClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
   @Override
   public final com.google.android.gms.common.api.Api.Client buildClient(
      Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectedListener, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener
   ) {
      G_2.a(options);
      int ignored = com.google.android.gms.signin.internal.SignInClientImpl.zaa;
      // Building this client always fails.
      throw null;
   }
}
