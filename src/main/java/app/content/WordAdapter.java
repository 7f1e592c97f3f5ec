/*
 * Builds ListView rows from Palabra objects. getView reuses a recycled row or inflates one of two
 * layouts. It shows the part of the description before its first colon along with the title, and
 * colors the description bar from a color resource. It then shows or hides the image depending on
 * the word.
 */
package app.content;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bo.usfx.usfxmovil.R;

import java.util.List;

public class WordAdapter extends ArrayAdapter {

    /**
     * 0 selects list_item and 1 selects list_item2; with any other value and no recycled view,
     * listItemView stays null.
     */
    private final int layoutType;
    private final int colorRes;

    public WordAdapter(Activity context, int idColor, List<?> palabras, int layoutType) {
        // The layout id passed is 0 because getView inflates rows itself rather than leaving it to
        // ArrayAdapter.
        super(context, 0, palabras);

        this.colorRes = idColor;
        this.layoutType = layoutType;
    }

    @Override
    public View getView(int position, View listItemView, ViewGroup parent) {

        if (null == listItemView) {
            if (layoutType == 0)
                listItemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);

            if (layoutType == 1)
                listItemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item2, parent, false);
        }

        final Palabra palabraActual = (Palabra) getItem(position);

        final TextView uno = listItemView.findViewById(R.id.uno);
        final String des = palabraActual.getDescripcion();
        // For "Lugar:Sucre" the row shows "Lugar". The description needs text after a colon,
        // because "Lugar:" splits into a single part and reading parts[1] then throws.
        final String[] parts = des.split(":");
        final String first = parts[0];
        final String second = parts[1];
        uno.setText(first);

        // colorRes is a color resource id, resolved against the current context on every call.
        final int color = ContextCompat.getColor(getContext(), colorRes);
        final View layout = listItemView.findViewById(R.id.barraDescripcion);
        layout.setBackgroundColor(color);

        TextView dos = listItemView.findViewById(R.id.dos);
        dos.setText(palabraActual.getTitulo());

        ImageView imagencita = listItemView.findViewById(R.id.imagen);

        // GONE also removes the space the image would take up; a recycled row gets it back.
        if(palabraActual.hasImagen()) {
            imagencita.setImageResource(palabraActual.getImagen());
            imagencita.setVisibility(View.VISIBLE);
        }else{
            imagencita.setVisibility(View.GONE);
        }

        ImageView web = listItemView.findViewById(R.id.play_button);
        // Every row gets the same web icon.
        web.setImageResource(R.mipmap.ic_www);

        return listItemView;
    }
}
