/*
 * Holds static state and helpers shared across screens: service and menu URLs, user fields,
 * feature flags and server timestamps. updateDeviceToken fetches the Firebase Messaging token
 * asynchronously and then posts it with the user id through DeviceUpdateTask. registerDevice posts
 * a registration id through DeviceRegistrationTask. The id is kept in default preferences under
 * "registration_id" by saveRegistrationId and read back by getRegistrationId. The remaining
 * helpers share the app, format timestamps, request a runtime permission, show a pushed message
 * and route a notification type to a screen.
 */
package bo.usfx.usfxmovil;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Abstract with only static members, so it serves as a holder and is not instantiated.
 */
public abstract class NotificationHelper {

    static String urlPublicaciones;
    static String urlMedios;
    static String urlHorario;
    static String urlKardex;
    static String urlMenuEvents;

    static String urlMenuNews;
    static String urlMenuGrades;
    static String urlMenuSchedule;
    static String urlMenuWeb;
    static String urlMenuExtra;
    static String urlMenuMain;

    static String notificationTitle;
    static String userName;
    static String userCode;
    static Boolean notificationsEnabled;
    static Boolean eventsEnabled;
    static Boolean calendarEnabled;
    static Boolean mediaEnabled;
    static Boolean updatesEnabled;
    /**
     * Whole seconds as a string; CarreraDetailFragment parses it as an int and saves it as a
     * career's "fecha" after a download.
     */
    static String serverTimestamp;
    static String serverTimestamp2;
    static FirebaseRemoteConfig remoteConfig;
    static String prefValueK;
    static String prefValueL;
    static String prefValueM;
    static String prefValueN;
    static String prefValueO;
    static String prefValueP;
    static String prefValueQ;
    static String prefValueR;
    static String prefValueS;
    static String prefValueT;
    static String prefValueU;
    static String prefValueV;
    static String prefValueW;
    static String prefValueX;
    static String prefValueY;
    static String prefValueZ;
    static MediaPlayer player;
    static boolean playingSound;

