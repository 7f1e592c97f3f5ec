/*
 * Checks the academic schedule flow under Robolectric. Each entry view on EventosActivity starts
 * CalendarioAcademicoActivity with a "seleccion" index. Started with an index, that activity fills
 * its RecyclerView with rows of title, description and two formatted dates. The list is read only
 * after Screens.runTasks.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CronogramaTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @Test
    public void eachViewOpensTheScheduleOfItsSelection() {
        EventosActivity activity = Robolectric.buildActivity(EventosActivity.class).setup().get();
        int[] views = {R.id.textView4, R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9,
                R.id.imageView10, R.id.imageView11};
        // Paired by position with views, so the two arrays must be edited together. The last two
        // are out of order: imageView10 opens 9 and imageView11 opens 8.
        int[] selections = {0, 2, 5, 6, 7, 9, 8};
        for (int i = 0; i < views.length; i++) {
            activity.findViewById(views[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent and not an earlier one.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(CalendarioAcademicoActivity.class.getName(), opened.getComponent().getClassName());
            // The default of -1 makes a missing extra fail instead of passing as index 0.
            assertEquals(selections[i], opened.getIntExtra("seleccion", -1));
        }
    }

    @Test
    public void scheduleOfASelectionIsListedWithItsDates() {
        Intent start = new Intent().putExtra("seleccion", 5);
        CalendarioAcademicoActivity activity = Robolectric.buildActivity(CalendarioAcademicoActivity.class, start).setup().get();
        Screens.runTasks();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The expected dates come from formatDate on the same second values, so the check holds
        // under any default locale or time zone.
        assertEquals("Inscripción opción 1 | Registro de estudiantes de la opción 1 | "
                + NotificationHelper.formatDate("1769904000") + " | " + NotificationHelper.formatDate("1771113600"),
                Screens.row(list, 0));
    }
}
