/*
 * API client contract adding disconnect and a setter for sign-in callbacks.
 */
package app.auth.api;

public interface SignInClient extends com.google.android.gms.common.api.Api.Client {
   void disconnect();

   void setCallbacks(com.google.android.gms.signin.internal.zae callbacks);
}
