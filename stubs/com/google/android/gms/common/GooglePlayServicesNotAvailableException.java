// Plain stand-in for Google Play services' checked exception: Play services are missing.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
