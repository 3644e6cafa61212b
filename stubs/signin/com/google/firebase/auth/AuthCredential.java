// Stand-in for Firebase Auth's com.google.firebase.auth.AuthCredential (firebase-auth is not served
// here): holds the Google id token it was made from.
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
