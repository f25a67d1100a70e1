// Stand-in for the API client library's error class com.b.a.c_2 (obfuscated name, no published source).
package com.b.a;

/** The request failed: the server refused the session (HTTP 401/403). */
public class c_2 extends v {

    public c_2(String message) {
        super(message);
    }
}
