package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectorScreensTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    private RecyclerView list(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.contenedor_pequeno).getView().findViewById(R.id.recycler_view);
    }

    /** Taps the row, then shares the image of the detail that opens, through an app that takes images. */
    private Intent openAndShare(Activity activity, int position, String title) throws Exception {
        Screens.tapRow(list(activity), position);
        activity.getFragmentManager().executePendingTransactions();
        Fragment detail = activity.getFragmentManager().findFragmentById(R.id.contenedor_pequeno);
        assertEquals(title, ((TextView) detail.getView().findViewById(R.id.titulo)).getText().toString());

        NetworkImageView image = detail.getView().findViewById(R.id.icono);
        Screens.waitFor(() -> image.getDrawable() != null);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.fotos", "Compartir"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.fotos", "Compartir"), filter);
        detail.getView().findViewById(R.id.imageButton18).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void noticesListThenDetailWithItsImageToShare() throws Exception {
        AvisosActivity2 activity = Robolectric.buildActivity(AvisosActivity2.class).setup().get();
        Screens.runTasks();

        assertEquals("Corte de agua | Sin servicio de agua en el campus el viernes | 05/06/2026",
                Screens.row(list(activity), 0));
        Intent shared = openAndShare(activity, 0, "Corte de agua");
        assertEquals("image/png", shared.getType());
        assertEquals("content", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void culturalEventsListThenDetailWithItsImageToShare() throws Exception {
        CalendarioEventosActivity activity = Robolectric.buildActivity(CalendarioEventosActivity.class).setup().get();
        Screens.runTasks();

        String row = Screens.row(list(activity), 1);
        assertTrue(row, row.startsWith("Concierto de la orquesta | Música clásica en el paraninfo | "));
        assertTrue(row, !row.endsWith("xx"));
        Intent shared = openAndShare(activity, 1, "Concierto de la orquesta");
        assertEquals("content", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
