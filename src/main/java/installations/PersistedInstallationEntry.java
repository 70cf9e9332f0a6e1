package installations;

import analytics.AnalyticsLogger;
import journal.JournalData;

/**
 * Immutable snapshot of one installation's registration state and tokens; toBuilder turns it back
 * into a mutable JournalData for changes.
 */
public final class PersistedInstallationEntry {

  public static final int h;

  // Builds a default entry once when the class is loaded; the result is not kept
  static {
    h = 0;
    JournalData jo = new JournalData();
    jo.tokenCreationEpochInSecs = 0L;
    jo.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
    jo.expiresInSecs = 0L;
    jo.build();
  }

  public final String firebaseInstallationId;
  public final RegistrationStatus registrationStatus;
  public final String authToken;
  public final String refreshToken;
  public final long expiresInSecs;
  public final long tokenCreationEpochInSecs;
  public final String fisError;

  public PersistedInstallationEntry(final String firebaseInstallationId, final RegistrationStatus registrationStatus, final String authToken, final String refreshToken, final long expiresInSecs, final long tokenCreationEpochInSecs, final String fisError) {
    this.firebaseInstallationId = firebaseInstallationId;
    this.registrationStatus = registrationStatus;
    this.authToken = authToken;
    this.refreshToken = refreshToken;
    this.expiresInSecs = expiresInSecs;
    this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
    this.fisError = fisError;
  }


  /**
   * Copies every field, so a caller can change one value on the builder and build a new entry
   * while this one stays unchanged.
   */
  public final JournalData toBuilder() {
    JournalData jo = new JournalData();
    jo.firebaseInstallationId = this.firebaseInstallationId;
    jo.registrationStatus = this.registrationStatus;
    jo.authToken = this.authToken;
    jo.refreshToken = this.refreshToken;
    jo.expiresInSecs = this.expiresInSecs;
    jo.tokenCreationEpochInSecs = this.tokenCreationEpochInSecs;
    jo.fisError = this.fisError;
    return jo;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Null strings match only null. registrationStatus must be non-null, since it is dereferenced
    // without a check here and in hashCode.
    if (o instanceof PersistedInstallationEntry) {
      PersistedInstallationEntry other = (PersistedInstallationEntry) o;
      return (firebaseInstallationId == null ? other.firebaseInstallationId == null : firebaseInstallationId.equals(other.firebaseInstallationId))
          && registrationStatus.equals(other.registrationStatus)
          && (authToken == null ? other.authToken == null : authToken.equals(other.authToken))
          && (refreshToken == null ? other.refreshToken == null : refreshToken.equals(other.refreshToken))
          && expiresInSecs == other.expiresInSecs
          && tokenCreationEpochInSecs == other.tokenCreationEpochInSecs
          && (fisError == null ? other.fisError == null : fisError.equals(other.fisError));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Folds the fields in equals order with multiplier 1000003, with null strings as 0. Each long
    // folds its high 32 bits into the low ones, so 3600 contributes 3600 unchanged.
    int hash = (((firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode()) ^ 1000003) * 1000003 ^ registrationStatus.hashCode()) * 1000003;
    hash = (hash ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
    hash = (hash ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
    hash = ((hash ^ (int) (expiresInSecs ^ expiresInSecs >>> 32)) * 1000003 ^ (int) (tokenCreationEpochInSecs ^ tokenCreationEpochInSecs >>> 32)) * 1000003;
    // fisError is XORed in last, with no final multiply.
    return (fisError != null ? fisError.hashCode() : 0) ^ hash;
  }

  @Override
  public final String toString() {
    return AnalyticsLogger.appendAndFinish(new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=").append(firebaseInstallationId)
        .append(", registrationStatus=").append(registrationStatus).append(", authToken=").append(authToken).append(", refreshToken=")
        .append(refreshToken).append(", expiresInSecs=").append(expiresInSecs).append(", tokenCreationEpochInSecs=").append(tokenCreationEpochInSecs)
        .append(", fisError="), fisError, "}");
  }
}
