/*
 * Lists the notices of the selected career's group in a RecyclerView. onCreateView reads the
 * stored registration for the static InstitucionalCarrerasUniversitario.careerPosition from the
 * "data" preferences and takes its group. It then starts MensajesLoadTask, which fetches through
 * the static AvisosActivity.urlFetcher, so a fetcher swapped in by tests is used here too. The
 * view is returned at once, and the list is filled only when the task ends.
 */
package app.messages;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.AvisosActivity;
import bo.usfx.usfxmovil.InstitucionalCarrerasUniversitario;
import bo.usfx.usfxmovil.NotificationHelper;
import bo.usfx.usfxmovil.R;

import java.util.ArrayList;
import java.util.List;

import app.content.Mensaje;
import app.content.MensajesAdapter;

/**
 * Messages of the career selected in InstitucionalCarrerasUniversitario: the notices of its group,
 * from the same service as AvisosActivity.
 */
public class MensajesFragment extends Fragment {

    private RecyclerView reciclador;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_selector, container, false);
        reciclador = (RecyclerView) v.findViewById(R.id.recycler_view);

        SharedPreferences misPreferencias = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
        // The key is "registro" plus the position, so position 1 reads "registro1". When nothing
        // is stored the result is "", and the group stays empty.
        String miRegistro = misPreferencias.getString("registro" + InstitucionalCarrerasUniversitario.careerPosition, "");
        // Field 1 of the stored record is the career code, which is also the group of its messages.
        String grupo = miRegistro.isEmpty() ? "" : miRegistro.split(",")[1];
        // doInBackground runs off the main thread, and onPostExecute runs on it, where touching
        // the RecyclerView is allowed.
        new MensajesLoadTask().execute(grupo);
        return v;
    }

    class MensajesLoadTask extends AsyncTask<String, Integer, List> {

        @Override
        protected List doInBackground(String... grupo) {
            // The group is appended as given, so an empty group asks the service with "grupo=" and
            // no value.
            return AvisosActivity.urlFetcher.fetch("http://mobile.campus.example/avisos.php?indice=0&grupo=" + grupo[0]);
        }

        @Override
        protected void onPostExecute(List lineas) {
            // Each line is "id;date;text", the date in Unix seconds.
            List mensajes = new ArrayList();
            for (Object linea : lineas) {
                // Only field 2 (the text) and field 1 (the date) are used, and the id in field 0
                // is ignored.
                String[] datos = ((String) linea).split(";");
                mensajes.add(new Mensaje(datos[2], NotificationHelper.formatDate(datos[1])));
            }
            reciclador.setLayoutManager(new LinearLayoutManager(reciclador.getContext()));
            // Each completed load sets a new adapter, which replaces any list shown before.
            reciclador.setAdapter(new MensajesAdapter(mensajes));
        }
    }
}
