// Stand-in for the image loader's request (com.a.a, returned by c_2.a(url/file)): shows the
// placeholder, reads the URL's or file's bytes off the main thread, decodes them and sets the
// bitmap on the main thread. It keeps no cache.
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.a.a.g.e_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The latest request of each view, so a recycled view shows only its last image.
    private static final Map<ImageView, RequestBuilder> TARGETS = new WeakHashMap<>();

    private final String url;
    private final File file;
    private e_2 options = new e_2();

    RequestBuilder(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public RequestBuilder a(e_2 options) {
        this.options = options;
        return this;
    }

    public void a(final ImageView view) {
        TARGETS.put(view, this);
        if (options.placeholder != 0)
            view.setImageResource(options.placeholder);
        else
            view.setImageDrawable(null);
        if (file == null && (url == null || url.isEmpty()))
            return;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes;
                try {
                    bytes = file != null ? readAll(new FileInputStream(file)) : fetch();
                } catch (IOException e) {
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null)
                    return;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TARGETS.get(view) != RequestBuilder.this)
                            return;
                        TARGETS.remove(view);
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private byte[] fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
