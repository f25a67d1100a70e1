// Stand-in for the API client library's error class com.b.a.a_2 (obfuscated name, no published source).
package com.b.a;

/** The request failed: the app's demo expiry (its message is a yyyy-MM-dd date); this stand-in never raises it. */
public class a_2 extends v {

    public a_2(String message) {
        super(message);
    }
}
