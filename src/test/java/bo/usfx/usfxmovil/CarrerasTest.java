/*
 * Robolectric tests of the career screens. They cover the stored career list, the kardex, grades
 * and messages tabs, the ad banner switch, the kardex cache kept per career code, the download
 * repeated when serverTimestamp rises, leaving a screen before its tasks end, and the warning for
 * grades of a single line. setUp stores two registrations before each test, at positions 0 and 1
 * with codes 115 and 240.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarrerasTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("registro0", "1001,115,PEREZ GOMEZ ANA,INGENIERIA DE SISTEMAS")
                .putString("registro1", "1001,240,PEREZ GOMEZ ANA,DERECHO").commit();
    }

    @Test
    public void listsTheStoredCareersAndOpensTheTappedOne() {
        DespliegaCarrerasActivity activity = Robolectric.buildActivity(DespliegaCarrerasActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.reciclador);

        assertEquals(2, list.getAdapter().getItemCount());
        // The second row joins the career name, a fixed label and the code 240 with " | ".
        assertEquals("DERECHO | Carnet Universitario | 240", Screens.row(list, 1));
        Screens.tapRow(list, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstitucionalCarrerasUniversitario.class.getName(), opened.getComponent().getClassName());
        // The tapped position travels as the "posicionCarrera" extra, here 1 for the second row.
        assertEquals(1, opened.getIntExtra("posicionCarrera", -1));
    }

    @Test
    public void careerTabsShowKardexGradesAndMessagesWithoutAds() {
        // A urlMedios of "0" hides the banner, which is checked at the end of this test.
        NotificationHelper.urlMedios = "0";
        NotificationHelper.serverTimestamp = "1483228800";
        InstitucionalCarrerasUniversitario activity = Robolectric.buildActivity(InstitucionalCarrerasUniversitario.class,
                new Intent().putExtra("posicionCarrera", 0)).setup().get();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewpager);
        // Moving to the third tab makes the pager create the messages fragment as well. The
        // fragment list then holds kardex, grades and messages at indexes 0, 1 and 2.
        pager.setCurrentItem(2);
        Screens.runTasks();

        RecyclerView kardex = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.reciclador);
        assertEquals(3, kardex.getAdapter().getItemCount());
        // The kardex row follows CarreraDetalle's order: sigla, nombre, grupo A, curso 1, then the
        // three grades.
        assertEquals("SIS101 | PROGRAMACION I | A | 1 | 71 | 80 | 0", Screens.row(kardex, 0));
        RecyclerView libreta = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.reciclador);
        // The grades row follows Registro's order, where curso 2 comes before grupo A.
        assertEquals("SIS102 | ESTRUCTURAS DE DATOS | 2 | A | 70 | 65 | 0 | 80 | 75 | 72 | 0 | 71 | 0", Screens.row(libreta, 0));
        RecyclerView mensajes = activity.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recycler_view);
        // The expected date comes from the same formatDate call, so the check does not depend on
        // the test machine's timezone.
        assertEquals("Cambio de aula: Programación I pasa al aula 12 | " + NotificationHelper.formatDate("1780300000"),
                Screens.row(mensajes, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.adView3).getVisibility());
    }

    @Test
    public void adBannerShowsWhenAdsAreSwitchedOn() {
        NotificationHelper.urlMedios = "1";
        InstitucionalCarrerasUniversitario activity = Robolectric.buildActivity(InstitucionalCarrerasUniversitario.class,
                new Intent().putExtra("posicionCarrera", 0)).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView3).getVisibility());
    }

    @Test
    public void careerDetailDownloadsTheKardexOnceThenReadsItsCache() {
        Intent start = new Intent().putExtra("posicionCarrera", 1);
        DetalleCarrerasActivity first = Robolectric.buildActivity(DetalleCarrerasActivity.class, start).setup().get();
        Screens.runTasks();
        RecyclerView list = first.findViewById(R.id.reciclador);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("DER101", Screens.row(list, 0).split(" \\| ")[0]);
        // Each downloaded line is kept in a preferences file named by the career code, under
        // "registro" plus its index. Here the stored line has an eighth field beyond the seven
        // that CarreraDetalle reads.
        assertEquals("DER101,DERECHO ROMANO,A,1,68,75,0,1",
                first.getSharedPreferences("240", Context.MODE_PRIVATE).getString("registro0", ""));

        assertEquals("Descarga Correcta", ShadowToast.getTextOfLatestToast());

        DetalleCarrerasActivity again = Robolectric.buildActivity(DetalleCarrerasActivity.class, start).setup().get();
        Screens.runTasks();
        RecyclerView cached = again.findViewById(R.id.reciclador);
        assertEquals(2, cached.getAdapter().getItemCount());
        // The second launch reads the cached lines and downloads nothing, so the single toast from
        // the first launch is still the only one.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static InstitucionalCarrerasUniversitario openCareer(int position) {
        InstitucionalCarrerasUniversitario activity = Robolectric.buildActivity(InstitucionalCarrerasUniversitario.class,
                new Intent().putExtra("posicionCarrera", position)).setup().get();
        Screens.runTasks();
        return activity;
    }

    @Test
    public void kardexIsKeptUntilTheServerHasANewerOne() {
        NotificationHelper.urlMedios = "0";
        // The first open downloads the kardex and shows one toast. The second open at the same
        // timestamp reads the cache and adds none.
        NotificationHelper.serverTimestamp = "1483228800";
        openCareer(0);
        assertEquals("Descarga Correcta", ShadowToast.getTextOfLatestToast());
        InstitucionalCarrerasUniversitario cached = openCareer(0);
        RecyclerView kardex = cached.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.reciclador);
        assertEquals(3, kardex.getAdapter().getItemCount());
        assertEquals(1, ShadowToast.shownToastCount());

        // A larger serverTimestamp makes the next open download again, which is the second toast.
        // The open after that reads the new cache, so the count stays at 2.
        NotificationHelper.serverTimestamp = "1500000000";
        openCareer(0);
        assertEquals(2, ShadowToast.shownToastCount());
        openCareer(0);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void careerTabsLeftBeforeKardexAndGradesArriveDoNotCrash() {
        NotificationHelper.urlMedios = "0";
        Robolectric.buildActivity(InstitucionalCarrerasUniversitario.class,
                new Intent().putExtra("posicionCarrera", 1)).setup().pause().stop().destroy();
        Screens.runTasks();

        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void gradesOfASingleLineMeanNoCurrentProgramme() {
        NotificationHelper.urlMedios = "0";
        // The grades answer for career 240 holds a single line, which the screen reports with this
        // warning.
        openCareer(1);

        assertTrue(ShadowToast.showedToast("No tiene programacion vigente!"));
    }
}
