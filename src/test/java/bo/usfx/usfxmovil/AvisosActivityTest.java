/*
 * Robolectric tests of AvisosActivity: the notice list that comes from the stub service, and the
 * toasts shown for an empty answer and for no network. answerNothing replaces the static
 * AvisosActivity.urlFetcher, and tearDown puts an HttpFetcher back. Without that, the empty
 * fetcher would stay in place for later tests that run in the same process, MensajesFragment's
 * included.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.content.HttpFetcher;
import app.content.UrlFetcher;

@RunWith(RobolectricTestRunner.class)
public class AvisosActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @After
    public void tearDown() {
        AvisosActivity.urlFetcher = new HttpFetcher();
    }

    /** A service that answers nothing. */
    private static void answerNothing() {
        // Both fetch methods return an empty list, so every request the screen makes gets no
        // lines.
        AvisosActivity.urlFetcher = new UrlFetcher() {
            public List fetch(String url) {
                return new ArrayList();
            }

            public List fetchIndexed(int indice, String url) {
                return new ArrayList();
            }
        };
    }

    @Test
    public void listsTheNoticesOfTheServer() {
        AvisosActivity activity = Robolectric.buildActivity(AvisosActivity.class).setup().get();
        Screens.runTasks();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The stub service answers with two notices, and each becomes one row.
        assertEquals(2, list.getAdapter().getItemCount());
        // Screens.row returns a row's text, and the notice text ends it.
        String row = Screens.row(list, 0);
        assertTrue(row, row.endsWith("Inscripciones abiertas para el segundo semestre"));
    }

    @Test
    public void emptyAnswerIsReportedAsWrongData() {
        answerNothing();
        Robolectric.buildActivity(AvisosActivity.class).setup();
        Screens.runTasks();

        // An empty list, with the network up, is reported with this exact text.
        assertEquals("Datos Incorrectos K", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheUserIsTold() {
        answerNothing();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The fetcher also answers nothing here, so the network toast being the latest is what
        // separates this case from the empty-answer one.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AvisosActivity.class).setup();
        Screens.runTasks();

        assertEquals("Red no disponible", ShadowToast.getTextOfLatestToast());
    }
}
