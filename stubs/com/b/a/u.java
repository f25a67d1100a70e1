// Stand-in for the API client library's error class com.b.a.u (obfuscated name, no published source).
package com.b.a;

/** The request failed: the server failed (HTTP 5xx; the app offers RETRY). */
public class u extends v {

    public u(String message) {
        super(message);
    }
}
