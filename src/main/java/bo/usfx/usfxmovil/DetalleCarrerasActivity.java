/*
 * Shows the subjects of one career, read from a preferences file named by the career code or
 * downloaded first. onCreate takes the "registro"+posicion record from "data" to fill three views
 * and checks a boolean in the default preferences keyed by the code shown in carreraView. If that
 * flag is set, loadFromPreferences reads the stored records. Otherwise DetalleDownloadTask fetches
 * lines from a kardex web service whose URL ends in the code; on a non-empty result it saves them
 * and sets the flag, and in every case it then calls loadFromPreferences. carreraView's text is
 * the shared key across all these steps.
 */
package bo.usfx.usfxmovil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.content.CarreraDetalle;
import app.content.HttpFetcher;
import app.content.MateriaAdapter;
import app.content.UrlFetcher;

public class DetalleCarrerasActivity extends AppCompatActivity {
    public TextView carreraView;
    private RecyclerView recycler;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public static UrlFetcher fetcher = new HttpFetcher();
    public List items;

    /**
     * Returns true only for a connected active network, and shows "Red no disponible" otherwise;
     * after an empty download this tells a missing network apart from bad data.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected())
            Toast.makeText(this, "Red no disponible", Toast.LENGTH_LONG).show();
        return !(networkInfo == null || !networkInfo.isConnected());
    }

    class DetalleDownloadTask extends AsyncTask<Integer, Integer, Integer> {
        private ProgressDialog pd;
        URL url = null;

        @Override
        protected Integer doInBackground(Integer... params) {
            // The URL ends in carreraView's text, so an unchanged code view would request the same
            // path for every career.
            String webservice = "http://203.0.113.10/universitarios/servicios/movil/kardex/" + carreraView.getText().toString();
            items = UniversitarioActivity.fetcher.fetchIndexed(1, webservice);
            // The size is returned, but onPostExecute checks items directly rather than using this
            // value.
            return items.size();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            pd.dismiss();
            if (items.size() == 0){
                // On an empty result the flag stays unset, so the next onCreate tries the download
                // again; with no network only the "Red no disponible" toast appears.
                if (isNetworkAvailable())Toast.makeText(DetalleCarrerasActivity.this, "Datos Incorrectos", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences prefsAccess = PreferenceManager.getDefaultSharedPreferences(DetalleCarrerasActivity.this);
                SharedPreferences.Editor editor = prefsAccess.edit();

                // This flag, keyed by the career code in the default preferences, is what onCreate
                // checks to skip the download.
                editor.putBoolean(carreraView.getText().toString(), true );
                editor.apply();

                SharedPreferences prefs = getSharedPreferences(carreraView.getText().toString(), Context.MODE_PRIVATE );
                SharedPreferences.Editor editorCarrera = prefs.edit();
                int i;
                String cadena;
                // Each fetched line is stored under registro0 to registro(n-1), the sequence that
                // loadFromPreferences reads back.
                for (i=0; i<items.size(); i++) {
                    cadena = (String) items.get(i);
                    editorCarrera.putString("registro" + i, cadena);
                    editorCarrera.apply();
                }
                Toast.makeText(DetalleCarrerasActivity.this, "Descarga Correcta", Toast.LENGTH_SHORT).show();
            }

            // Runs after both branches; with an empty result and nothing stored earlier, the list
            // ends up empty.
            loadFromPreferences();
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(DetalleCarrerasActivity.this);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMessage("Calculando...");
            pd.setCancelable(true);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling cancels the task, so onCancelled runs instead of onPostExecute:
                    // nothing is saved and the list is not loaded.
                    cancel(true);
                }
            });
            pd.setMax(100);
            pd.setProgress(0);
            pd.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }




    private void loadFromPreferences(){
        SharedPreferences prefs = getSharedPreferences(carreraView.getText().toString(), Context.MODE_PRIVATE );
        String registro;
        List items = new ArrayList<>();
        String[] campos;
        int i=0;

        // Reads registro0, registro1 and so on until the first empty value: with registro0 and
        // registro1 stored it reads three keys and adds two items. Each record must split into at
        // least seven fields.
        while( true ) {
            registro = prefs.getString("registro" + i, "");
            if (!registro.isEmpty()) {
                campos = registro.split(",");
                items.add(new CarreraDetalle(campos[0], campos[1], campos[2], campos[3], campos[4], campos[5], campos[6]));
            }
            i++;
            if (registro.isEmpty()) break;
        }

        recycler = findViewById(R.id.reciclador);
        recycler.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);

        adapter = new MateriaAdapter(items);
        recycler.setAdapter(adapter);
    }


    public void downloadCarrera(Integer integer) {
        // The argument is not forwarded; execute gets no params, and doInBackground builds its
        // request from carreraView instead.
        new DetalleDownloadTask().execute();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_carreras);

        Bundle extras = getIntent().getExtras();
        // Falls back to slot 0 when "posicionCarrera" is absent, and the "universitario" value
        // read next is not used further here.
        int posicion = extras.getInt("posicionCarrera", 0);
        String universitario = extras.getString("universitario", " ");

        TextView nombreCarreraView = (TextView) findViewById(R.id.textView17);
        TextView sedeView = (TextView) findViewById(R.id.textView18);
        carreraView = (TextView) findViewById(R.id.textView19);

        SharedPreferences prefs = this.getSharedPreferences("data", Context.MODE_PRIVATE);
        String registro;
        registro = prefs.getString("registro" + posicion, "");
        // With no stored record, carreraView keeps its layout text, which then serves as the flag
        // key and the preferences file name.
        if (!registro.isEmpty()) {
            String[] campos = registro.split(",");
            nombreCarreraView.setText(campos[3]);
            sedeView.setText(campos[2]);
            carreraView.setText(campos[1]);
        }

        SharedPreferences prefsAccess = PreferenceManager.getDefaultSharedPreferences(this);
        boolean flag;
        flag = prefsAccess.getBoolean(carreraView.getText().toString(), false);
        if(flag) {
            loadFromPreferences();
        } else {
            downloadCarrera(0);
        }
    }



}
