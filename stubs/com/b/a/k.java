// Stand-in for the API client library's error class com.b.a.k (obfuscated name, no published source).
package com.b.a;

/** The request failed: timed out before the server answered (the app offers RETRY). */
public class k extends v {

    public k(String message) {
        super(message);
    }
}
