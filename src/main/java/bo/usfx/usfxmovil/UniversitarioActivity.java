/*
 * Registers a student. The form collects a code, a CU value and a date, and RegistrationTask sends
 * them to a validation service. If the response has any lines, each one is saved as a numbered
 * "registro" entry in the "data" preferences, a "registro" flag is set in the default preferences,
 * and the activity opens the careers screen. Once that flag is set, onCreate skips the form and
 * forwards straight to that screen, passing along any "mensaje" extra. AgendaSyncTask later reads
 * the saved entries.
 */
package bo.usfx.usfxmovil;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import app.content.HttpFetcher;
import app.content.UrlFetcher;

public class UniversitarioActivity extends AppCompatActivity{
    public EditText dateField,codeField,cuField;
    public static UrlFetcher fetcher = new HttpFetcher();
    public List results;
    String message;

    /**
     * Returns whether a network connection is up and, as a side effect, shows a toast when it is
     * not. showResult uses it to tell a rejected registration apart from a missing connection.
     */
    private  boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo == null || !activeNetworkInfo.isConnected()){
            Toast.makeText(this, "Red no disponible", Toast.LENGTH_LONG).show();}
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    //Agregar un Date Picker
    public void showDatePicker(){
        // The dialog opens on today's date. Calendar months and DatePicker months are both
        // zero-based, so the values pass straight through.
        Calendar c = Calendar.getInstance();
        int ano=c.get(Calendar.YEAR);
        int mes=c.get(Calendar.MONTH);
        int dia=c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, dayOfMonth);
                        // The field holds month/day/year with zero padding, such as 03/05/yyyy,
                        // and this text is sent unchanged as the fecha parameter.
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                        dateField.setText(sdf.format(c.getTime()));

                    }
                },
                ano,
                mes,
                dia );
        datePickerDialog.setTitle("Selecciona Fecha");
        datePickerDialog.show();
    }
    public void openCareers(){
        Intent intent = new Intent(this, DespliegaCarrerasActivity.class);
        startActivity(intent);
        // finish() removes this form from the back stack, so Back does not return to it after
        // registering.
        finish();
    }
    /**
     * The item argument is ignored. A new task is created on each click because an AsyncTask
     * instance can execute only once.
     */
    public void startValidation(Integer item){
        RegistrationTask task = new  RegistrationTask();
        task.execute();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getExtras();

        setContentView(R.layout.activity_universitario);
        // finish() does not end onCreate, so the views below are still bound and their listeners
        // set on this screen as it closes.
        if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("registro",false)){
            Intent intent = new Intent(this, DespliegaCarrerasActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // bundle is read only after hasExtra confirms an extra exists, so it is not null here.
            if (getIntent().hasExtra("mensaje")) {
                message = bundle.getString("mensaje");
                intent.putExtra("mensaje", message);
            }
            startActivity(intent);
            finish();
            }

        dateField = (EditText) findViewById(R.id.editText8);
        codeField= (EditText) findViewById(R.id.editText6);
        cuField= (EditText) findViewById(R.id.editText7);
        TextView botonRegistrar = (TextView) findViewById(R.id.texView9);
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        botonRegistrar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startValidation(0);
            }
        });
    }
    class RegistrationTask extends AsyncTask<Integer, Integer, Integer> {
        private ProgressDialog progressDialog;
        URL url=null;

        @Override
        protected Integer doInBackground(Integer... params) {
            return queryRegistration(params);
        }
        /**
         * The three field values are inserted into the query string as typed. The returned list is
         * kept in results for showResult, and its size is the task's result, with 0 meaning no
         * lines came back.
         */
        protected Integer queryRegistration(Integer... params) {
            results=fetcher.fetchIndexed(1,
                    "https://movil.university.example/validacion2.php?id="+codeField.getText().toString()+
                            "&cu="+cuField.getText().toString()+"&fecha="+dateField.getText().toString());
            return results.size();

        }
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(UniversitarioActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Calculando...");
            progressDialog.setCancelable(true);
            // Cancelling the dialog cancels the task with interruption, so onPostExecute is
            // skipped and the empty onCancelled runs instead.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    RegistrationTask.this.cancel(true);
                }
            });
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
        protected void updateProgress(Integer... values) {

        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }
        @Override
        protected void onCancelled() {
        }
        @Override
        protected void onPostExecute(Integer value) {
            showResult(value);
        }
        protected void showResult(Integer value) {
            progressDialog.dismiss();
            if(value==0){
                // isNetworkAvailable already shows its own toast when offline, so the "Datos
                // Incorrectos" toast appears only when a connection exists.
                if (isNetworkAvailable()) {
                    Toast.makeText(UniversitarioActivity.this,"Datos Incorrectos ", Toast.LENGTH_SHORT).show();}
            }else{
                SharedPreferences.Editor editor = PreferenceManager.
                        getDefaultSharedPreferences(UniversitarioActivity.this).edit();
                editor.putBoolean("registro",true);
                editor.apply();
                SharedPreferences data= getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = data.edit();
                // Each response line i is stored under "registro"+i as code + "," + line. For
                // example, code "123" and line "45,x" give "123,45,x", so AgendaSyncTask's second
                // field is the line's first field.
                for (int i=0;i<results.size();i++){
                    editor2.putString("registro"+i,codeField.getText().toString()
                            +","+results.get(i));
                    editor2.apply();
                    String datos=(String) results.get(i);
                    String[] partes = datos.split(",");
                    // The line's first field names a preferences file, becomes a false boolean key
                    // in the default preferences, and is passed to
                    // NotificationHelper.updateDeviceToken.
                    SharedPreferences comparacion = getSharedPreferences(partes[0], Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor3=comparacion.edit();
                    editor3.apply();
                    editor.putBoolean(partes[0],false);
                    editor.apply();
                    // editor is reused after each apply, and each later apply commits that round's
                    // new key.
                    NotificationHelper.updateDeviceToken(UniversitarioActivity.this,partes[0]);
                }
                Toast.makeText(UniversitarioActivity.this,"RegistroCorrecto", Toast.LENGTH_SHORT).show();
                openCareers();
            }
        }
    }
}
