/*
 * Checks the map in QueHayMapa under three conditions. With the fine location permission and a
 * simulated fix, the satellite map gets a position marker and three campus markers, and the camera
 * sits at that fix. Without the permission, a rationale dialog comes before the request. With GPS
 * off, a toast is shown and no markers are added. The moverCamera, addMarker and animateCamera
 * handlers are called directly with a null View, and they still act on the map.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueHayMapaTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Providers and fixes are set on this manager's shadow before each activity is built.
     */
    private final LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        Screens.start();
        // GPS starts enabled for every test. The last test turns it off before it builds its
        // activity.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static GoogleMap mapOf(QueHayMapa activity) {
        // A one-slot array lets the lambda store the map. The looper idle below delivers the
        // getMapAsync callback before the map is returned.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapa)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void mapShowsTheCampusAroundTheLastPositionAndTheButtonsActOnIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-19.05);
        fix.setLongitude(-65.25);
        // The fix is simulated before the activity exists, so it is the last known position when
        // the map is set up.
        shadowOf(location).simulateLocation(fix);
        QueHayMapa activity = Robolectric.buildActivity(QueHayMapa.class).setup().get();
        GoogleMap map = mapOf(activity);

        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        // One position marker and three campus markers, the first campus marker titled UEJ.
        assertEquals(4, map.getMarkers().size());
        assertEquals("Posicion", map.getMarkers().get(0).getTitle());
        assertEquals(-19.05, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals("UEJ", map.getMarkers().get(1).getTitle());
        // The camera is centered on the fix at zoom 15.
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        assertEquals(-65.25, map.getCameraPosition().target.longitude, 1e-9);
        assertTrue(map.isMyLocationEnabled());
        assertTrue(map.getUiSettings().isZoomControlsEnabled());

        activity.moverCamera(null);
        // moverCamera goes to a fixed point at latitude 39.481106 and keeps zoom 15.
        assertEquals(39.481106, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        activity.addMarker(null);
        // addMarker appends a fifth marker, at index 4, at longitude -0.340987.
        MarkerOptions dropped = map.getMarkers().get(4);
        assertEquals(-0.340987, dropped.getPosition().longitude, 1e-9);
        activity.animateCamera(null);
        // animateCamera returns the camera to the latitude of the fix.
        assertEquals(-19.05, map.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void withoutPermissionTheRationaleComesBeforeTheRequest() {
        // No permission is granted, and the rationale flag is set, so the activity takes the
        // rationale path.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        QueHayMapa activity = Robolectric.buildActivity(QueHayMapa.class).setup().get();
        GoogleMap map = mapOf(activity);

        // Without the permission the my-location layer stays off.
        assertTrue(!map.isMyLocationEnabled());
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sin el permiso acceder al mapa no es posible.",
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request uses code 0 and is sent only after the positive button.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withTheGpsOffTheMapStaysEmpty() {
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        QueHayMapa activity = Robolectric.buildActivity(QueHayMapa.class).setup().get();
        GoogleMap map = mapOf(activity);

        assertEquals("No esta habilitado el GPS", ShadowToast.getTextOfLatestToast());
        assertTrue(map.getMarkers().isEmpty());
        // The buttons still act on the map.
        activity.moverCamera(null);
        activity.addMarker(null);
        activity.animateCamera(null);
        // The map had no markers before, so the marker from addMarker sits at index 0, on the
        // fixed point's latitude.
        assertEquals(39.481106, map.getMarkers().get(0).getPosition().latitude, 1e-9);
    }
}
