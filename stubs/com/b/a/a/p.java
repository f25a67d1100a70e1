// Stand-in for the API client library's client class com.b.a.a.p (obfuscated name, no published source).
// Written from the app's calls: one send (request), the session token and the retry queue. The base
// URL is replaced by the setting jalvanex.api.url (system property) or JALVANEX_API_URL (environment)
// when one is set.
package com.b.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.b.a.b_2;
import com.b.a.c_2;
import com.b.a.k;
import com.b.a.n;
import com.b.a.t;
import com.b.a.u;
import com.b.a.v;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Sends every request as a POST of its fields and files (multipart/form-data) to base URL + url on
 * a background thread, with the session token as an "Authorization: Bearer" header. The listener
 * hears l(), then m() and the reply or the error, on the main thread.
 */
public class p {

    private static final String TOKEN = "access_token";

    private final SharedPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RequestQueue queue = new RequestQueue();
    private String baseUrl;

    private p(Context context) {
        preferences = context.getSharedPreferences("api_client", Context.MODE_PRIVATE);
    }

    /** The token lives in the device's preferences, so each client sees the same session. */
    public static p a(Context context, boolean debug) {
        return new p(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** The app's name changes nothing here. */
    public void a(String baseUrl, String appName) {
        String setting = System.getProperty("jalvanex.api.url");
        if (setting == null || setting.isEmpty()) {
            setting = System.getenv("JALVANEX_API_URL");
        }
        this.baseUrl = setting != null && !setting.isEmpty() ? setting : baseUrl;
        if (!this.baseUrl.endsWith("/")) {
            this.baseUrl += "/";
        }
    }

    /** The session token, or null when logged out. */
    public String getToken() {
        return preferences.getString(TOKEN, null);
    }

    /** Sets the session token; null ends the session. */
    public void setAccessToken(String token) {
        if (token == null) {
            preferences.edit().remove(TOKEN).commit();
        } else {
            preferences.edit().putString(TOKEN, token).commit();
        }
    }

    public void request(String url, l params, o listener) {
        send(new com.b.a.o(url, params, listener));
    }

    /** The flag (true for login and sign-up) changes nothing here. */
    public void request(String url, l params, o listener, boolean flag) {
        request(url, params, listener);
    }

    /** The queue that sends a failed request again. */
    public RequestQueue b() {
        return queue;
    }

    public class RequestQueue {

        public void a(com.b.a.o request) {
            send(request);
        }
    }

    private void send(final com.b.a.o request) {
        final o listener = request.listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.l();
            }
        });
        final String address = baseUrl + request.url;
        final String token = getToken();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                v error;
                try {
                    reply = post(address, token, request.params);
                    error = null;
                } catch (SocketTimeoutException e) {
                    error = new k("Request timed out: " + address);
                } catch (ConnectException | UnknownHostException | NoRouteToHostException e) {
                    error = new t("No connection to " + address);
                } catch (HttpFailure e) {
                    error = e.error;
                } catch (IOException e) {
                    error = new b_2(e.getMessage() != null ? e.getMessage() : e.toString());
                }
                deliver(request, reply, error);
            }
        }, "api " + request.url);
        thread.setDaemon(true);
        thread.start();
    }

    private void deliver(final com.b.a.o request, final JSONObject reply, final v error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.listener.m();
                if (error != null) {
                    request.listener.a(error, request);
                } else {
                    request.listener.onResponse(getToken(), reply.optString("message", null), reply.optInt("status") == 200, reply);
                }
            }
        });
    }

    private JSONObject post(String address, String token, l params) throws IOException {
        String boundary = "----apiform" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setRequestProperty("Accept", "application/json");
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                writeForm(out, boundary, params);
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (code == 401 || code == 403) {
                throw new HttpFailure(new c_2(message(body, "Session refused (" + code + ")")));
            } else if (code >= 500) {
                throw new HttpFailure(new u(message(body, "Server error (" + code + ")")));
            } else if (code >= 400) {
                throw new HttpFailure(new n(message(body, "Bad request (" + code + ")")));
            }
            try {
                return new JSONObject(body);
            } catch (JSONException e) {
                throw new HttpFailure(new n("Bad reply from " + address));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void writeForm(OutputStream out, String boundary, l params) throws IOException {
        if (params != null) {
            for (Map.Entry<String, Object> field : params.fields.entrySet()) {
                Object value = field.getValue();
                StringBuilder head = new StringBuilder("--").append(boundary)
                        .append("\r\nContent-Disposition: form-data; name=\"").append(field.getKey()).append('"');
                if (value instanceof File) {
                    head.append("; filename=\"").append(((File) value).getName())
                            .append("\"\r\nContent-Type: application/octet-stream");
                }
                out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
                out.write(value instanceof File ? Files.readAllBytes(((File) value).toPath())
                        : String.valueOf(value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The server's "error" text when the body is JSON that has one. */
    private static String message(String body, String fallback) {
        try {
            return new JSONObject(body).optString("error", fallback);
        } catch (JSONException e) {
            return fallback;
        }
    }

    private static class HttpFailure extends IOException {
        final v error;

        HttpFailure(v error) {
            super(error.getMessage());
            this.error = error;
        }
    }
}
