// Stand-in for the image loader's entry point (com.a.a.c_2): c_2.a(activity) / c_2.b(context)
// give a loader, whose a(url) / a(file) start a request.
package com.a.a;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class c_2 {

    public static c_2 a(Activity activity) {
        return new c_2();
    }

    public static c_2 b(Context context) {
        return new c_2();
    }

    public RequestBuilder a(String url) {
        return new RequestBuilder(url, null);
    }

    public RequestBuilder a(File file) {
        return new RequestBuilder(null, file);
    }
}
