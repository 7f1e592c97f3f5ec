/*
 * Lists messages in a RecyclerView. Each element of items is a Mensaje, and bindMensaje, called
 * from onBindViewHolder, copies its text and date into the row's two views. Rows are inflated from
 * the parent's context, so the adapter keeps no context of its own.
 */
package app.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.R;

import java.util.List;

public class MensajesAdapter extends RecyclerView.Adapter<MensajesAdapter.MensajeViewHolder> {

    private final List items;
    public MensajesAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MensajeViewHolder holder, final int posicion) {

        bindMensaje(holder,posicion);
    }

    public void bindMensaje(@NonNull MensajeViewHolder holder, final int posicion) {

        // Elements are cast without a check, so the list must hold only Mensaje objects.
        holder.texto.setText(((Mensaje)items.get(posicion)).getTexto());
        holder.fecha.setText(((Mensaje)items.get(posicion)).getFecha());
    }

    @Override
    public MensajesAdapter.MensajeViewHolder onCreateViewHolder(ViewGroup parent, int tipoVista) {

        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.elemento_mensaje, parent, false);

        return new MensajesAdapter.MensajeViewHolder(view);
    }

    /**
     * Looks up the two text views once for each inflated row, so binding needs no view search.
     */
    public static class MensajeViewHolder extends RecyclerView.ViewHolder{

        private final TextView texto;
        private final TextView fecha;

        public MensajeViewHolder(View v) {

            super(v);

            texto = v.findViewById(R.id.texto);
            fecha = v.findViewById(R.id.fecha);
        }

    }
}
