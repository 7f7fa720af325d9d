/*
 * Feeds the shadow location manager a last known GPS fix, then reads back the province and city
 * pair that LocationUtil keeps for the current activity. After sign-in the home screen is expected
 * to fill the pair in on its own. The table test instead calls getLoc directly for each place and
 * checks how municipalities, regions, Hong Kong, foreign points and a switched-off location are
 * named. Results arrive later, so every read polls through awaitArea.
 */
package com.beltato.xylive.tools.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.ui.activity.IndexFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The user's place from the last location fix, reverse geocoded into the province and city the app sends. */
@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

    private AppHost host;
    private ShadowLocationManager gps;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The shadow of the app's LocationManager, through which each test sets the providers and
        // the last fix.
        gps = shadowOf((LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The device's last GPS fix, and whether its location providers are on. */
    private void deviceAt(double lat, double lng, boolean providersOn) {
        // Both providers are switched together, so providersOn false leaves the app with no
        // provider on.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, providersOn);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, providersOn);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Only the GPS provider gets the fix; the network provider has none.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private String[] awaitArea(String... wanted) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about 5 s, until the stored pair equals the wanted one;
        // the last read is returned whether or not it matched, so the caller's assertion reports
        // what was found.
        for (int i = 0; i < 50 && !Arrays.equals(wanted, LocationUtil.getCoordinateArea(host.current)); i++) host.idle(100);
        return LocationUtil.getCoordinateArea(host.current);
    }

    @Test
    public void theHomeScreenStoresTheCityOfTheLastFix() throws Exception {
        deviceAt(30.27, 120.15, true); // Hangzhou
        assertEquals(IndexFragmentActivity.class, host.signIn().getClass());
        assertArrayEquals(new String[]{"浙江", "杭州"}, awaitArea("浙江", "杭州"));
    }

    @Test
    public void municipalitiesRegionsHongKongAbroadAndNoLocationAreNamedAsTheAppListsThem() throws Exception {
        host.launch();
        // Each row holds latitude, longitude, expected province and expected city; an empty
        // province means the app stores only a city name, as for Beijing, Hong Kong and abroad.
        String[][] places = {
                {"39.90", "116.40", "", "北京"},
                {"43.82", "87.61", "新疆", "乌鲁木齐"},
                {"", "", "", "海外"}, // location off
                {"22.31", "114.16", "", "香港"},
                {"37.77", "-122.41", "", "海外"},
        };
        for (String[] p : places) {
            boolean on = !p[0].isEmpty();
            // With location off, the coordinates are 0,0 and both providers are disabled, and the
            // expected name is the same one used for a foreign point.
            deviceAt(on ? Double.parseDouble(p[0]) : 0, on ? Double.parseDouble(p[1]) : 0, on);
            LocationUtil.getLoc(host.current);
            // Only the switched-off row expects the toast saying that location is not turned on.
            if (!on) assertEquals("没有开启定位功能", ShadowToast.getTextOfLatestToast());
            assertArrayEquals(new String[]{p[2], p[3]}, awaitArea(p[2], p[3]));
        }
    }
}
