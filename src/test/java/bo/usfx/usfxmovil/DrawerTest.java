/*
 * Drives the navigation drawer of seven screens, each started with "posicionCarrera" set to 0. For
 * each screen it checks that the first seven drawer items open the seven TARGETS in order. It also
 * checks that the share item starts a chooser whose inner intent carries the invitation text and
 * the app's store link. setUp assigns the static NotificationHelper fields urlMedios and
 * urlMenuMain before any screen is built, because static values persist between tests.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Entry i here must match menu item i of every drawer. Reordering a drawer menu means
     * reordering this array.
     */
    private static final Class<?>[] TARGETS = {AgendaActivity.class, AvisosActivity.class,
            EventosActivity.class, CalendarioEventosActivity.class, MediosActivity.class,
            UniversitarioActivity.class, MenuVariable.class};

    @Before
    public void setUp() throws Exception {
        Screens.start();
        NotificationHelper.urlMedios = "0";
        NotificationHelper.urlMenuMain = "http://www.campus.example/videos/";
    }

    @Test
    public void everyDrawerOpensItsScreensAndSharesTheApp() {
        Class<?>[] screens = {MenuActivity.class, AvisosActivity.class, AvisosActivity2.class,
                CalendarioEventosActivity.class, EventosActivity.class, InstitucionalActivity.class,
                InstitucionalCarrerasUniversitario.class};
        for (Class<?> screen : screens) {
            Intent start = new Intent().putExtra("posicionCarrera", 0);
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), start).setup().get();
            NavigationView nav = activity.findViewById(R.id.nav_view);
            Menu menu = nav.getMenu();
            for (int i = 0; i < TARGETS.length; i++) {
                ((NavigationView.OnNavigationItemSelectedListener) activity).onNavigationItemSelected(menu.getItem(i));
                Intent opened = shadowOf(activity).getNextStartedActivity();
                // The screen's simple name is the failure message, so a failure names the drawer
                // that broke.
                assertEquals(screen.getSimpleName(), TARGETS[i].getName(), opened.getComponent().getClassName());
            }
            ((NavigationView.OnNavigationItemSelectedListener) activity).onNavigationItemSelected(menu.findItem(R.id.nav_compartir));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            // The share action is wrapped in a chooser, so the text is read from the inner intent
            // stored under EXTRA_INTENT.
            String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(text, text.startsWith("Hola te invito a utilizar la aplicación UniApp"));
            assertTrue(text, text.contains("play.google.com/store/apps/details?id=bo.usfx.usfxmovil"));
        }
    }
}
