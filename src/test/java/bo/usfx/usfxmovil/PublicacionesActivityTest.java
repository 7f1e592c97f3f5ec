/*
 * Lists the publications loaded when PublicacionesActivity starts, and opens the one that is
 * tapped. The list fragment in contenedor_pequeno shows two rows. Tapping row 1 replaces it with a
 * detail fragment titled with that publication. The test then reads the first error logged under
 * the PDFView tag instead of checking a rendered page.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PublicacionesActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @Test
    public void listsThePublicationsAndOpensThePdfOfTheTappedOne() throws Exception {
        PublicacionesActivity activity = Robolectric.buildActivity(PublicacionesActivity.class).setup().get();
        Screens.runTasks();
        RecyclerView list = activity.getFragmentManager().findFragmentById(R.id.contenedor_pequeno)
                .getView().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Gaceta universitaria | gaceta.pdf", Screens.row(list, 1));

        Screens.tapRow(list, 1);
        // The tap leaves a framework fragment transaction pending. Executing it now makes the
        // container hold the detail fragment before it is looked up.
        activity.getFragmentManager().executePendingTransactions();
        Screens.runTasks();
        Fragment detail = activity.getFragmentManager().findFragmentById(R.id.contenedor_pequeno);
        assertEquals("Gaceta universitaria", ((TextView) detail.getView().findViewById(R.id.titulo)).getText().toString());
        // The downloaded document reaches PDFView, whose native renderer runs on Android only.
        Throwable opening = ShadowLog.getLogsForTag("PDFView").get(0).throwable;
        // The message names the native open call that takes a byte array, which shows the document
        // arrived as bytes.
        assertTrue(opening.getMessage(), opening.getMessage().contains("nativeOpenMemDocument(byte[]"));
    }
}
