// Stand-in for the Facebook SDK's dialog error (a type only).
package com.facebook.android;

public class DialogError extends Exception {
}
