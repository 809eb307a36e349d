// Stand-in for the old AdMob ad request (a field's type only).
package com.google.ads;

public class AdRequest {
}
