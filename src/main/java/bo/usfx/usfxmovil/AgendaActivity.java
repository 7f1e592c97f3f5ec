/*
 * Shows a screen that syncs the user's timetable to their Google calendar, or skips straight to
 * the device calendar once that sync is done. onCreate restores the saved account name into an
 * OAuth2 credential with the calendar scope and builds a Calendar client on it. If the "Agenda"
 * flag in the "data" preferences reads "sincronizada", it opens the calendar app at the current
 * time and finishes. Otherwise the sync button disables itself and checks Play Services, then
 * either opens the account picker or starts AgendaSyncTask. Dialog and picker results return
 * through onActivityResult, and markSyncedAndFinish and showPlayServicesError post their work to
 * the UI thread.
 */
package bo.usfx.usfxmovil;

import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.android.gms.common.GooglePlayServicesUtil;

import com.google.api.client.extensions.android.http.AndroidHttp;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import com.google.api.client.http.HttpTransport;

import com.google.api.client.json.JsonFactory;

import com.google.api.services.calendar.CalendarScopes;

import com.google.api.client.json.gson.GsonFactory;

public class AgendaActivity extends AppCompatActivity {

    /**
     * Applied in onCreate to the "com.google.api.client" logger, so the Google HTTP client logs
     * nothing.
     */
    private static final Level LOG_LEVEL = Level.OFF;

    /**
     * Created in onCreate; whether it has a selected account name decides between opening the
     * account picker and starting the sync.
     */
    GoogleAccountCredential credential;
    /**
     * Package-visible and built once in onCreate on the credential, transport and JSON factory
     * below.
     */
    com.google.api.services.calendar.Calendar calendarClient;
    private ProgressDialog progressDialog;

    /**
     * Created with the activity instance, so both exist before onCreate passes them to the
     * Calendar builder.
     */
    final HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
    final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();

    /**
     * Request codes passed to startActivityForResult and the error dialog; onActivityResult
     * switches on them to tell the results apart.
     */
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 0;
    static final int REQUEST_AUTHORIZATION = 1;
    private static final int REQUEST_ACCOUNT_PICKER = 2;


    /**
     * Returns false only for a user-recoverable status, after queuing its dialog; success and
     * non-recoverable statuses both return true.
     */
    private boolean checkPlayServices() {
        int playServicesStatus =
                GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (GooglePlayServicesUtil.isUserRecoverableError(playServicesStatus)) {
            showPlayServicesError(playServicesStatus);
            return false;
        }
        return true;
    }

    /**
     * The chosen account comes back to the REQUEST_ACCOUNT_PICKER case in onActivityResult.
     */
    private void startAccountPicker(){
        Intent accountPicker = credential.newChooseAccountIntent();
        startActivityForResult(accountPicker, REQUEST_ACCOUNT_PICKER);
    }

    /**
     * With no account selected, nothing syncs here; the account-picker result starts the task
     * instead.
     */
    private void syncCalendar() {
        if (credential.getSelectedAccountName() == null) {
            startAccountPicker();
        } else {
            Toast.makeText(this, "Estamos sincronizando tu horario, unos segundos mas... ",Toast.LENGTH_LONG).show();
            progressDialog.show();
            new AgendaSyncTask(this).execute();
        }
    }

    private void startSyncIfReady(){
        if (checkPlayServices()) {
            syncCalendar();
        }
    }

    /**
     * The stored flag is what onCreate checks to skip the sync screen on later launches; commit
     * writes it synchronously before finish().
     */
    public void markSyncedAndFinish(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                editor.putString("Agenda", "sincronizada");
                editor.commit();
                finish();
            }
        });
    }

    void showPlayServicesError(final int statusCode){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog's outcome comes back to the REQUEST_GOOGLE_PLAY_SERVICES case in
                // onActivityResult.
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode,
                        AgendaActivity.this, REQUEST_GOOGLE_PLAY_SERVICES);
                dialog.show();
            }
        });
    }

    /**
     * Unlike the two methods above, this runs on the calling thread rather than posting to the UI
     * thread.
     */
    public void showErrorAndFinish(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode == RESULT_OK) {
                    syncCalendar();
                } else {
                    // Re-checking shows the error dialog again if the problem is still
                    // user-recoverable; the sync button can be tapped again.
                    checkPlayServices();
                    findViewById(R.id.imageButton2).setEnabled(true);
                }
                break;
            // The name is saved in this activity's own preferences, not the "data" file, and
            // onCreate reads it back from there on the next launch.
            case REQUEST_ACCOUNT_PICKER:
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    progressDialog.show();
                    String accountName =
                            data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        credential.setSelectedAccountName(accountName);
                        SharedPreferences.Editor editor =
                                getPreferences(MODE_PRIVATE).edit();
                        editor.putString("accountName", accountName);
                        editor.commit();
                        new AgendaSyncTask(this).execute();
                        Toast.makeText(this, "Se configuro tu cuenta, unos segundos mas... ",Toast.LENGTH_LONG).show();
                    }
                } else {
                    // No account was picked: the sync button can be tapped again.
                    findViewById(R.id.imageButton2).setEnabled(true);
                }
                break;
            // Only a refused authorization is handled: the user picks an account again. RESULT_OK
            // does nothing here.
            case REQUEST_AUTHORIZATION:
                if (resultCode != RESULT_OK) {
                    startAccountPicker();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agenda);

        // Neither Back nor an outside touch dismisses it; syncCalendar and the account-picker
        // result show it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Sincronizando...");
        progressDialog.setMessage("Espere unos segundos por favor...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        Logger.getLogger("com.google.api.client").setLevel(LOG_LEVEL);
        credential = GoogleAccountCredential.usingOAuth2(
                this, Collections.singleton(CalendarScopes.CALENDAR));
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        // Null when no account was ever saved, which makes the first sync attempt open the account
        // picker.
        credential.setSelectedAccountName(settings.getString("accountName", null));
        calendarClient = new com.google.api.services.calendar.Calendar.Builder(
                httpTransport, jsonFactory, credential)
                .setApplicationName("Google-CalendarAndroidSample/1.0")
                .build();

        final ImageButton syncButton = findViewById(R.id.imageButton2);
        SharedPreferences setting = getSharedPreferences("data", MODE_PRIVATE);
        // Whether the calendar was already synchronized
        String agendaState = setting.getString("Agenda", "");

        // Example: after markSyncedAndFinish has stored "sincronizada", every later launch opens
        // the calendar and finishes without showing the sync button.
        if (agendaState.equals("sincronizada")){
            Calendar beginTime = new GregorianCalendar();
            beginTime.setTime(new Date());
            // Adding zero months leaves the date unchanged, so startMillis is the current time.
            beginTime.add(Calendar.MONTH,0);
            long startMillis = beginTime.getTime().getTime();
            // Builds CalendarContract's base URI plus "time/<startMillis>", which ACTION_VIEW
            // opens as the calendar at that moment.
            Uri.Builder builder =
                    CalendarContract.CONTENT_URI
                            .buildUpon();
            builder.appendPath("time");
            builder.appendPath(Long.toString(startMillis));
            Intent intent =
                    new Intent(Intent.ACTION_VIEW,
                            builder.build());
            startActivity(intent);
            finish();
        } else{
            syncButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled so a second tap cannot start another sync; onActivityResult turns
                    // it back on when the Play Services dialog or account picker does not end with
                    // RESULT_OK.
                    syncButton.setEnabled(false);
                    startSyncIfReady();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
