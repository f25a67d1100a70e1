// Stand-in for the API client library's listener interface com.b.a.a.o (obfuscated name, no published source).
package com.b.a.a;

import org.json.JSONObject;

/** Hears one request: l() when it starts, m() when it ends, then the reply or the error. */
public interface o {

    void l();

    void m();

    void a(com.b.a.v error, com.b.a.o request);

    void onResponse(String token, String message, boolean ok, JSONObject reply);
}
