// Stand-in for the API client library's error class com.b.a.n (obfuscated name, no published source).
package com.b.a;

/** The request failed: a bad request (other HTTP 4xx) or a reply that is not JSON. */
public class n extends v {

    public n(String message) {
        super(message);
    }
}
