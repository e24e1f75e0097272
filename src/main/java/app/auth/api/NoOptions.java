/*
 * Sign-in API options object that always carries default values: the constructor discards its
 * arguments, so NO_OPTIONS and any other instance hold false or null in all nine fields. equals
 * and hashCode both work from those defaults, so all instances compare equal and share one hash.
 */
package app.auth.api;

import com.google.android.gms.common.internal.Objects;

public final class NoOptions implements com.google.android.gms.common.api.Api.ApiOptions.Optional {
   /**
    * Shared default instance; the arguments passed here are discarded by the constructor like any
    * others.
    */
   public static final app.auth.api.NoOptions NO_OPTIONS =
      new app.auth.api.NoOptions(false, false, null, false, null, null, false, null, null, null);
   private final boolean forceRefresh;
   private final boolean offlineAccess;
   private final String serverClientId;
   private final boolean idTokenRequested;
   private final boolean hostedDomainRequired;
   private final String accountName;
   private final String hostedDomain;
   private final Long expirationMillis;
   private final Long issuedAtMillis;

   NoOptions(
      boolean forceRefresh,
      boolean offlineAccess,
      String serverClientId,
      boolean idTokenRequested,
      String accountName,
      String hostedDomain,
      boolean hostedDomainRequired,
      Long expirationMillis,
      Long issuedAtMillis,
      com.google.android.gms.signin.zaf marker
   ) {
      // The arguments are ignored; every instance holds the default values.
      this.forceRefresh = false;
      this.offlineAccess = false;
      this.serverClientId = null;
      this.idTokenRequested = false;
      this.hostedDomainRequired = false;
      this.accountName = null;
      this.hostedDomain = null;
      this.expirationMillis = null;
      this.issuedAtMillis = null;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      }
      if (!(o instanceof app.auth.api.NoOptions)) {
         return false;
      }
      boolean otherForceRefresh = ((app.auth.api.NoOptions) o).forceRefresh;
      // Every operand compares null with null, so this returns true for any NoOptions argument,
      // consistent with the identical hashes produced below.
      return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
   }

   @Override
   public final int hashCode() {
      // Nine slots in field declaration order, filled with the default values rather than the
      // fields, so every instance yields the same hash.
      Object[] values = new Object[9];
      Boolean defaultFlag = Boolean.FALSE;
      values[0] = defaultFlag;
      values[1] = defaultFlag;
      values[2] = null;
      values[3] = defaultFlag;
      values[4] = defaultFlag;
      values[5] = null;
      values[6] = null;
      values[7] = null;
      values[8] = null;
      return Objects.hashCode(values);
   }
}
