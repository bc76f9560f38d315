/*
 * Checks that LocationUpdatesService saves a location passed to its locationCallback in AppSession
 * under "location", as latitude and longitude joined by a comma: 12.97 and 77.59 read back as
 * "12.97,77.59". The callback is called directly with a LocationResult, so no location provider is
 * involved.
 */
package com.zennorel.service;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.zennorel.appsession.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesServiceTest {

    @Test
    public void savesTheLocationItIsGiven() {
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        Location location = new Location("fused");
        location.setLatitude(12.97);
        location.setLongitude(77.59);
        service.locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        assertEquals("12.97,77.59", new AppSession(RuntimeEnvironment.getApplication()).get("location", null));
    }
}
