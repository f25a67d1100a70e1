// Stand-in for the image loader's entry point (com.a.a.c_2): c_2.a(activity) / c_2.b(context)
// give a loader for that context, whose a(url) / a(file) start a request.
package com.a.a;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class c_2 {
    private final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    public static c_2 b(Context context) {
        return new c_2(context);
    }

    public RequestBuilder a(String url) {
        return new RequestBuilder(context, url, null);
    }

    public RequestBuilder a(File file) {
        return new RequestBuilder(context, null, file);
    }
}
