// Stand-in for Realm Java's io.realm.mongodb.Credentials: the token a user signs in with.
package io.realm.mongodb;

public final class Credentials {
    private final String token;

    private Credentials(String token) {
        this.token = token;
    }

    public static Credentials jwt(String jwtToken) {
        return new Credentials(jwtToken);
    }

    String token() {
        return token;
    }
}
