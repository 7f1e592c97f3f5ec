/*
 * Covers two NotificationHelper helpers. requestPermission shows a rationale dialog first when the
 * platform says one should be shown, and it asks for the permission only after the positive
 * button. When no rationale is called for, it asks directly. formatDate turns a string of seconds
 * into a day, and turns anything unparsable or null into "xx". The event, notice and schedule
 * adapters also print "xx" for bad dates, which is read off the first row each adapter binds.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.content.AvisosAdapter;
import app.content.CronogramaAdapter;
import app.content.EventAdapter;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void permissionRequestShowsTheRationaleFirstWhenAsked() {
        Dialogo activity = Robolectric.buildActivity(Dialogo.class).setup().get();
        // Only CAMERA is flagged for a rationale. The later ACCESS_FINE_LOCATION request is not
        // flagged, so it takes the direct path.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        NotificationHelper.requestPermission(Manifest.permission.CAMERA, "Para leer códigos QR", 7, activity);

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Para leer códigos QR", ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Showing the rationale must not ask for the permission by itself.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);

        NotificationHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, "Para el mapa", 8, activity);
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The latest dialog is still the first one, which shows that the second call showed no
        // rationale.
        assertEquals(rationale, ShadowDialog.getLatestDialog());
    }

    /** The texts that the adapter binds for its first line. */
    private static String row(RecyclerView.Adapter adapter) {
        // A RecyclerView that belongs to no screen, given a linear layout manager, lets the
        // adapter bind row 0 in isolation.
        RecyclerView parent = new RecyclerView(Robolectric.setupActivity(Dialogo.class));
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        parent.setAdapter(adapter);
        return Screens.row(parent, 0);
    }

    @Test
    public void datesInSecondsAreShownAndBadOnesAsXx() {
        Dialogo context = Robolectric.setupActivity(Dialogo.class);
        // Date(86400000L) is 86400 seconds times 1000 ms. Matching it against formatDate("86400")
        // shows that formatDate reads seconds.
        String day = new SimpleDateFormat("EEE, d MMM yyyy").format(new Date(86400000L));
        String dayTime = new SimpleDateFormat("EEE, d MMM yyyy HH:mm").format(new Date(86400000L));
        assertEquals(day, NotificationHelper.formatDate("86400"));
        assertEquals("xx", NotificationHelper.formatDate("ayer"));
        assertEquals("xx", NotificationHelper.formatDate(null));

        // Event lines are split on commas. The leading space in " 86400" still parses, while
        // "mañana" gives xx.
        assertEquals("Feria | Ciencia | " + dayTime, row(new EventAdapter(context, List.of("Feria,Ciencia, 86400,f.png"))));
        assertEquals("Feria | Ciencia | xx", row(new EventAdapter(context, List.of("Feria,Ciencia,mañana,f.png"))));
        assertEquals(dayTime + " | Aviso", row(new AvisosAdapter(context, List.of("1;86400;Aviso"))));
        // Notice lines are split on ";" with the date before the text. Unlike event and schedule
        // rows, a leading space before the seconds gives xx here.
        assertEquals("xx | Aviso", row(new AvisosAdapter(context, List.of("1; 86400;Aviso"))));
        // Schedule rows show two dates without a time. " 86400" parses and " fin" gives xx.
        assertEquals("Clases | Inicio | " + day + " | xx",
                row(new CronogramaAdapter(context, List.of("Clases,Inicio, 86400, fin"))));
    }
}
