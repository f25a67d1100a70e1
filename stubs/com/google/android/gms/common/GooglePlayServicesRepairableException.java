// Plain stand-in for Google Play services' checked exception: Play services need a repair.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
