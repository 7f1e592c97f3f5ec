/*
 * Reads up to ten saved registrations from the "data" preferences, fetches each one's class
 * schedule over HTTP, and inserts each well-formed schedule line into the user's primary Google
 * Calendar as a weekly recurring event. onPreExecute runs on the UI thread, builds courseIds and
 * sets hasRegistration. doInBackground runs loadSchedule, which calls importSchedule only when a
 * registration was found. onPostExecute passes control to finishSync, which calls the activity's
 * completion method only if at least one insert succeeded. The task relies on the activity's
 * calendarClient and on its callbacks for errors, authorization and completion.
 */
package bo.usfx.usfxmovil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.content.HttpFetcher;
import app.content.UrlFetcher;

public class AgendaSyncTask extends AsyncTask<Void, Void, String> {
    private final AgendaActivity activity;
    public List scheduleLines;
    public ArrayList courseIds;
    private boolean scheduleFlag;
    public int hasRegistration=0;
    public static UrlFetcher fetcher = new HttpFetcher();

    AgendaSyncTask(AgendaActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onPreExecute() {
        SharedPreferences data= activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        courseIds=new ArrayList();
        // Checks keys "registro0" through "registro9" (the bound is inclusive, so ten slots). Each
        // non-empty value is comma-separated, and its second field is kept as the id sent to the
        // schedule service; for example "123,45,x" adds "45".
        for (int i=0;i<=9;i++){
            String  registro = data.getString("registro"+i,"");
            if(!registro.isEmpty()){
                hasRegistration=1;
                String[] registroCodigo = registro.split(",");
                courseIds.add(registroCodigo[1]);

            }
        }
        // The task still goes on to doInBackground after this error, but loadSchedule skips the
        // import because hasRegistration is still 0.
        if (hasRegistration==0) {
            activity.showErrorAndFinish(
                    "No se tiene seleccionado Universitario");
        }
    }
    /**
     * Returns true once any insert succeeds, even if later ones fail. IOExceptions not caught here
     * leave the loop and reach loadSchedule, so the remaining courses are skipped.
     */
    private boolean importSchedule() throws IOException {
        boolean result = false;
        for (int i=0;i<courseIds.size();i++){
        String url= "https://si.university.example/universitarios/servicios/index.php?user=movil&tipo=horarios&id="+courseIds.get(i);
            // scheduleLines is replaced for each course, so after the loop it holds only the last
            // course's lines.
            scheduleLines=fetcher.fetch(url);
            for (int j = 0; j < scheduleLines.size(); j++) {
                String line=(String) scheduleLines.get(j);
                if (!line.isEmpty()) {
                    String categoria = "";
                    if (!line.equals("")){
                        String[] campos = line.split(",");
                        // Only lines with exactly 10 comma-separated fields, all of which are read
                        // below, are turned into events.
                        if (campos.length<11 & campos.length>9){
                            // Field layout as read below: 0 is the summary, 1 the subject, 2 the
                            // teacher, 4 and 3 the location (in that order), 6 and 7 the start and
                            // end times as HH:mm, 8 a three-letter weekday, and 9 an end date
                            // shaped yyyy-mm-dd.
                            Event event = new Event();
                            event.setSummary(campos[0]);
                            event.setLocation(campos[4]+" "+campos[3]);
                            event.setDescription("Asignatura: "+campos[1] + " "+"Docente: "+campos[2]);
                            // The time is spliced into a fixed date literal with a -04:00 offset;
                            // for example "08:15" becomes "...T08:15:00-04:00". The weekly rule
                            // below then repeats the event from that first occurrence.
                            DateTime startDate = new DateTime("2018-03-01T"+campos[6]+":00-04:00");
                            EventDateTime start = new EventDateTime()
                                    .setDateTime(startDate)
                                    .setTimeZone("America/La_Paz");
                            event.setStart(start);
                            DateTime endDate = new DateTime("2018-03-01T"+campos[7]+":00-04:00");
                            EventDateTime end = new EventDateTime()
                                    .setDateTime(endDate)
                                    .setTimeZone("America/La_Paz");
                            event.setEnd(end);
                            // Takes characters 0-3, 5-6 and 8-9, so a value shaped yyyy-mm-dd
                            // yields yyyy, mm and dd, which are joined into the UNTIL value as
                            // yyyymmddT035959Z.
                            String anio=campos[9].substring(0,4);
                            String mes=campos[9].substring(5,7);
                            String dia=campos[9].substring(8,10);
                            // Maps Spanish weekday abbreviations to RFC 5545 BYDAY codes. Any
                            // other value, Sunday included, leaves categoria empty, and the rule
                            // then ends in "BYDAY=".
                            switch (campos[8]){
                                case "LUN": categoria = "MO";
                                    break;
                                case "MAR": categoria = "TU";
                                    break;
                                case "MIE": categoria = "WE";
                                    break;
                                case "JUE": categoria = "TH";
                                    break;
                                case "VIE": categoria = "FR";
                                    break;
                                case "SAB": categoria = "SA";
                                    break;
                            }
                            String[] recurrence = new String[] { "RRULE:FREQ=WEEKLY;UNTIL="+anio+mes+dia+"T035959Z;BYDAY="+categoria};
                            event.setRecurrence(Arrays.asList(recurrence));
                            try {
                                // execute() is a blocking network call, which is allowed here
                                // because this method runs from doInBackground.
                                activity.calendarClient.events().insert("primary", event).execute();
                                result = true;
                            } catch (UserRecoverableAuthIOException e) {
                                // The consent screen is launched, and the break leaves only the
                                // loop over this course's lines; the outer loop moves on to the
                                // next course.
                                activity.startActivityForResult(e.getIntent(), AgendaActivity.REQUEST_AUTHORIZATION);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Always returns null, so onPostExecute receives null and the outcome travels through
     * scheduleFlag instead.
     */
    protected String loadSchedule(Void... params) {
        // The two specific catches must come before IOException because both are its subclasses;
        // in the other order the compiler rejects them as unreachable.
        try {
            if(hasRegistration==1){
            scheduleFlag = importSchedule();
            }
        } catch (GooglePlayServicesAvailabilityIOException e) {
            activity.showPlayServicesError(e.getConnectionStatusCode());
        } catch (UserRecoverableAuthIOException e) {
            activity.startActivityForResult(e.getIntent(), AgendaActivity.REQUEST_AUTHORIZATION);
        } catch (IOException e) {
            Log.d("Error",e.getMessage());
        }
        return null;
    }
    /**
     * scheduleFlag stays false when there is no registration, when an exception occurs before the
     * first insert, or when no line qualifies. In those cases nothing happens here.
     */
    protected void finishSync(String agenda) {
        if (scheduleFlag) {
            activity.markSyncedAndFinish();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadSchedule(params);
    }

    @Override
    protected void onPostExecute(String nombre) {
        finishSync(nombre);
    }
}
