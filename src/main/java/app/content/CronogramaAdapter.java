/*
 * Shows schedule activities in a RecyclerView, where each item is a comma-separated string:
 * activity, description, start time and end time, with both times in Unix seconds. bindCronograma
 * splits the string and sets the activity unchanged. It passes the description through fixEncoding
 * and formats both times through formatFecha as weekday, day, month and year, without the time of
 * day. onCreateViewHolder attaches whatever click listener is set at that moment.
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

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CronogramaAdapter extends RecyclerView.Adapter<CronogramaAdapter.CronogramaViewHolder> {

    private final List items;
    private final LayoutInflater inflater;
    /**
     * Attached only in onCreateViewHolder, so it must be set before rows are created.
     */
    protected View.OnClickListener clickListener;

    public CronogramaAdapter(Context context, List items) {

        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private String formatFecha(String timestamp ){

        String fecha = "";

        try {
            // For example, "0" formats the epoch in the device's default time zone. Input that
            // cannot be parsed as a long, including an empty field, gives "xx".
            SimpleDateFormat  simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy");
            Date date = new Date( Long.parseLong(timestamp )*1000 );
            fecha = simpleDateFormat.format(date);
        } catch(Exception e) {
            fecha = "xx";
        }

        return fecha;

    }

    private String fixEncoding(String valor) throws UnsupportedEncodingException {

        // Encodes the string with the platform default charset, then decodes those bytes as UTF-8.
        valor = new String(valor.getBytes(), StandardCharsets.UTF_8);

        return valor;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CronogramaViewHolder holder, final int posicion) {

        bindCronograma(holder,posicion);
    }

    public void bindCronograma(@NonNull CronogramaViewHolder holder, final int posicion) {

        // A description that contains a comma moves the later fields along, and a line with fewer
        // than four fields makes valores[3] throw.
        final String[] valores = ((String)this.items.get(posicion)).split(",");

        holder.actividad.setText(valores[0]);

        try {
            holder.descripcion.setText(fixEncoding(valores[1]));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Long.parseLong rejects surrounding spaces, which a comma-and-space separated line leaves
        // on these fields, so they are trimmed first.
        String fecha = formatFecha(valores[2].trim());
        holder.fechaInicio.setText(fecha);
        fecha = formatFecha(valores[3].trim());
        holder.fechaFin.setText(fecha);
    }

    @Override
    public CronogramaAdapter.CronogramaViewHolder onCreateViewHolder(ViewGroup parent, int tipoVista) {

        final View view = inflater.inflate(R.layout.elemento_lista_cronograma, parent, false);
        view.setOnClickListener(clickListener);

        return new CronogramaAdapter.CronogramaViewHolder(view);
    }

    public class CronogramaViewHolder extends RecyclerView.ViewHolder {

        public TextView actividad;
        public TextView descripcion;
        public TextView fechaInicio;
        public TextView fechaFin;

        CronogramaViewHolder(View v) {

            super(v);

            actividad = (TextView) v.findViewById(R.id.actividad);
            descripcion = (TextView) v.findViewById(R.id.descripcion);
            fechaInicio = (TextView) v.findViewById(R.id.fechaInicio);
            fechaFin = (TextView) v.findViewById(R.id.fechaFin);
        }
    }

    public void setClickListener(View.OnClickListener callback) {
        this.clickListener = callback;
    }
}
