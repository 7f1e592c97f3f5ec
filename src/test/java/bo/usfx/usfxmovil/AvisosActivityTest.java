package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AvisosActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @Test
    public void listsTheNoticesOfTheServer() {
        AvisosActivity activity = Robolectric.buildActivity(AvisosActivity.class).setup().get();
        Screens.runTasks();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        String row = Screens.row(list, 0);
        assertTrue(row, row.endsWith("Inscripciones abiertas para el segundo semestre"));
    }
}
