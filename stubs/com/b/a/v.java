// Stand-in for the API client library's error base class com.b.a.v (obfuscated name, no published source).
package com.b.a;

/** A failed request. b is the text the app may show; it is never null. */
public class v extends Exception {

    public final String b;

    public v(String message) {
        super(message);
        b = message == null ? "" : message;
    }
}
