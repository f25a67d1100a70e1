// Stand-in for the API client library's request parameters com.b.a.a.l (obfuscated name, no published source).
package com.b.a.a;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/** The form fields and files of one request, in the order they were put; sent as multipart/form-data. */
public class l {

    final Map<String, Object> fields = new LinkedHashMap<>();

    public void a(String key, Object value) {
        fields.put(key, value);
    }

    public void a(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        fields.put(key, file);
    }
}
