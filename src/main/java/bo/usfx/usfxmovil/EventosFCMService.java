/*
 * Receives Firebase Cloud Messaging messages that carry both a notification payload and a
 * "componente" data value. Each known component name becomes an integer code, which is passed with
 * the notification body and the application context to NotificationHelper.openNotificationTarget.
 * The codes do not follow the order of the cases: Menu1 gives 10, Menu2 gives 9, and Menu3 to
 * Menu5 give 11 to 13. Any other component is ignored.
 */
package bo.usfx.usfxmovil;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class EventosFCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages stop here even when they carry a componente value. While the app is
        // in the background, the system shows notification messages itself without calling this
        // method.
        if (remoteMessage.getNotification() == null)
            return;
        // getData() returns a map, and a message without the "componente" key yields null, which
        // ends handling.
        String tipoMensaje = remoteMessage.getData().get("componente");
        if (tipoMensaje == null)
            return;

        // A string switch compares with equals, so names must match exactly, case included;
        // unmatched values fall out of the switch with no action.
        switch (tipoMensaje) {
            case "CalendarioEventos":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 1);
                break;
            case "Dialogo":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 2);
                break;
            case "Universitario":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 3);
                break;
            case "Actualizacion":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 4);
                break;
            case "Cronograma":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 5);
                break;
            case "Videos":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 6);
                break;
            case "Medios":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 7);
                break;
            case "Publicaciones":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 8);
                break;
            case "Menu4":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 12);
                break;
            case "Menu5":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 13);
                break;
            case "Menu3":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 11);
                break;
            // Menu2 maps to 9 and Menu1 to 10, the reverse of their numbering, so any change here
            // must keep the codes that openNotificationTarget expects.
            case "Menu2":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 9);
                break;
            case "Menu1":
                NotificationHelper.openNotificationTarget(getApplicationContext(),
                                                          remoteMessage.getNotification().getBody(), 10);
                break;
        }
    }
}
