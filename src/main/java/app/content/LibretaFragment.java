/*
 * Shows a student's grade report. onCreateView fills the name, surname and code fields from a
 * record saved in SharedPreferences for the selected career, then starts LibretaLoadTask. On a
 * background thread, the task fetches lines for that code through the shared dataSource and stores
 * them in lineas. Back on the main thread, showResult either reports that there is no current
 * schedule or hands the lines to populateList, which parses each line into a Registro and installs
 * a MaterialibretaAdapter. textoCodigo must be filled before the task runs, because the request
 * reads it.
 */
package app.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.InstitucionalCarrerasUniversitario;
import bo.usfx.usfxmovil.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class LibretaFragment extends Fragment {

    /**
     * Static, so every instance of the fragment shares one fetcher, and replacing it changes all
     * later loads.
     */
    public static UrlFetcher dataSource = new HttpFetcher();

    private RecyclerView reciclador;
    private RecyclerView.Adapter adaptador;
    private RecyclerView.LayoutManager layoutManager;
    private List registros;
    public List lineas;

    public TextView textoCodigo;

    /**
     * Besides returning whether a connected network exists, this shows the "Red no disponible"
     * toast when there is none, so callers get that message as a side effect.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if(networkInfo == null || !networkInfo.isConnected()){
            Toast.makeText(getActivity(), "Red no disponible", Toast.LENGTH_LONG).show();
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate and return the layout

        View v = inflater.inflate(R.layout.activity_detalle_libreta, container, false);

        TextView textoNombres = (TextView) v.findViewById(R.id.textView17);
        TextView textoApellidos = (TextView) v.findViewById(R.id.textView18);
        textoCodigo = (TextView) v.findViewById(R.id.textView19);

        SharedPreferences misPreferencias = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // The key ends in the selected career position, so each career keeps its own record; a
        // missing key gives an empty string.
        String miRegistro = misPreferencias.getString("registro"+ InstitucionalCarrerasUniversitario.careerPosition, "");

        // With no saved record, the three views keep their layout text, and that text in the code
        // field is what the request sends.
        if(!miRegistro.isEmpty()) {
            // Fields 1 to 3 hold the code, surnames and names, so the record needs at least four
            // fields.
            final String[] valores = miRegistro.split(",");
            textoNombres.setText(valores[3]);
            textoApellidos.setText(valores[2]);
            textoCodigo.setText(valores[1]);
        }

        reciclador = (RecyclerView) v.findViewById(R.id.reciclador);
        reciclador.setHasFixedSize(true); // la presencia de items en la lista no cambiara el tamaño del contenedor.


        try {
            loadLibreta(0);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
        }

        return v;
    }

    public void loadLibreta(Integer id) throws InterruptedException, ExecutionException, TimeoutException {

        new LibretaLoadTask().execute();
    }

    private void populateList() {

        // A new list is built on each call, so a reload replaces the rows instead of adding to
        // them.
        registros = new ArrayList<Registro>();

        Registro registro;

        for (int i = 0; i < lineas.size(); i++) {
            String value = (String) lineas.get(i);

            // Blank lines, such as one left by a trailing newline, are skipped.
            if (!value.isEmpty()) {

                String[] valores = value.split(",");

                // Field 8 is skipped, and each line needs at least fourteen comma-separated
                // fields; a shorter line makes the array access throw.
                registro = new Registro(
                        valores[0],
                        valores[1],
                        valores[2],
                        valores[3],
                        valores[4],
                        valores[5],
                        valores[6],
                        valores[7],
                        valores[9],
                        valores[10],
                        valores[11],
                        valores[12],
                        valores[13]
                );

                registros.add(registro);
            }
        }

        layoutManager = new LinearLayoutManager(getActivity());
        reciclador.setLayoutManager(layoutManager);

        adaptador = new MaterialibretaAdapter(registros);
        reciclador.setAdapter(adaptador);
    }


    class LibretaLoadTask extends AsyncTask<Integer, Integer, Integer> {

        URL url = null;

        @Override
        protected void onPreExecute() {}

        protected Integer fetchLibreta(Integer... ids) {

            // Runs on the background thread and reads the code from the view at that point. The
            // returned 5 only passes through to showResult, which does not look at it.
            lineas = dataSource.fetch("https://si.university.example/universitarios/servicios/index.php?user=movil&tipo=libreta&id=" + textoCodigo.getText().toString());
            return 5;
        }

        protected void reportProgress(Integer... progress) {
        }

        protected void showResult(Integer result) {
            // A single line means the student has no current schedule. If the network is down,
            // isNetworkAvailable shows its own toast instead of this message.
            if(lineas.size() == 1){
                if(isNetworkAvailable()){
                    Toast.makeText(getActivity(),"No tiene programacion vigente!",Toast.LENGTH_SHORT).show();
                }
            }else{
                populateList();
            }
        }

        @Override
        protected Integer doInBackground(Integer... voids) {
            return fetchLibreta(voids);
        }

        @Override
        protected void onCancelled() {}

        @Override
        protected void onPostExecute(Integer result) {
            // A fragment left before the answer came has no activity to show it in.
            if (getActivity() != null) {
                showResult(result);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            reportProgress(progress);
        }
    }
}
