/*
 * Carries the access token, refresh token and identity as Gson reads them, and compares them by
 * value over all three.
 */
package rs.solrivan.domain;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The tokens and identity the sign-in server gives for a successful login.
 */
public class UserTokenAuthenticate implements Serializable {

    @SerializedName("accessToken")
    @Expose
    public String accessToken;
    @SerializedName("refreshToken")
    @Expose
    public String refreshToken;
    @SerializedName("identity")
    @Expose
    public String identity;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * All three fields take part, as AuthResponse compares through this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserTokenAuthenticate)) return false;
        UserTokenAuthenticate that = (UserTokenAuthenticate) o;
        // Objects.equals treats two nulls as equal, so two results that both lack a refresh token
        // still match when the other two fields agree.
        return Objects.equals(accessToken, that.accessToken) && Objects.equals(refreshToken, that.refreshToken)
                && Objects.equals(identity, that.identity);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, keeping equal results in the same
        // hash bucket.
        return Objects.hash(accessToken, refreshToken, identity);
    }
}
