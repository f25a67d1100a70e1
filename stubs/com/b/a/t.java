// Stand-in for the API client library's error class com.b.a.t (obfuscated name, no published source).
package com.b.a;

/** The request failed: the server could not be reached (no connection). */
public class t extends v {

    public t(String message) {
        super(message);
    }
}
