/*
 * Builds MenuActivity and waits until the remote settings load fills the static fields of
 * NotificationHelper. It then checks those values, and checks that entries 8 to 10 of the main
 * menu open InstitucionalActivity, QueHayMapa and PublicacionesActivity. setUp sets urlMedios and
 * serverTimestamp to null first, so the wait cannot pass on a value left by an earlier test.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
        NotificationHelper.urlMedios = null;
        NotificationHelper.serverTimestamp = null;
    }

    @Test
    public void loadsTheRemoteSettingsAndOpensTheScreensOnlyItOffers() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Only serverTimestamp ends the wait, so the other fields are expected to be set by the
        // same load.
        Screens.waitFor(() -> NotificationHelper.serverTimestamp != null);

        assertEquals("0", NotificationHelper.urlMedios);
        assertEquals("1483228800", NotificationHelper.serverTimestamp);
        assertEquals("http://www.campus.example/videos/", NotificationHelper.urlMenuMain);
        assertEquals("http://www.campus.example/extra/", NotificationHelper.urlMenuExtra);

        Menu entries = ((NavigationView) menu.findViewById(R.id.menu_principal)).getMenu();
        // With these settings the main menu holds 11 entries, and the drawer checked below does
        // too.
        assertEquals(11, entries.size());
        Class<?>[] screens = {InstitucionalActivity.class, QueHayMapa.class, PublicacionesActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Entries are picked by index 8 + i, so inserting an entry above them shifts which
            // screen each one opens.
            menu.onNavigationItemSelected(entries.getItem(8 + i));
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(11, ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().size());
    }
}
