// Stand-in for Firebase Auth's com.google.firebase.auth.GoogleAuthProvider (firebase-auth is not
// served here).
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
