// Plain stand-in for Google Play services' Status: a status code carried in an intent extra.
package com.google.android.gms.common.api;

import java.io.Serializable;

public final class Status implements Serializable {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
