// Stand-in for the API client library's error class com.b.a.b_2 (obfuscated name, no published source).
package com.b.a;

/** The request failed: any other I/O failure (the app shows a retry dialog with its message). */
public class b_2 extends v {

    public b_2(String message) {
        super(message);
    }
}
