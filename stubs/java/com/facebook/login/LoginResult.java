// Stand-in for the Facebook SDK's LoginResult: a successful sign-in.
package com.facebook.login;

public final class LoginResult {
}
