/*
 * Exercises the three tab pages of InstitucionalActivity. The history and hymn pages show their
 * text in a JustifyTextView. The faculties page lists four entries through WordAdapter, and
 * tapping a faculty starts a view intent for its web page. The test also builds its own
 * WordAdapter, to check that a row view reused from a word without an image still shows the image
 * of the next word.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.content.Palabra;
import app.content.WordAdapter;

@RunWith(RobolectricTestRunner.class)
public class InstitucionalActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    @Test
    public void tabsShowHistoryFacultiesAndHymnAndATapOpensTheFacultyPage() {
        InstitucionalActivity activity = Robolectric.buildActivity(InstitucionalActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("HIMNO", tabs.getTabAt(2).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        Screens.runTasks();

        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        JustifyTextView history = (JustifyTextView) Screens.find(pages.get(0).getView(), JustifyTextView.class);
        assertTrue(history.getText().toString().contains("La Universidad Ejemplo"));
        JustifyTextView hymn = (JustifyTextView) Screens.find(pages.get(2).getView(), JustifyTextView.class);
        assertTrue(hymn.getText().toString().contains("Himno de la Universidad Ejemplo"));

        ListView faculties = pages.get(1).getView().findViewById(R.id.list);
        assertEquals(4, faculties.getAdapter().getCount());
        // Row 2 is bound with no view to reuse. Its texts come back joined by " | ", which allows
        // a prefix check on the name and the address.
        String row = Screens.texts(faculties.getAdapter().getView(2, null, faculties));
        assertTrue(row, row.startsWith("FACULTAD DE TECNOLOGÍA | Calle :Avenida Este"));
        // A row's view recycled for a word with an image shows that image.
        WordAdapter words = new WordAdapter(activity, R.color.colorAccent, Arrays.asList(
                new Palabra("Sin imagen:x", "Texto", -1, 0), faculties.getAdapter().getItem(2)), 1);
        // The view bound for the word with image id -1 is handed back as convertView when row 1 is
        // bound.
        View recycled = words.getView(0, null, faculties);
        assertEquals(View.VISIBLE, words.getView(1, recycled, faculties).findViewById(R.id.imagen).getVisibility());
        // Position and id are both 2, which is the TECNOLOGÍA row checked above, so the page
        // opened is that faculty's page.
        faculties.performItemClick(null, 2, 2);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.campus.example/principal/facultades/facultad-tecnologia/", page.getDataString());
    }
}
