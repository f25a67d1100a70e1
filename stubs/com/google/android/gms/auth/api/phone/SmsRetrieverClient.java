// Plain stand-in for Google Play services' SMS retriever client: starting always succeeds.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return new Task<Void>(null);
    }
}
