/*
 * RecyclerView adapter that shows one row per course. Each list item must be a CarreraDetalle,
 * whose getters fill the row's grade fields. The row views are looked up once per holder and then
 * reused by each bind.
 */
package app.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.R;

import java.util.List;

public class MateriaAdapter extends RecyclerView.Adapter<MateriaAdapter.MateriaHolder> {
    /**
     * Each entry is cast to CarreraDetalle when bound, so any other type throws
     * ClassCastException. The list is held as given and read on each bind.
     */
    private final List materias;

    public MateriaAdapter(List materias) {
        this.materias = materias;
    }

    /**
     * Looks up each TextView once with findViewById, so binding a recycled row only sets text.
     */
    public static class MateriaHolder extends RecyclerView.ViewHolder {

        private final TextView grupoView;
        private final TextView cursoView;
        private final TextView primerParcialView;
        private final TextView siglaView;
        private final TextView nombreView;
        private final TextView eFinalView;
        private final TextView notaSegundaView;

        public MateriaHolder(View v) {
            super(v);
            grupoView = (TextView) v.findViewById(R.id.grupo);
            cursoView = (TextView) v.findViewById(R.id.curso);
            primerParcialView = (TextView) v.findViewById(R.id.primerParcial);
            siglaView = (TextView) v.findViewById(R.id.sigla);
            nombreView = (TextView) v.findViewById(R.id.nombre);
            eFinalView = (TextView) v.findViewById(R.id.eFinal);
            notaSegundaView = (TextView) v.findViewById(R.id.notaSegunda);
        }


    }

    @Override
    public int getItemCount() {
        // The list size is the row count; an empty list shows no rows.
        return materias.size();
    }

    @Override
    public void onBindViewHolder(MateriaHolder holder, int position) {
        bindMateriaView(holder, position);
    }

    /**
     * Copies each CarreraDetalle field into its view; position must be below getItemCount().
     */
    public void bindMateriaView(MateriaHolder holder, int position) {
        holder.siglaView.setText(((CarreraDetalle) materias.get(position)).getSigla());
        holder.nombreView.setText(((CarreraDetalle) materias.get(position)).getNombre());
        holder.grupoView.setText(((CarreraDetalle) materias.get(position)).getGrupo());
        holder.cursoView.setText(((CarreraDetalle) materias.get(position)).getCurso());
        holder.primerParcialView.setText(((CarreraDetalle) materias.get(position)).getPrimerParcial());
        holder.siglaView.setText(((CarreraDetalle) materias.get(position)).getSigla());
        holder.nombreView.setText(((CarreraDetalle) materias.get(position)).getNombre());
        holder.eFinalView.setText(((CarreraDetalle) materias.get(position)).getEFinal());
        holder.notaSegundaView.setText(((CarreraDetalle) materias.get(position)).getNotaSegunda());
    }


    @Override
    public MateriaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches row views itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.elemento_materia, parent, false);
        return new MateriaHolder(v);
    }
}
