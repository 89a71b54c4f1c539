/*
 * Reads the device's last known position once per start command, stores its latitude and longitude
 * through DeviceUtil.saveLocation, and then stops the service. GPS is preferred when that provider
 * is enabled. Otherwise the network provider is used, and a LocationUpdateListener is also
 * registered with it.
 */
package com.lordanex.cashtool.service;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;

import com.lordanex.cashtool.util.DeviceUtil;

public class LocationService extends Service {

    /**
     * Any exception while reading the location stops the service. START_REDELIVER_INTENT asks the
     * system to recreate the service and redeliver this intent if the process is killed while this
     * start is still pending.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            requestLocation();
        } catch (Exception e) {
            stopSelf();
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The service is only started, never bound, so binding clients get no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void requestLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The service goes on if either fine or coarse permission is granted. With neither, it
        // stops without reading any location.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return;
        }
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                DeviceUtil.saveLocation(this.getApplicationContext(), location.getLatitude(), location.getLongitude());
            }
        } else {
            // In the network branch, updates are requested with a 1000 ms minimum interval and a 0
            // m minimum distance. Any cached network fix is saved at once.
            LocationListener locationListener = new LocationUpdateListener(this);
            // Register the listener with the Location Manager to receive location updates
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                DeviceUtil.saveLocation(this.getApplicationContext(), location.getLatitude(), location.getLongitude());
            }
        }
        // Both provider branches end here, so each start saves at most one cached fix before
        // asking to stop.
        stopSelf();
    }
}
