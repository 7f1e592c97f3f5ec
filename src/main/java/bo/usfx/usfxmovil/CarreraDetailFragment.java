/*
 * Shows one career's kardex rows in a RecyclerView and caches them in a private SharedPreferences
 * store named after the career label. onCreateView fills the header from the "data" store and
 * compares NotificationHelper.serverTimestamp with the career's saved stamp, clearing the cache
 * when the server is newer. It then shows the cached rows or starts a KardexDownloadTask. The task
 * fetches on a background thread, and onKardexLoaded writes the rows, flag and stamp before
 * reloading the list from preferences. The label text is the key shared by the default-prefs flag
 * "<label>", the stamp "<label>fecha" and the store "<label>".
 */
package bo.usfx.usfxmovil;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.content.CarreraDetalle;
import app.content.HttpFetcher;
import app.content.MateriaAdapter;
import app.content.UrlFetcher;

/**
 * Shows the kardex records of a career, cached in preferences and
 * downloaded again when the server data is newer.
 */
public class CarreraDetailFragment extends Fragment {

    /**
     * Public and static, so all instances share one fetcher; fetch takes the kardex address and
     * returns the rows as a List.
     */
    public static UrlFetcher kardexService = new HttpFetcher();
    /**
     * Written by the download task on its background thread and read later on the main thread in
     * onKardexLoaded.
     */
    public List kardexRecords;
    /**
     * Holds field 1 of the selected "data" row; its text keys the flag, the stamp and the store,
     * so it must be set before any of them is read.
     */
    public TextView carreraLabel;
    private List registros;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Rows are read from registro0, registro1 and so on until the first missing or empty key. A
     * gap ends the list. Only rows that split into exactly 8 fields are kept, and the eighth field
     * is dropped. split discards trailing empty fields, so a row ending in empty values is
     * skipped. The rows read are then shown in the list.
     */
    private void loadKardexFromPrefs() {
        // Same private store that onKardexLoaded writes the downloaded rows into.
        SharedPreferences prefs3 = getActivity().getSharedPreferences(carreraLabel.getText().toString(), Context.MODE_PRIVATE);
        int j = 0;
        registros = new ArrayList();
        String r = "";
        // Example: with registro0 and registro1 set and registro2 missing, two passes may add rows
        // and the third reads "" and stops.
        for (; ; ) {
            r = prefs3.getString("registro" + j, "");
            if (!r.isEmpty()) {
                String[] materiaData2 = r.split(",");
                if (materiaData2.length == 8) {
                    registros.add(new CarreraDetalle(materiaData2[0], materiaData2[1], materiaData2[2], materiaData2[3], materiaData2[4], materiaData2[5], materiaData2[6]));
                    Log.i("Valor de Kardex", materiaData2[3] + materiaData2[4]);
                }
            }
            j++;
            if (r.isEmpty()) {
                break;
            }
        }
        // A new layout manager and adapter replace any list shown before; recyclerView must
        // already be bound, which onCreateView does before either path runs.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MateriaAdapter(registros);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows a long "Red no disponible" toast when there is no active network or it is not
     * connected, so callers need not warn again.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Toast.makeText(getActivity(), "Red no disponible", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public CarreraDetailFragment() {
    }

    public void downloadKardex (Integer valor) {
        CarreraDetailFragment.KardexDownloadTask downloadTask = new CarreraDetailFragment.KardexDownloadTask();
        downloadTask.execute();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_detalle_carreras, container, false);

        TextView nombreCarreraView = (TextView) rootView.findViewById(R.id.textView17);
        TextView sedeView = (TextView) rootView.findViewById(R.id.textView18);
        carreraLabel = (TextView) rootView.findViewById(R.id.textView19);

        SharedPreferences.Editor editor;
        String[] materiaData;
        SharedPreferences prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // Reads the row chosen by InstitucionalCarrerasUniversitario.careerPosition; fields 3, 2
        // and 1 of its comma split fill the header, so the row needs at least four fields.
        String registro = prefs.getString("registro" + InstitucionalCarrerasUniversitario.careerPosition, "");
        // With no row, carreraLabel keeps its layout text, which then serves as the key below.
        if (!registro.isEmpty()) {
            materiaData = registro.split(",");
            nombreCarreraView.setText(materiaData[3]);
            sedeView.setText(materiaData[2]);
            carreraLabel.setText(materiaData[1]);
        }

        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String ultima = prefs2.getString(carreraLabel.getText().toString() + "fecha", "1483228800");
        // A null, non-numeric or out-of-int-range server stamp leaves sTime 0, and a bad saved
        // stamp leaves sDate 1, so either failure means no refresh; server "500" against saved
        // "400" gives 500 > 400, a refresh.
        int sTime = 0; try {sTime = Integer.parseInt(NotificationHelper.serverTimestamp);} catch (NumberFormatException ex) {};
        int sDate = 1; try {sDate = Integer.parseInt(ultima);} catch (NumberFormatException ex) {};
        Boolean actualiza = sTime > sDate;
        if (actualiza) {
            // apply updates the in-memory prefs at once, so the read of previo below already sees
            // false and a download follows.
            getActivity().getSharedPreferences(carreraLabel.getText().toString(), Context.MODE_PRIVATE).edit().clear().commit();
            editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putBoolean(carreraLabel.getText().toString(), false);
            editor.apply();
        }

        Boolean previo = prefs2.getBoolean(carreraLabel.getText().toString(), false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.reciclador);
        if (previo) {
            loadKardexFromPrefs();
        }
        else {
            downloadKardex(0);
        }

        return rootView;
    }

    /**
     * Inner, not static, so it reads carreraLabel and writes kardexRecords on the enclosing
     * fragment.
     */
    class KardexDownloadTask extends AsyncTask<Integer, Integer, Integer> {
        URL url = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Integer fetchKardex(Integer... params) {
            kardexRecords = kardexService.fetch("https://si.university.example/universitarios/servicios/movil/kardex/" + carreraLabel.getText().toString());
            return 5;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            return fetchKardex(params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onProgress(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onProgress(values);
        }

        protected void onKardexLoaded(Integer result) {

            SharedPreferences.Editor editor;

            // An empty result caches nothing and leaves the flag false, so the next visit tries
            // again; offline, isNetworkAvailable shows its own toast instead of "No disponible".
            if (kardexRecords.size() == 0) {
                if (isNetworkAvailable()) {Toast.makeText(getActivity(), "No disponible", Toast.LENGTH_SHORT).show();}
            }
            else {
                // Stores the current server stamp as the career's "fecha", so onCreateView skips
                // refreshing until the server stamp grows.
                editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putBoolean(carreraLabel.getText().toString(), true);
                editor.putString(carreraLabel.getText().toString() + "fecha", NotificationHelper.serverTimestamp);
                editor.apply();
                // Rows go under registro0 to registro(n-1), the consecutive keys
                // loadKardexFromPrefs walks; each element is cast to String.
                SharedPreferences.Editor editor3 = getActivity().getSharedPreferences(carreraLabel.getText().toString(), Context.MODE_PRIVATE).edit();
                for (int j = 0; j < kardexRecords.size(); j++) {
                    editor3.putString("registro" + j, (String)kardexRecords.get(j));
                    editor3.apply();
                }
                Toast.makeText(getActivity(), "Descarga Correcta", Toast.LENGTH_SHORT).show();
            }
            // Runs on both branches and shows rows read back from preferences, so the 8-field
            // filter applies; apply makes the new rows visible in memory at once.
            loadKardexFromPrefs();
        }

        @Override
        protected void onPostExecute(Integer result) {
            // A fragment left before the download ended has no activity to store or show it in;
            // nothing was cached, so the next visit downloads it again.
            if (getActivity() != null) {
                onKardexLoaded(result);
            }
        }
    }
}
