/*
 * Value type pairing an installation fid with its auth token; equality, hashing and text form all
 * use both fields and accept null for either.
 */
package installation;

import analytics.AnalyticsLogger;

import checks.Preconditions;

public final class InstallationId {
   public final String authToken;
   public final String fid;


   public InstallationId(String fid, String authToken) {
      this.fid = fid;
      this.authToken = authToken;
   }

   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof InstallationId)) {
         return false;
      } else {
         InstallationId that = (InstallationId)other;
         if(!Preconditions.areEqual(this.fid, that.fid)) {
            return false;
         } else if(!Preconditions.areEqual(this.authToken, that.authToken)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Null fields hash as 0; e.g. fid null and authToken "a" give 0 * 31 + 97 = 97, consistent with
    * equals since both use the same two fields.
    */
   public final int hashCode() {
      String value = this.fid;
      int tokenHash = 0;
      int fidHash;
      if(value == null) {
         fidHash = 0;
      } else {
         fidHash = value.hashCode();
      }

      value = this.authToken;
      if(value != null) {
         tokenHash = value.hashCode();
      }

      return fidHash * 31 + tokenHash;
   }

   public final String toString() {
      // Output reads FirebaseInstallationId(fid=..., authToken=...); appendAndClose receives the
      // token and the ')' that ends the text.
      StringBuilder builder = new StringBuilder("FirebaseInstallationId(fid=");
      builder.append(this.fid);
      builder.append(", authToken=");
      return AnalyticsLogger.appendAndClose(builder, this.authToken, ')');
   }
}
