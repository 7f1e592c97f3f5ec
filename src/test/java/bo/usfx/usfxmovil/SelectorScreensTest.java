/*
 * Robolectric tests of the notice and cultural-event screens. Each test starts the replacement
 * server through Screens.start, builds an activity and runs its paused tasks with
 * Screens.runTasks, so the list fills from the server or from a repository the test put in place.
 * It then reads rows, taps one so its detail takes the list's container, and checks either the
 * intent shared from the detail or the image address it asked for. The repositories are static
 * fields shared by all tests, so tearDown puts fresh ones back.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import app.content.EventAdapter;
import app.content.IndexedHttpFetcher;
import bo.usfx.usfxmovil.fragments.SelectorFragment;
import bo.usfx.usfxmovil.fragments.SelectorFragmentAvisos;

@RunWith(RobolectricTestRunner.class)
public class SelectorScreensTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @After
    public void tearDown() {
        // Tests at 238 and 253 swap these static repositories for lambdas; without restoring them
        // here, a later test in the same class would still read the fixed lines.
        SelectorFragment.eventRepository = new IndexedHttpFetcher();
        SelectorFragmentAvisos.noticeRepository = new IndexedHttpFetcher();
    }

    private RecyclerView list(Activity activity) {
        // The list and the detail share the container contenedor_pequeno, so this finds the list
        // only while the list fragment is the one in it, that is, before a row is tapped.
        return activity.getFragmentManager().findFragmentById(R.id.contenedor_pequeno).getView().findViewById(R.id.recycler_view);
    }

    /** Taps the row and returns the detail that opens, with an app that takes shared images. */
    private Fragment open(Activity activity, int position, String title) throws Exception {
        Screens.tapRow(list(activity), position);
        // The tap commits a fragment change that has not run yet; running pending transactions
        // makes findFragmentById return the detail rather than the list.
        activity.getFragmentManager().executePendingTransactions();
        Fragment detail = activity.getFragmentManager().findFragmentById(R.id.contenedor_pequeno);
        assertEquals(title, ((TextView) detail.getView().findViewById(R.id.titulo)).getText().toString());
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.fotos", "Compartir"));
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.fotos", "Compartir"), filter);
        return detail;
    }

    /** Opens the row, then shares the image of the detail once it has loaded. */
    private Intent openAndShare(Activity activity, int position, String title) throws Exception {
        Fragment detail = open(activity, position, title);
        NetworkImageView image = detail.getView().findViewById(R.id.icono);
        // The image loads off the main thread, so this polls up to 200 times, 50 ms each (about 10
        // s), and returns even if it never loads.
        Screens.waitFor(() -> image.getDrawable() != null);
        detail.getView().findViewById(R.id.imageButton18).performClick();
        // The share is expected to go out as a chooser; the actual share intent rides inside it as
        // EXTRA_INTENT, which is what gets returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void noticesListThenDetailWithItsImageToShare() throws Exception {
        AvisosActivity2 activity = Robolectric.buildActivity(AvisosActivity2.class).setup().get();
        Screens.runTasks();

        // Screens.row joins the row's non-empty texts with " | ", here title, description and date
        // in that order.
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
        // Only the start is fixed here; the third part is checked only for not ending in "xx".
        assertTrue(row, row.startsWith("Concierto de la orquesta | Música clásica en el paraninfo | "));
        assertTrue(row, !row.endsWith("xx"));
        Intent shared = openAndShare(activity, 1, "Concierto de la orquesta");
        assertEquals("content", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /**
     * Opens the row of a record without an image name: nothing is shared while no image shows, and
     * the address of the image asked for (NetworkImageView keeps it in mUrl) is returned.
     */
    private String openWithoutImage(Activity activity, int position, String title) throws Exception {
        Fragment detail = open(activity, position, title);
        detail.getView().findViewById(R.id.imageButton18).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // mUrl holds the address the detail passed to its NetworkImageView, whether or not any
        // image was drawn.
        return ReflectionHelpers.getField(detail.getView().findViewById(R.id.icono), "mUrl");
    }

    @Test
    public void eventsWithSpacesAfterTheCommasOrWithoutAnImage() throws Exception {
        // The lambda ignores indice and returns raw lines: the first has spaces after its commas
        // and an image name, the second has only three fields and no image name.
        SelectorFragment.eventRepository = indice -> Arrays.asList(
                "Feria de ciencias, Proyectos en el coliseo, 1781276400, feria.png",
                "Festival de danza,Ballet folklórico,1782504000");
        CalendarioEventosActivity activity = Robolectric.buildActivity(CalendarioEventosActivity.class).setup().get();
        Screens.runTasks();

        RecyclerView list = list(activity);
        // Builds and binds the holder of row 0 directly, instead of Screens.row, to reach its
        // iconView; the expected address shows the name was taken without its leading space.
        EventAdapter.EventHolder row = (EventAdapter.EventHolder) list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("http://datos.campus.example/eventos/feria.png", ReflectionHelpers.getField(row.iconView, "mUrl"));
        assertEquals("http://app.university.example/eventos/uno.jpg", openWithoutImage(activity, 1, "Festival de danza"));
    }

    @Test
    public void noticeWithoutAnImage() throws Exception {
        // A single notice with four ';'-separated fields and no image name; its detail is expected
        // to fall back to the fixed address asserted below.
        SelectorFragmentAvisos.noticeRepository = indice -> Arrays.asList(
                "3;Inscripciones;12/06/2026;Abiertas hasta el viernes");
        AvisosActivity2 activity = Robolectric.buildActivity(AvisosActivity2.class).setup().get();
        Screens.runTasks();

        assertEquals("http://app.university.example/avisos/uno.jpg", openWithoutImage(activity, 0, "Inscripciones"));
    }

    @Test
    public void screensLeftBeforeTheirListArrivesDoNotCrash() {
        for (Class<? extends Activity> screen : Arrays.asList(
                AvisosActivity2.class, CalendarioEventosActivity.class, PublicacionesActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // Each screen is built and destroyed while its tasks are still paused in the executor.
            controller.pause().stop().destroy();
        }
        // The queued tasks finish after every screen is gone; the test passes as long as
        // delivering their results throws nothing.
        Screens.runTasks();
    }
}
