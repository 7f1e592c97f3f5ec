/*
 * Lists careers in a RecyclerView from CarreraItem objects, showing each item's image, name and
 * code under a fixed label. onCreateViewHolder inflates a row from the parent's context, and
 * bindCarrera fills it for the position that onBindViewHolder passes on.
 */
package app.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.R;

import java.util.List;

public class CarrerasAdapter extends RecyclerView.Adapter<CarrerasAdapter.CarreraViewHolder> {

    /**
     * Raw List: every element must be a CarreraItem, because bindCarrera casts each one without a
     * check.
     */
    private final List items;
    public CarrerasAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CarreraViewHolder holder, final int posicion) {

        bindCarrera(holder,posicion);
    }



    public void bindCarrera(@NonNull CarreraViewHolder holder, final int posicion) {

        // getImagen's value is used as a drawable resource id.
        holder.imagen.setImageResource(((CarreraItem)items.get(posicion)).getImagen());
        holder.nombre.setText(((CarreraItem)items.get(posicion)).getNombre());
        // This label is the same on every row, whatever the item.
        holder.elementos.setText("Carnet Universitario");
        holder.codigoCu.setText(((CarreraItem)items.get(posicion)).getCodigo());

    }

    @Override
    public CarreraViewHolder onCreateViewHolder(ViewGroup parent, int tipoVista) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.elemento_lista_carreras, parent, false);

        return new CarreraViewHolder(view);
    }

    /**
     * Static, so it keeps no reference to the adapter; it only caches the four views, looked up
     * once for each inflated row.
     */
    public static class CarreraViewHolder extends RecyclerView.ViewHolder{

        public ImageView imagen;
        public TextView nombre, elementos, codigoCu;

        public CarreraViewHolder(View v) {
            super(v);

            imagen = (ImageView) v.findViewById(R.id.imagen);
            nombre = (TextView) v.findViewById(R.id.nombre);
            elementos = (TextView) v.findViewById(R.id.elementos);
            codigoCu = (TextView) v.findViewById(R.id.cu);
        }
    }
}
