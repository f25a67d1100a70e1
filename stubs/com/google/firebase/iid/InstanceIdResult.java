// Plain stand-in for Firebase Instance ID's result: a() is getToken().
package com.google.firebase.iid;

public interface InstanceIdResult {
    String a();
}
