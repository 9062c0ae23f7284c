/*
 * Holds a token string together with its expiry time in milliseconds. isValid only checks that a
 * token is present and that the expiry is positive; it does not compare the expiry with the
 * current time.
 */
package unnamed;

public final class ExpiringToken {
    public final String token;
    public final long mExpirationTimeMillis;

    public ExpiringToken(String token, long expirationTimeMillis) {
        this.token = token;
        this.mExpirationTimeMillis = expirationTimeMillis;
    }

    public final String getToken() {
        return this.token;
    }

    public final long getExpiryMillis() {
        return this.mExpirationTimeMillis;
    }

    public final boolean isValid() {
        return (this.token == null || this.mExpirationTimeMillis <= 0) ? false : true;
    }

    /**
     * The no-arg constructor yields an invalid token: null with expiry -1.
     */
    public ExpiringToken() {
        this.token = null;
        this.mExpirationTimeMillis = -1L;
    }
}
