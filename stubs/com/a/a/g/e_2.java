// Stand-in for the image loader's request options (com.a.a.g.e_2): placeholder and cache flags.
package com.a.a.g;

import com.a.a.c.b.i;

public class e_2 {
    // Read by the loader (com.a.a.RequestBuilder).
    public int placeholder;
    public boolean skipMemoryCache;
    public boolean cacheOnDisk = true;

    public e_2 a(int placeholderRes) {
        placeholder = placeholderRes;
        return this;
    }

    public e_2 b(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public e_2 b(i strategy) {
        cacheOnDisk = strategy != i.b;
        return this;
    }
}
