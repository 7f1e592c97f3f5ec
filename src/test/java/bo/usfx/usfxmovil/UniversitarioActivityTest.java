/*
 * Robolectric tests of the student sign-up screen. register fills the code and CU fields, picks a
 * date in the DatePickerDialog, taps texView9 and runs the paused tasks that query the replacement
 * server. An accepted student ends with one stored line per career, the registro flag set, the
 * device known to the server and the careers screen started. Refused data gives a toast and stores
 * nothing, and a student already registered is forwarded at once with the push message.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UniversitarioActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    private UniversitarioActivity register(String code, String cu) {
        UniversitarioActivity activity = Robolectric.buildActivity(UniversitarioActivity.class).setup().get();
        activity.codeField.setText(code);
        activity.cuField.setText(cu);
        activity.dateField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 is March; the field then reads "03/15/2000", as
        // asserted at 325.
        picker.updateDate(2000, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog's button run, so the date is in the field before the
        // sign-up tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.texView9).performClick();
        Screens.runTasks();
        return activity;
    }

    @Test
    public void acceptedStudentIsStoredWithTheDeviceAndSeesTheCareers() {
        // devices is static on StubServer and outlives each test; clearing it keeps the check at
        // 332 to this test's own registration.
        StubServer.devices.clear();
        UniversitarioActivity activity = register("1001", "35-1234");

        assertEquals("03/15/2000", activity.dateField.getText().toString());
        Context context = RuntimeEnvironment.getApplication();
        // Each career the server returns is stored under registro0, registro1 and so on, as code,
        // career number, name and career joined by commas.
        assertEquals("1001,115,PEREZ GOMEZ ANA,INGENIERIA DE SISTEMAS",
                context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("registro0", ""));
        assertEquals("1001,240,PEREZ GOMEZ ANA,DERECHO",
                context.getSharedPreferences("data", Context.MODE_PRIVATE).getString("registro1", ""));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("registro", false));
        assertTrue(StubServer.devices.toString(), StubServer.devices.stream().anyMatch(d -> d.endsWith("&idcu=240")));
        assertEquals(DespliegaCarrerasActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedDataIsReportedAndNothingStored() {
        UniversitarioActivity activity = register("1001", "99-9999");

        // The expected toast text keeps its trailing space.
        assertEquals("Datos Incorrectos ", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSharedPreferences("data", Context.MODE_PRIVATE).getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registeredStudentGoesStraightToTheCareersWithTheMessage() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes at once, so the flag is already set when the activity's creation reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("registro", true).commit();
        Intent push = new Intent(context, UniversitarioActivity.class).putExtra("mensaje", "Notas publicadas");
        UniversitarioActivity activity = Robolectric.buildActivity(UniversitarioActivity.class, push).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DespliegaCarrerasActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Notas publicadas", next.getStringExtra("mensaje"));
        // Besides starting the careers screen, the sign-up screen finishes itself, so going back
        // does not return to it.
        assertTrue(activity.isFinishing());
    }
}
