package app.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.R;
import bo.usfx.usfxmovil.fragments.SelectorFragment;

import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * EventAdapter expone los datos de mi conjunto de datos
 * creando nuevas vistas (invocadas por el administrador de diseño)
 * y reemplazando el contenido de algunas vistas (invocadas por el administrador de diseño)
 */
public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {
    /**
     * Each item must be a comma-separated String; a comma inside the title or description shifts
     * every later field.
     */
    private final List items;
    private final Context context;
    private final LayoutInflater inflater;
    protected View.OnClickListener clickListener;

    /**
     * Proporcione una referencia al tipo de vistas que está utilizando
     * (elemento personalizado)
     **/

    public class EventHolder extends RecyclerView.ViewHolder {
        // cada elemento contiene una vista
        public TextView titleView;
        public TextView subtitleView;
        public TextView dateView;
        public NetworkImageView iconView;

        EventHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.titulo);
            subtitleView = (TextView) view.findViewById(R.id.subtitulo);
            dateView = (TextView) view.findViewById(R.id.fecha);

            iconView = (NetworkImageView) view.findViewById(R.id.icono);

        }
    }

    /**
     * Treats the text as Unix seconds: "86400" becomes 86,400,000 ms, one day after the epoch,
     * shown in the device's default time zone and locale. Non-numeric text yields "xx".
     */
    private String formatDate(String timestamp) {
        String dateText;
        try {
            Date date = new Date(Long.parseLong(timestamp)*1000);
            SimpleDateFormat sdf = new SimpleDateFormat( "EEE, d MMM yyyy HH:mm");
            dateText = sdf.format(date);
        } catch (Exception e) {
            dateText = "xx";
        }
        return dateText;
    }

    // Proporcionar un constructor adecuado (depende de la vista que elija)
    public EventAdapter(Context context, List items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    // crear views nuevas (invocadas por el administrador de diseño)
    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // crear una nueva view
        View view = inflater.inflate(R.layout.elemento_lista, parent, false);
        // Captured at creation, so the listener must be set before rows are first created.
        view.setOnClickListener(clickListener);
        return new EventHolder(view);
    }

    // remplazar los contenidos de view (invocado por el administrador de diseño)
    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        // - obtener elemento de dataset en esta posición
        // - remplazar restantes con el contenido del elemento

        bindEventView(holder, position);
    }

    public void bindEventView(EventHolder holder, int position) {
        // Fields: 0 title, 1 description, 2 timestamp, 3 image name. Fewer than three fields throws
        // ArrayIndexOutOfBoundsException.
        String[] infoEvento = ((String) items.get(position)).split(",");
        String titulo = infoEvento[0];
        holder.titleView.setText(titulo);
        String descripcion = infoEvento[1];
        holder.subtitleView.setText(descripcion);
        // Trimmed because Long.parseLong rejects surrounding spaces, such as one left after a
        // comma.
        String fecha = infoEvento[2].trim();
        fecha = formatDate(fecha);
        holder.dateView.setText(fecha);
        // The image name is trimmed too, else the space stays in the file name. An event without
        // one gets the fallback image that DetalleFragment also uses.
        String url = "http://datos.campus.example/eventos/"+(infoEvento.length > 3 ? infoEvento[3].trim() : "uno.jpg");
        // Uses the static image loader from SelectorFragment, not the one used by the notice list.
        holder.iconView.setImageUrl(url, SelectorFragment.imageLoader);
    }

    // Devuelve el tamaño de su conjunto de datos (invocado por el administrador del diseño)
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
