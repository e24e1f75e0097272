package app.auth.api;

/**
 * Client contract. Callbacks are supplied after creation through setCallbacks.
 */
public interface SignInClient extends com.google.android.gms.common.api.a_2.f_2 {
   void disconnect();

   void setCallbacks(b3.f_2 callbacks);
}
