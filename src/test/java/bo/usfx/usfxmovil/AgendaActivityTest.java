/*
 * Robolectric tests of AgendaActivity's calendar sync. These cover three cases: registered careers
 * with Play Services post weekly class events to StubServer, no registration ends with a toast,
 * and missing Play Services shows an error dialog. setUp resets the screens through Screens.start
 * and empties StubServer.calendarEvents, so each test counts only the events it posts.
 * syncWithAccount drives the account chooser the way a user would and then runs the pending tasks
 * before any assertion.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AgendaActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
        StubServer.calendarEvents.clear();
    }

    /**
     * Installing a package under the Play Services name into the shadow package manager is the
     * step that the third test leaves out, and that omission produces the error dialog there.
     */
    private static void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    /** Taps sync and picks the account in the chooser that opens. */
    private static AgendaActivity syncWithAccount() {
        AgendaActivity activity = Robolectric.buildActivity(AgendaActivity.class).setup().get();
        activity.findViewById(R.id.imageButton2).performClick();
        // The sync button starts an account chooser for a result. receiveResult answers it with a
        // chosen account name, as if the user had picked one.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ana@example.com"));
        Screens.runTasks();
        return activity;
    }

    @Test
    public void insertsAWeeklyEventPerClassThenOpensTheCalendar() {
        installPlayServices();
        // Two careers are stored with codes 115 and 240 in field 1, and the schedule of each is
        // fetched by that code.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("registro0", "1001,115,PEREZ GOMEZ ANA,INGENIERIA DE SISTEMAS")
                .putString("registro1", "1001,240,PEREZ GOMEZ ANA,DERECHO").commit();
        AgendaActivity activity = syncWithAccount();

        // Three classes; the schedule of 240 also lists one without room and time yet, skipped.
        assertEquals(3, StubServer.calendarEvents.size());
        JsonObject first = StubServer.calendarEvents.get(0);
        assertEquals("SIS102", first.get("summary").getAsString());
        assertEquals("EDIFICIO TECNOLOGIA AULA 12", first.get("location").getAsString());
        assertEquals("2018-03-01T08:00:00.000-04:00", first.getAsJsonObject("start").get("dateTime").getAsString());
        // The first event repeats weekly on Mondays until the UNTIL limit, and its start above
        // carries a -04:00 offset.
        assertEquals("RRULE:FREQ=WEEKLY;UNTIL=20270630T035959Z;BYDAY=MO",
                first.getAsJsonArray("recurrence").get(0).getAsString());
        // Splitting "RRULE:FREQ=WEEKLY;UNTIL=…;BYDAY=FR" on ";" gives the BYDAY part at index 2,
        // so the third event falls on Fridays.
        assertEquals("BYDAY=FR", StubServer.calendarEvents.get(2).getAsJsonArray("recurrence").get(0)
                .getAsString().split(";")[2]);
        // After a sync the "Agenda" key holds "sincronizada". That is why the second launch opens
        // the calendar view instead of syncing again.
        assertEquals("sincronizada", activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("Agenda", ""));
        assertTrue(activity.isFinishing());

        AgendaActivity again = Robolectric.buildActivity(AgendaActivity.class).setup().get();
        Intent calendar = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertTrue(calendar.getDataString(), calendar.getDataString().startsWith("content://com.android.calendar/time/"));
    }

    @Test
    public void withoutARegisteredStudentNothingIsSynced() {
        installPlayServices();
        AgendaActivity activity = syncWithAccount();

        assertTrue(ShadowToast.showedToast("No se tiene seleccionado Universitario"));
        assertTrue(activity.isFinishing());
        assertTrue(StubServer.calendarEvents.isEmpty());
    }

    @Test
    public void withoutPlayServicesTheErrorDialogOffersThem() {
        AgendaActivity activity = Robolectric.buildActivity(AgendaActivity.class).setup().get();
        activity.findViewById(R.id.imageButton2).performClick();
        Screens.runTasks();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Servicios de Google Play", shadowOf(dialog).getTitle().toString());
        // Without Play Services no account chooser or other screen is started, and only the dialog
        // appears.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
