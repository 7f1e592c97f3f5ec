package app.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.R;
import bo.usfx.usfxmovil.fragments.SelectorFragmentAvisos;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * NoticeAdapter expone los datos de mi conjunto de datos
 * creando nuevas vistas (invocadas por el administrador de diseño)
 * y reemplazando el contenido de algunas vistas (invocadas por el administrador de diseño)
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {
    /**
     * Each item must be a String of semicolon-separated fields; any other type fails the cast in
     * bindNoticeView.
     */
    private final List items;
    private final Context context;
    private final LayoutInflater inflater;
    protected View.OnClickListener clickListener;

    /**
     * Proporcione una referencia al tipo de vistas que está utilizando
     * (elemento personalizado)
     **/

    public class NoticeHolder extends RecyclerView.ViewHolder {
        // cada elemento contiene una vista
        public TextView titleView;
        public TextView subtitleView;
        public TextView dateView;
        public NetworkImageView iconView;

        NoticeHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.titulo);
            subtitleView = (TextView) view.findViewById(R.id.subtitulo);
            dateView = (TextView) view.findViewById(R.id.fecha);

            iconView = (NetworkImageView) view.findViewById(R.id.icono);

        }
    }

    // Proporcionar un constructor adecuado (depende de la vista que elija)
    public NoticeAdapter(Context context, List items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    // crear views nuevas (invocadas por el administrador de diseño)
    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // crear una nueva view
        View view = inflater.inflate(R.layout.elemento_lista, parent, false);
        // The listener is captured when a row is created, so setOnItemClickListener must run
        // before rows are first created; later calls miss existing rows.
        view.setOnClickListener(clickListener);
        return new NoticeHolder(view);
    }

    // remplazar los contenidos de view (invocado por el administrador de diseño)
    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        // - obtener elemento de dataset en esta posición
        // - remplazar restantes con el contenido del elemento

        bindNoticeView(holder, position);
    }

    public void bindNoticeView(NoticeHolder holder, int position) {
        // Field 0 is ignored; 1 is the title, 2 the date, 3 the description, 4 the image name.
        // Fewer than four fields throws ArrayIndexOutOfBoundsException. split drops trailing empty
        // fields, so "a;b;c;d;" has only four, and a notice without an image name gets the
        // fallback image that DetalleFragmentAvisos also uses.
        String[] infoAviso = ((String) items.get(position)).split(";");
        String titulo = infoAviso[1];
        holder.titleView.setText(titulo);
        String descripcion = infoAviso[3];
        holder.subtitleView.setText(descripcion);
        String fecha = infoAviso[2];
        holder.dateView.setText(fecha);
        String url = "http://datos.campus.example/avisos/"+(infoAviso.length > 4 ? infoAviso[4] : "uno.jpg");
        // The image loader is a static field shared with SelectorFragmentAvisos.
        holder.iconView.setImageUrl(url, SelectorFragmentAvisos.imageLoader);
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
