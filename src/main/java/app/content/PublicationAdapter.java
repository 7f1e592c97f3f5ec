package app.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.R;
import bo.usfx.usfxmovil.fragments.SelectorFragmentPublicaciones;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Rows have a title, subtitle and image but no date, and use the elemento_publicacion layout.
 */
public class PublicationAdapter extends RecyclerView.Adapter<PublicationAdapter.PublicationHolder> {
    /**
     * Each item must be a comma-separated String; a comma inside the title or description shifts
     * the image name.
     */
    private final List items;
    private final Context context;
    private final LayoutInflater inflater;
    protected View.OnClickListener clickListener;

    /**
     * Proporcione una referencia al tipo de vistas que está utilizando
     * (elemento personalizado)
     **/

    public class PublicationHolder extends RecyclerView.ViewHolder {
        // cada elemento contiene una vista
        public TextView titleView;
        public TextView subtitleView;
        public NetworkImageView iconView;

        PublicationHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.titulo);
            subtitleView = (TextView) view.findViewById(R.id.subtitulo);

            iconView = (NetworkImageView) view.findViewById(R.id.icono);

        }
    }

    // Proporcionar un constructor adecuado (depende de la vista que elija)
    public PublicationAdapter(Context context, List items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    // crear views nuevas (invocadas por el administrador de diseño)
    @Override
    public PublicationAdapter.PublicationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // crear una nueva view
        View view = inflater.inflate(R.layout.elemento_publicacion, parent, false);
        // Captured at creation; setOnItemClickListener has no effect on rows already created.
        view.setOnClickListener(clickListener);
        return new PublicationHolder(view);
    }

    // remplazar los contenidos de view (invocado por el administrador de diseño)
    @Override
    public void onBindViewHolder(PublicationHolder holder, int position) {
        // - obtener elemento de dataset en esta posición
        // - remplazar restantes con el contenido del elemento
        bindPublicationView(holder, position);
    }

    public void bindPublicationView(PublicationHolder holder, int position) {
        // Fields: 0 title, 1 description, 2 image name. Fewer than three throws
        // ArrayIndexOutOfBoundsException; split drops trailing empty fields.
        String[] infoPublicacion = ((String) items.get(position)).split(",");
        String titulo = infoPublicacion[0];
        holder.titleView.setText(titulo);
        String descripcion = infoPublicacion[1];
        holder.subtitleView.setText(descripcion);
        String url = "http://datos.campus.example/publicaciones/"+infoPublicacion[2];
        // The image loader is the static one held by SelectorFragmentPublicaciones.
        holder.iconView.setImageUrl(url, SelectorFragmentPublicaciones.imageLoader);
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
