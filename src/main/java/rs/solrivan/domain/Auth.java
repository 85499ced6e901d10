/*
 * Holds an access token, its type and scope, plus a totalTvUser flag, with value-based equality
 * over all four fields and a toString that lists them.
 */
package rs.solrivan.domain;

public class Auth {

    public String access_token;
    public String token_type;
    public String scope;
    public boolean totalTvUser;

    /**
     * Equal only when the flag and all three strings match, where two nulls count as a match;
     * fields are read through the getters.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Auth)) {
            return false;
        }

        Auth auth = (Auth) o;

        if (isTotalTvUser() != auth.isTotalTvUser()) {
            return false;
        }
        if (getAccess_token() != null
                ? !getAccess_token().equals(auth.getAccess_token())
                : auth.getAccess_token() != null) {
            return false;
        }
        if (getToken_type() != null
                ? !getToken_type().equals(auth.getToken_type())
                : auth.getToken_type() != null) {
            return false;
        }
        return getScope() != null
                ? getScope().equals(auth.getScope())
                : auth.getScope() == null;

    }

    /**
     * Combines the three string hashes and the flag in a fixed order with the 31 multiplier, using
     * 0 for null strings and 1 or 0 for the flag, so objects equal under equals hash alike.
     */
    @Override
    public int hashCode() {
        int result = getAccess_token() != null ? getAccess_token().hashCode() : 0;
        result = 31 * result + (getToken_type() != null ? getToken_type().hashCode() : 0);
        result = 31 * result + (getScope() != null ? getScope().hashCode() : 0);
        result = 31 * result + (isTotalTvUser() ? 1 : 0);
        return result;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getScope() {
        return scope;
    }

    public String getToken_type() {
        return token_type;
    }

    public boolean isTotalTvUser() {
        return totalTvUser;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setTotalTvUser(boolean totalTvUser) {
        this.totalTvUser = totalTvUser;
    }

    /**
     * Each string is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "Auth{"
                + "access_token='" + access_token + '\''
                + ", token_type='" + token_type + '\''
                + ", scope='" + scope + '\''
                + ", totalTvUser=" + totalTvUser
                + '}';
    }
}
