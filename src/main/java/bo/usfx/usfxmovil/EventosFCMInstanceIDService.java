/*
 * Takes each new Firebase Cloud Messaging token, passes it to NotificationHelper's registerDevice
 * and saveRegistrationId, and logs that it was registered.
 */
package bo.usfx.usfxmovil;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;

public class EventosFCMInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        NotificationHelper.getRegistrationId(this);
        NotificationHelper.registerDevice(getApplicationContext(), s);
        NotificationHelper.saveRegistrationId(s, this);
        Log.i("Agregar Token", "Token registrado");
    }
}
