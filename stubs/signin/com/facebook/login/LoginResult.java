// Stand-in for the Facebook SDK's com.facebook.login.LoginResult (sign-in cannot be had here); the
// app reads nothing from it.
package com.facebook.login;

public class LoginResult {
}
