/*
 * Listens for location fixes on behalf of LocationService. Each fix's latitude and longitude are
 * stored through DeviceUtil.saveLocation, using the service's application context.
 */
package com.lordanex.cashtool.service;

import android.location.Location;
import android.location.LocationListener;

import com.lordanex.cashtool.util.DeviceUtil;

/**
 * Saves each network location update through DeviceUtil.
 */
class LocationUpdateListener implements LocationListener {
    final LocationService service;

    LocationUpdateListener(LocationService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        DeviceUtil.saveLocation(service.getApplicationContext(), location.getLatitude(), location.getLongitude());
    }
}
