// Stand-in for the image loader's disk cache strategy (com.a.a.c.b.i): b keeps nothing on disk.
package com.a.a.c.b;

public class i {
    public static final i b = new i();
}
