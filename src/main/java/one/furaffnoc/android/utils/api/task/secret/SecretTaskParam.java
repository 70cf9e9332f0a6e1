/*
 * Value object for the secret request, holding user name, token, version and uuid, with equality
 * and hashing over all four fields.
 */
package one.furaffnoc.android.utils.api.task.secret;

import kotlinx.coroutines.internal.n_2;

import checks.Preconditions;

public final class SecretTaskParam {
    public final String userName;
    public final String token;
    public final String version;
    public final String uuid;

    /**
     * Only version is checked for null. userName and uuid are not, but hashCode calls hashCode on
     * both, so it needs them to be non-null.
     */
    public SecretTaskParam(String userName, String token, String version, String uuid) {
        Preconditions.checkNotNull(version, "version");
        this.userName = userName;
        this.token = token;
        this.version = version;
        this.uuid = uuid;
    }

    public @Override int hashCode() {
        // Built like the popular param. userName's hash times 31 is combined with token by n_2.a,
        // that result with version, and uuid's hash is added last.
        return this.uuid.hashCode() + n_2.a(this.version, n_2.a(this.token, this.userName.hashCode() * 31, 31), 31);
    }

    public @Override boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SecretTaskParam)) return false;
        String userName = ((SecretTaskParam) obj).userName;
        if (!Preconditions.areEqual(this.userName, userName)) return false;
        if (!Preconditions.areEqual(this.token, ((SecretTaskParam) obj).token)) return false;
        if (!Preconditions.areEqual(this.version, ((SecretTaskParam) obj).version)) return false;
        if (!Preconditions.areEqual(this.uuid, ((SecretTaskParam) obj).uuid)) return false;

        return true;
    }

    public @Override String toString() {
        return "SecretTaskParam(userName=" + this.userName + ", token=" + this.token + ", version=" + this.version + ", uuid=" + this.uuid + ")";
    }
}
