/*
 * Feeds messages with a "componente" data key and a body to EventosFCMService, and checks which
 * screen it starts from the application. Each known component opens its screen with
 * FLAG_ACTIVITY_NEW_TASK. Some components add extras, such as the body with the component name, or
 * a menu URL taken from the static fields that setUp assigns. Further tests follow the started
 * intents into Dialogo and MenuVariable. The last test checks that a new token is sent to
 * StubServer and stored.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.start();
        NotificationHelper.urlMenuMain = "http://www.campus.example/videos/";
        NotificationHelper.urlMenuNews = "http://www.campus.example/noticias/";
        NotificationHelper.urlMenuExtra = "http://www.campus.example/extra/";
    }

    private Intent push(String componente, String body) {
        // Each call builds and creates a new service, so no service state carries from one push to
        // the next in the loop.
        EventosFCMService service = Robolectric.buildService(EventosFCMService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("componente", componente), body));
        // A start from a service is recorded on the application, and getNextStartedActivity
        // returns null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachComponentOpensItsScreenWithTheMessage() {
        // Several components share a target. Actualizacion opens Dialogo, Cronograma opens
        // EventosActivity, and Videos and Menu1 to Menu5 all open MenuVariable.
        String[][] targets = {{"CalendarioEventos", "CalendarioEventosActivity"}, {"Dialogo", "Dialogo"},
                {"Universitario", "UniversitarioActivity"}, {"Actualizacion", "Dialogo"},
                {"Cronograma", "EventosActivity"}, {"Videos", "MenuVariable"}, {"Medios", "MediosActivity"},
                {"Publicaciones", "PublicacionesActivity"}, {"Menu1", "MenuVariable"}, {"Menu2", "MenuVariable"},
                {"Menu3", "MenuVariable"}, {"Menu4", "MenuVariable"}, {"Menu5", "MenuVariable"}};
        for (String[] target : targets) {
            Intent opened = push(target[0], "Aviso");
            assertEquals(target[0], "bo.usfx.usfxmovil." + target[1], opened.getComponent().getClassName());
            // The flag is required because the start comes from a service context, not an
            // activity.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // For Actualizacion the message extra is the body followed by a space and the component
        // name.
        assertEquals("Aviso Actualizacion", push("Actualizacion", "Aviso").getStringExtra("mensaje"));
        // Menu1 takes urlMenuNews and Menu5 takes urlMenuExtra, the values assigned in setUp.
        assertEquals("http://www.campus.example/noticias/", push("Menu1", "Aviso").getStringExtra("direccionUrl"));
        assertEquals("http://www.campus.example/extra/", push("Menu5", "Aviso").getStringExtra("direccionUrl"));

        Intent video = push("Videos", "Nuevo video");
        // The intent pushed for Videos becomes MenuVariable's start intent. The screen shows the
        // body in a dialog and loads urlMenuMain in its WebView.
        MenuVariable screen = Robolectric.buildActivity(MenuVariable.class, video).setup().get();
        assertEquals("Nuevo video", dialogMessage());
        android.webkit.WebView web = (android.webkit.WebView) Screens.find(screen.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("http://www.campus.example/videos/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void unknownComponentOrNoNotificationOpensNothing() {
        // An unknown component and a null body both leave nothing started.
        assertNull(push("Desconocido", "Aviso"));
        assertNull(push("Dialogo", null));
    }

    @Test
    public void dialogoShowsTheMessageAndAcceptOpensTheNotices() {
        Dialogo dialogo = Robolectric.buildActivity(Dialogo.class, push("Dialogo", "Reunión a las 10")).setup().get();
        assertEquals("Reunión a las 10", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AvisosActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Accepting starts AvisosActivity2 through the application and finishes the Dialogo.
        assertTrue(dialogo.isFinishing());
    }

    @Test
    public void updateMessageSendsTheUserToTheStore() {
        Dialogo dialogo = Robolectric.buildActivity(Dialogo.class, push("Actualizacion", "Versión 2")).setup().get();
        // For updates the dialog shows a fixed text, not the pushed body.
        assertEquals("Existe una nueva versión de la aplicación, es necesario actualizarla", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // This start is made by the activity itself, so it is read from the activity's shadow
        // rather than the application's.
        assertEquals("http://play.google.com/store/apps/details?id=bo.usfx.usfxmovil",
                shadowOf(dialogo).getNextStartedActivity().getDataString());
    }

    @Test
    public void newTokenIsRegisteredOnTheServerAndKept() {
        // Devices left over from earlier tests are cleared, so the list holds only this
        // registration.
        StubServer.devices.clear();
        EventosFCMInstanceIDService service = Robolectric.buildService(EventosFCMInstanceIDService.class).create().get();
        service.onNewToken("token-123");
        Screens.runTasks();

        // The server records the token as iddevice, and getRegistrationId then returns the same
        // token from local storage.
        assertEquals("[iddevice=token-123]", StubServer.devices.toString());
        assertEquals("token-123", NotificationHelper.getRegistrationId(app));
    }
}
