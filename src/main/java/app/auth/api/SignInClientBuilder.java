/*
 * Builds the sign-in client: the options must be a NoOptions, since any other type fails the cast.
 * The client is created from the context, looper, settings, a bundle that SignInClientImpl derives
 * from those settings, and both listeners.
 */
package app.auth.api;

import android.content.Context;
import android.os.Looper;

final class SignInClientBuilder extends com.google.android.gms.common.api.Api.AbstractClientBuilder {
   @Override
   public final com.google.android.gms.common.api.Api.Client buildClient(
      Context context, Looper looper, com.google.android.gms.common.internal.ClientSettings clientSettings, Object options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectedListener, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener
   ) {
      NoOptions option = (NoOptions)options;
      return new com.google.android.gms.signin.internal.SignInClientImpl(context, looper, true, clientSettings, com.google.android.gms.signin.internal.SignInClientImpl.createBundleFromClientSettings(clientSettings), connectedListener, connectionFailedListener);
   }
}
