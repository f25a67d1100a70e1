/*
 * Started service that, once the system creates it, registers itself through LocationHelper for
 * location updates and forwards every fix to the static listener list. The list is shared by every
 * instance, so getInstance(), which builds a plain object with new, can add listeners that the
 * system-run service later notifies. onDestroy stops the updates and empties the list, so
 * listeners must add themselves again after the next start().
 */
package com.jalvanex.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.jalvanex.app.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Started service that asks for location updates and hands every fix to the listeners on the
 * main thread. The listener list is static, because listeners are added right after start(),
 * before the system has created the service.
 */
public class LocationUpdateService extends Service implements LocationListener {

    private static final List<UpdateListener> listeners = new ArrayList<>();
    private static LocationUpdateService instance;

    public static void start(Context context) {
        context.startService(new Intent(context, LocationUpdateService.class));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, LocationUpdateService.class));
    }

    /**
     * The context is unused, and the object comes from new, not from the system; it is fit only
     * for addListener and removeListener, which touch the static list.
     */
    public static LocationUpdateService getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUpdateService();
        }
        return instance;
    }

    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The last known fix that getLocation returns is dropped, so listeners hear only fixes
        // that arrive after this call.
        LocationHelper.getInstance(this).getLocation(this, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means no client can bind; the service is driven only by start and stopService.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Iterating a copy lets a listener remove itself inside its callback without a
        // ConcurrentModificationException.
        for (UpdateListener listener : new ArrayList<>(listeners)) {
            listener.onLocationUpdate(location);
        }
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        listeners.clear();
        super.onDestroy();
    }

    public interface UpdateListener {
        void onLocationUpdate(Location location);
    }
}
