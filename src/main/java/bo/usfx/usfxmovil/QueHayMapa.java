/*
 * Shows a satellite Google Map with a marker at the device's last known location and three fixed
 * places, plus view handlers for recentring, dropping a marker and moving the camera. onCreate
 * requests the map asynchronously. onMapReady stores it and, only while the GPS provider is
 * enabled, calls updateLastKnownLocation to refresh myPosition before it adds markers and centres
 * the camera at zoom 15. Location permission is requested with request code 0; when it is granted,
 * onRequestPermissionsResult clears the map and rebuilds it through onMapReady. The
 * LocationListener callbacks are empty, so positions come only from getLastKnownLocation and the
 * map's own location layer.
 */
package bo.usfx.usfxmovil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class QueHayMapa extends FragmentActivity implements OnMapReadyCallback,LocationListener {
    public String provider;
    public LocationManager locationManager;
    private GoogleMap map;
    private final int permissionRequestCode=1;
    /**
     * The default equals the first fixed marker's coordinate. It is also restored whenever the
     * provider has no cached fix.
     */
    public LatLng myPosition= new LatLng(-19.047201,-65.260946);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_que_hay_mapa);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapa);
        // onMapReady is called back on the main thread once the fragment's map is ready, so map
        // stays null until then.
        mapFragment.getMapAsync(this);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 0 is handled, which is the code both requestLocationPermission calls in this
        // class pass. A single permission is asked for, so exactly one result is expected.
        if (requestCode==0) {
            if (grantResults.length == 1 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permiso Otorgado", Toast.LENGTH_SHORT).show();
                /*Ejemplo de una Condicion una vez concedido permiso se ejecuta la siguiente linea
                de codigo , si el permiso no se concede no se ejecuta*/

                // The markers are added again, so the ones already on the map go first.
                map.clear();
                // map is set here because this class requests permission only from onMapReady or
                // from updateLastKnownLocation, which onMapReady calls after assigning map.
                onMapReady(map);
            } else {

                Toast.makeText(this,"Sin el permiso, no se habilita Mi posicion ", Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }
    /**
     * When the system reports that a rationale should be shown, the request waits until the user
     * taps Ok in the dialog; otherwise it is made at once. Either way the answer arrives in the
     * activity's onRequestPermissionsResult with the given requestCode.
     */
    public static void requestLocationPermission(final String permission, String rationale,
                                  final int requestCode, final Activity activity) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setTitle("Solicitud de permiso")
                    .setMessage(rationale)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission},
                                    requestCode);
                        }
                    })
                 .show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    requestCode);
        }
    }
    /**
     * These four empty methods exist only to satisfy LocationListener.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
    /**
     * Updates myPosition only when fine location is granted and the GPS provider is on. If GPS is
     * off, it requests fine location permission with code 0; if fine location is not granted, it
     * shows a toast.
     */
    public void updateLastKnownLocation(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        /*LLama al servicio de ubicacion*/
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Criteria c = new Criteria();
                c.setCostAllowed(false);
                c.setAccuracy(Criteria.ACCURACY_FINE);
                // Asks for the best enabled provider that has fine accuracy and no monetary cost;
                // the true argument excludes disabled providers.
                provider = locationManager.getBestProvider(c, true);
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    // getLastKnownLocation returns the provider's cached fix without waiting for a
                    // new one, so it can be null on a fresh device.
                    if (location != null) {
                        myPosition = new LatLng(location.getLatitude(), location.getLongitude());
                    } else myPosition= new LatLng(-19.047201,-65.260946);
                }
            }else {
                // A grant here leads back to onRequestPermissionsResult, which rebuilds the map.
                requestLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                        "Sin el permiso acceder al mapa no es posible.",
                        0, this);
            }
        }else {Toast.makeText(this,"No esta habilitado el GPS", Toast.LENGTH_LONG).show();}
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is kept for the buttons; everything else below runs only while the GPS
        // provider is enabled, otherwise only a toast is shown.
        map=googleMap;
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        /*Verifica estado del servicio de GPS del dispositivo*/
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // updateLastKnownLocation has to run before the marker is built, because both the
            // marker and the final camera move read myPosition.
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            //referencia myPosition,updateLastKnownLocation
            updateLastKnownLocation();
            //Marcador de mi ubicacion

            MarkerOptions myUbication= new MarkerOptions()
                    .position(myPosition)
                    //titulo
                    .title("Posicion")
                    //descripcion del lugar
                    .snippet("Ultima hubicacion conocida")
                    .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_compass))
                    .anchor((float) 0.5,(float) 0.5);
            // An anchor of 0.5, 0.5 centres the icon on the point instead of placing its bottom
            // edge there.
            map.addMarker(myUbication);

            //Marcador de la universidad
            MarkerOptions markerUSFXCH = new MarkerOptions()
                    .position(new LatLng(-19.047201,-65.260946))
                    .title("UEJ")
                    .snippet("Universidad Ejemplo")
                    .icon(BitmapDescriptorFactory.defaultMarker(60f))
                    .anchor((float) 0.5,(float) 0.5);
                // Hue 60 is the library's yellow default marker. All three fixed places share it
                // and the centred anchor.
                map.addMarker(markerUSFXCH);
            //Marcador Campus Universitario
            MarkerOptions markerCampus = new MarkerOptions()
                    .position(new LatLng(-19.043357,-65.246751))
                    .title("Campus Universitario")
                    .snippet("Direccion de TICS")
                    .icon(BitmapDescriptorFactory.defaultMarker(60f))
                    .anchor((float) 0.5,(float) 0.5);
            map.addMarker(markerCampus);

            MarkerOptions markerFacultadTecnologia = new MarkerOptions()
                    .position(new LatLng(-19.040324,-65.257126))
                    .title("Facultad ")
                    .snippet("Tecnologia")
                    .icon(BitmapDescriptorFactory.defaultMarker(60f))
                    .anchor((float) 0.5,(float) 0.5);
            map.addMarker(markerFacultadTecnologia);

            //Mover camara hasta posicion de mi ubicacion con el zoom al valor de 15
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // setMyLocationEnabled requires the location permission, hence the check around
                // it. The map's built-in location button is hidden and zoom controls are shown.
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                map.getUiSettings().setZoomControlsEnabled(true);
            }else {
                // Without permission the markers are still shown; a later grant clears the map and
                // adds them again.
                requestLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                        "Sin el permiso acceder al mapa no es posible.",
                        0, this);
            }
            // Runs whether or not permission was granted, centring on either the last known
            // position or the default.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 15));
        }else{
            Toast.makeText(this,"No esta habilitado el GPS", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the map's own location layer, which is null until that layer is enabled and has a fix;
     * in that case nothing happens. The local myPosition hides the field, so the field is not
     * updated.
     */
    public void animateCamera(View view) {
        if (map.getMyLocation() != null) {
            LatLng myPosition = new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude());
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(myPosition, 15f));
        }
    }

    /**
     * Drops a default marker at the camera target, which is the centre of the visible map.
     */
    public void addMarker(View view) {
        MarkerOptions marker = new MarkerOptions()
            .position(map.getCameraPosition().target);

        map.addMarker(marker);
    }

    public void moverCamera(View view) {
        // Replaces myPosition with a fixed coordinate. newLatLng keeps the current zoom, unlike
        // the newLatLngZoom calls elsewhere.
        myPosition = new LatLng(39.481106, -0.340987);
        map.moveCamera(CameraUpdateFactory.newLatLng(myPosition));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /** Called when the user resumes the activity */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
