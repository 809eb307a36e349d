// Stand-in for the Facebook SDK's error (a type only).
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
