// Stand-in for the image loader's request options (com.a.a.g.e_2): the placeholder. The loader
// keeps no cache, so the cache options change nothing.
package com.a.a.g;

import com.a.a.c.b.i;

public class e_2 {
    // Read by the loader (com.a.a.RequestBuilder).
    public int placeholder;

    public e_2 a(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    public e_2 b(boolean skip) {
        return this;
    }

    public e_2 b(i strategy) {
        return this;
    }
}
