/*
 * Shows notices in a RecyclerView, where each item is a semicolon-separated string: its second
 * field is a Unix time in seconds and its third is the notice text. onCreateViewHolder inflates a
 * row, attaches the current click listener and wraps the row in an AvisoViewHolder.
 * onBindViewHolder passes the position to bindAviso, which splits the string and fills the two
 * text views through formatFecha.
 */
package app.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AvisosAdapter extends RecyclerView.Adapter<AvisosAdapter.AvisoViewHolder> {

    private final List items;
    private final LayoutInflater inflater;
    /**
     * Read only when a row view is created, so setClickListener must be called before rows are
     * created; rows made earlier keep the listener they already got.
     */
    protected View.OnClickListener clickListener;

    public AvisosAdapter(Context context, List items) {

        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Multiplies seconds by 1000 for Date and formats the result in the device's default time zone
     * and locale. Input that Long.parseLong rejects, such as an empty string or digits with
     * surrounding spaces, yields "xx" instead of throwing.
     */
    private String formatFecha(String timestamp ){

        String fecha = "";

        try {
            SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
            Date date = new Date( Long.parseLong(timestamp )*1000 );
            fecha = simpleDateFormat.format(date);
        } catch(Exception e) {
            fecha = "xx";
        }

        return fecha;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AvisoViewHolder holder, final int posicion) {

        bindAviso(holder,posicion);
    }

    public void bindAviso(@NonNull AvisoViewHolder holder, final int posicion) {

        // The first field is not displayed, and a string with fewer than three fields makes
        // valores[2] throw.
        final String[] valores = ((String)items.get(posicion)).split(";");

        holder.fecha.setText(formatFecha(valores[1]));
        holder.detalle.setText(valores[2]);
    }

    @Override
    public AvisosAdapter.AvisoViewHolder onCreateViewHolder(ViewGroup parent, int tipoVista) {

        final View view = inflater.inflate(R.layout.elemento_lista_avisos, parent, false);
        view.setOnClickListener(clickListener);

        return new AvisosAdapter.AvisoViewHolder(view);
    }

    public class AvisoViewHolder extends RecyclerView.ViewHolder {

        public TextView fecha;
        public TextView detalle;

        AvisoViewHolder(View v) {

            super(v);

            fecha = (TextView) v.findViewById(R.id.textFecha);
            detalle = (TextView) v.findViewById(R.id.textDetalle);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
