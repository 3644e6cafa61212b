// Stand-in for the Facebook SDK's com.facebook.FacebookException (sign-in cannot be had here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