    public static void updateDeviceToken(final Context context, final String userId) {
        // One-element array because the anonymous listener cannot assign a captured local; the
        // token is only used inside the callback.
        final String[] token = new String[1];
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                // On failure nothing is posted and no error is reported.
                if (task.isSuccessful()) {
                    token[0] = (String) task.getResult();
                    Log.i("Registro", token[0]);
                    // A new task is made for each token because an AsyncTask instance can be
                    // executed only once.
                    NotificationHelper.DeviceUpdateTask tarea = new NotificationHelper.DeviceUpdateTask();
                    tarea.context = context;
                    tarea.deviceId = token[0];
                    tarea.userId = userId;
                    tarea.execute();
                }
            }
        });
    }

    public static boolean shareApp(String idInstalacion, Context context) {
        String text = "Hola te invito a utilizar la aplicación UniApp. Tiene disponible la información de calificaciones, horarios y mucho mas.. ";
        // The installation id is appended straight after the invitation text, which already ends
        // with a space.
        text += idInstalacion;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick the sharing app; the method returns true whether or not
        // anything is shared.
        context.startActivity(Intent.createChooser(intent,"Selecciona aplicación"));
        return true;
    }

    public static String formatDate(String timestamp) {
        String date = "xx";
        try {
            // The timestamp is in seconds and Date takes milliseconds, so "86400" becomes 86400000
            // ms, one day after the epoch.
            Date timeDate = new java.util.Date(Long.parseLong(timestamp) * 1000);
            // Formats in the device's default locale and time zone; a null or non-numeric
            // timestamp throws inside the try and yields "xx".
            SimpleDateFormat createdDate = new java.text.SimpleDateFormat("EEE, d MMM yyyy");
            date = createdDate.format(timeDate);
            return date;
        } catch (Exception e) {
            return date;
        }
    }

    //region Registro Dispositivo

    /**
     * Gets the stored registration ID, if there is one.
     *
     * @return registration ID, or null if there is no stored
     *         registration ID.
     */
    public static String getRegistrationId(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String registrationId = prefs.getString("registration_id", null);
        return registrationId;
    }

    public static void registerDevice(Context context, String registrationId) {
        DeviceRegistrationTask tarea = new DeviceRegistrationTask();
        tarea.context = context;
        tarea.deviceId = registrationId;
        tarea.execute();
    }

    /**
     * Posts deviceId and yields "ok" only on HTTP 200; any other code or an IOException yields
     * "error".
     */
    public static class DeviceRegistrationTask extends AsyncTask<Void, Void, String> {
        Context context;
        String result = "error";
        String deviceId = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Empty hook that receives the result on the main thread; the class is public and
         * non-final, so a subclass can override it.
         */
        public void onRegistrationResult(String result) {

        }

        protected String postRegistration(Void... params) {
            String params2 = "";
            try {
                // The same id goes twice: URL-encoded in the POST body and appended raw to the
                // query string of the URL.
                Uri.Builder builder = new Uri.Builder().appendQueryParameter("iddevice", deviceId);
                params2 = builder.build().getEncodedQuery();
                URL url = new URL("https://app.university.example/mensajeria/registrar.php?" + "iddevice=" + deviceId);

                HttpURLConnection client = (HttpURLConnection) url.openConnection();
                client.setRequestMethod("POST");
                client.setRequestProperty("Accept-Language", "UTF-8");
                client.setDoOutput(true);
                OutputStreamWriter osw = new OutputStreamWriter(client.getOutputStream());
                osw.write(params2);
                osw.flush();
                osw.close();

                // getResponseCode sends the request and waits for the status line.
                if (client.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    result = "ok";
                } else {
                    result = "error";
                }
                client.disconnect();
            } catch (IOException e) {
                result = "error";
            }
            return result;
        }

        @Override
        protected String doInBackground(Void... params) {
            result = this.postRegistration(params);
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            this.onRegistrationResult(s);
        }
    }

    /**
     * Same request pattern as DeviceRegistrationTask, adding the user id as "idcu", and the
     * outcome is also logged.
     */
    public static class DeviceUpdateTask extends AsyncTask<Void, Void, String> {
        Context context;
        String result = "error";
        String deviceId = "";
        String userId = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Empty hook like onRegistrationResult, called on the main thread with "ok" or "error".
         */
        public void onUpdateResult(String result) {

        }

        protected String postUpdate(Void... params) {
            String params2 = "";
            try {
                Uri.Builder builder = new Uri.Builder().appendQueryParameter("iddevice", deviceId)
                        .appendQueryParameter("idcu", userId);
                params2 = builder.build().getEncodedQuery();
                URL url = new URL("https://app.university.example/mensajeria/actualizar.php?" + "iddevice=" + deviceId + "&idcu=" + userId);

                HttpURLConnection client = (HttpURLConnection) url.openConnection();
                client.setRequestMethod("POST");
                client.setRequestProperty("Accept-Language", "UTF-8");
                client.setDoOutput(true);
                OutputStreamWriter osw = new OutputStreamWriter(client.getOutputStream());
                osw.write(params2);
                osw.flush();
                osw.close();

                if (client.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    result = "ok";
                } else {
                    result = "error";
                }
                client.disconnect();
            } catch (IOException e) {
                result = "error";
            }
            Log.i("httpResp", result);
            return result;
        }

        @Override
        protected String doInBackground(Void... params) {
            result = this.postUpdate(params);
            return result;
        }

        @Override
        public void onPostExecute(String s) {
            this.onUpdateResult(s);
        }
    }

    /**
     * Written under "registration_id", the key getRegistrationId reads; apply updates memory at
     * once and writes to disk later.
     */
    public static void saveRegistrationId(String regid, Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regid);
        editor.apply();
    }

    public static void requestPermission(String permission, String justification, int requestId, final Activity activity) {
        // True when the user denied the permission before without choosing not to be asked again,
        // so the justification is shown first.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // Provide an additional rationale to the user.
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("Solicitud de permiso")
                    .setMessage(justification)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The request is made only from Ok; if the dialog is dismissed another
                            // way, nothing is requested. The result reaches the activity's
                            // onRequestPermissionsResult with requestId.
                            ActivityCompat.requestPermissions(activity, new String[]{permission},
                                    requestId);
                        }
                    });
            dialog.show();
        } else {
            // Request the permission directly.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestId);
        }
    }

    //endregion

    /**
     * Shows the "mensaje" extra of the intent, the text of a push message, in a dialog.
     */
    static void showMensaje(Activity activity) {
        String mensaje = activity.getIntent().getStringExtra("mensaje");
        if (mensaje == null) {
            return;
        }
        final AlertDialog dialogo = new AlertDialog.Builder(activity).create();
        dialogo.setTitle("Mensaje:");
        dialogo.setMessage(mensaje);
        dialogo.setButton(DialogInterface.BUTTON_NEUTRAL, "CERRAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogo.show();
        // Removing the extra means a later call with the same intent does not show the message
        // again.
        activity.getIntent().removeExtra("mensaje");
    }

    // Opens the screen that matches the notification type.
    static void openNotificationTarget(Context context, String mensaje, int numero) {
        Intent notificationIntent = null;
        // Types 2 and 4 both open Dialogo, type 4 with " Actualizacion" appended to the text;
        // types 6 and 9 to 13 open MenuVariable with the matching menu URL as "direccionUrl".
        switch (numero) {
            case 1: notificationIntent = new Intent(context, CalendarioEventosActivity.class);
                break;
            case 2: notificationIntent = new Intent(context, Dialogo.class);
                break;
            case 3: notificationIntent = new Intent(context, UniversitarioActivity.class);
                break;
            case 4: notificationIntent = new Intent(context, Dialogo.class); mensaje += " Actualizacion";
                break;
            case 5: notificationIntent = new Intent(context, EventosActivity.class);
                break;
            case 6: notificationIntent = new Intent(context, MenuVariable.class); notificationIntent.putExtra("direccionUrl", urlMenuMain);
                break;
            case 7: notificationIntent = new Intent(context, MediosActivity.class);
                break;
            case 8: notificationIntent = new Intent(context, PublicacionesActivity.class);
                break;
            case 9: notificationIntent = new Intent(context, MenuVariable.class); notificationIntent.putExtra("direccionUrl", urlMenuGrades);
                break;
            case 10: notificationIntent = new Intent(context, MenuVariable.class); notificationIntent.putExtra("direccionUrl", urlMenuNews);
                break;
            case 11: notificationIntent = new Intent(context, MenuVariable.class); notificationIntent.putExtra("direccionUrl", urlMenuSchedule);
                break;
            case 12: notificationIntent = new Intent(context, MenuVariable.class); notificationIntent.putExtra("direccionUrl", urlMenuWeb);
                break;
            case 13: notificationIntent = new Intent(context, MenuVariable.class); notificationIntent.putExtra("direccionUrl", urlMenuExtra);
                break;
        }
        // NEW_TASK is required when context is not an Activity, such as a service receiving the
        // push.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The target screen reads this extra, for instance through showMensaje.
        notificationIntent.putExtra("mensaje", mensaje);
        context.startActivity(notificationIntent);
    }
}
