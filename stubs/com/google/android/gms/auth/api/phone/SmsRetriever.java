// Plain stand-in for Google Play services' SMS retriever. The host delivers a retrieved SMS as a
// broadcast of SMS_RETRIEVED_ACTION carrying a Status under EXTRA_STATUS and the text under
// EXTRA_SMS_MESSAGE.
package com.google.android.gms.auth.api.phone;

import android.app.Activity;

public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    public static SmsRetrieverClient getClient(Activity activity) {
        return new SmsRetrieverClient();
    }
}
