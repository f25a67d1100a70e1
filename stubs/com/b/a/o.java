// Stand-in for the API client library's request class com.b.a.o (obfuscated name, no published source).
package com.b.a;

import com.b.a.a.l;

/** One request: what the client sends, kept so that the queue can send it again (RETRY). */
public class o {

    public final String url;
    public final l params;
    public final com.b.a.a.o listener;

    public o(String url, l params, com.b.a.a.o listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }
}
