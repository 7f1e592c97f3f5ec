/*
 * Shows a fixed list of four faculties in a ListView through WordAdapter. Tapping a row opens that
 * faculty's web address in another app. The address is cut out of the row's Palabra description,
 * so every entry's description must keep a web address right after its first colon.
 */
package app.content;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bo.usfx.usfxmovil.R;

import java.util.ArrayList;
import java.util.List;

public class FacultadesFragment extends Fragment {
    /**
     * Holds the last tapped faculty; it is only written in the click handler, so it is null until
     * the first tap.
     */
    private Palabra selectedFaculty;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_facultades, container, false);
        final List faculties = new ArrayList();
        faculties.add(new Palabra("FACULTAD DE DERECHO, CIENCIAS POLÍTICAS Y SOCIALES: www.campus.example/principal/facultades/facultad-derecho/", "Calle: Avenida Central Nº 100 \nCasilla 100 \nTelf./Fax. (591)(4) 5550101", R.drawable.facultadderecho,R.raw.family_daughter));
        faculties.add(new Palabra("FACULTAD DE MEDICINA: www.campus.example/principal/facultades/facultad-medicina/", "Calle: Final Norte s/n Casilla 200\nTelf./Fax. (591)(4) 5550102\nTelf. 5550103 (Administración) \nCalle Sur Nº 200 (Domo de Medicina) \nE mail: decano-med@correo.campus.example", R.drawable.facultadmedicina,R.raw.family_daughter));
        faculties.add(new Palabra("FACULTAD DE TECNOLOGÍA: www.campus.example/principal/facultades/facultad-tecnologia/", "Calle :Avenida Este Nº 300\nCasilla 300\nTelf./Fax. (591)(4) 5550104\nTelf. 5550105 (Administración)\nE-mail: decanatotecnología@correo.campus.example", R.drawable.facultadtecnologia, R.raw.family_daughter));
        faculties.add(new Palabra("FACULTAD ODONTOLOGIA: www.campus.example/principal/facultades/facultad-odontologia/", "Calle: Oeste esq. Norte\nTelf./Fax. (591)(4) 5550106 \nTelf. 5550107\nTelf. 5550108 (Administración) \nE-mail: decanatodonto@mail.campus.example",R.drawable.facultaddefensoreschaco,R.raw.family_daughter));

        WordAdapter adapter = new WordAdapter(getActivity(), R.color.colorAccent, faculties, 1);

        // Obtener una referencia al ListView y adjuntar el adaptador a eso.
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes the same list that was given to the adapter, so row order
                // and list order match.
                selectedFaculty = (Palabra) faculties.get(i);
                Uri facultyUri = Uri.parse("http://"+selectedFaculty.getDescripcion().split(":")[1].trim());
                Intent intent = new Intent(Intent.ACTION_VIEW, facultyUri);
                // ACTION_VIEW lets any installed app that handles the URI open it; if none does,
                // startActivity throws ActivityNotFoundException.
                startActivity(intent);
            }
        });
        return view;
    }
}
