/*
 * RecyclerView adapter that shows a student's grade record, one row per course. Each list item
 * must be a Registro. Its thirteen getters fill thirteen TextViews, from the course code and name
 * through three partial exams, practicals, labs and semifinal to the final and second-round
 * grades. Holders find their views once, and each bind only rewrites their text, so a recycled row
 * never keeps an older course's values.
 */
package app.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.R;

import java.util.List;

public class MaterialibretaAdapter extends RecyclerView.Adapter<MaterialibretaAdapter.MaterialibretaHolder> {
    /**
     * Entries are cast to Registro when bound; an item of another type throws ClassCastException
     * at that row. The list is held as given, so its size at the time of each call decides the row
     * count.
     */
    private final List materias;

    public MaterialibretaAdapter(List materias) {
        this.materias = materias;
    }

    /**
     * Static nested holder, so it keeps no reference to the adapter; it holds all thirteen grade
     * views of one row.
     */
    public static class MaterialibretaHolder extends RecyclerView.ViewHolder{

        private final TextView siglaView;
        private final TextView nombreView;
        private final TextView cursoView;
        private final TextView grupoView;
        private final TextView primerParcialView;
        private final TextView segundoParcialView;
        private final TextView tercerParcialView;
        private final TextView practicasView;
        private final TextView laboratoriosView;
        private final TextView semifinalView;
        private final TextView eFinalView;
        private final TextView notaFinalView;
        private final TextView notaSegundaView;

        /**
         * Each id must exist in elemento_materialibreta; a missing id leaves its field null, and
         * binding that row then throws NullPointerException.
         */
        public MaterialibretaHolder(View v) {
            super(v);
            siglaView = (TextView) v.findViewById(R.id.sigla);
            nombreView = (TextView) v.findViewById(R.id.nombre);
            cursoView = (TextView) v.findViewById(R.id.curso);
            grupoView = (TextView) v.findViewById(R.id.grupo);
            primerParcialView = (TextView) v.findViewById(R.id.primerParcial);
            segundoParcialView = (TextView) v.findViewById(R.id.segundoParcial);
            tercerParcialView = (TextView) v.findViewById(R.id.tercerParcial);
            practicasView = (TextView) v.findViewById(R.id.practicas);
            laboratoriosView = (TextView) v.findViewById(R.id.laboratorios);
            semifinalView = (TextView) v.findViewById(R.id.semifinal);
            eFinalView = (TextView) v.findViewById(R.id.eFinal);
            notaFinalView = (TextView) v.findViewById(R.id.notafinal);
            notaSegundaView = (TextView) v.findViewById(R.id.notaSegunda);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return materias.size();
    }

    @Override
    public void onBindViewHolder(MaterialibretaHolder holder, int position) {
        bindMaterialibretaView(holder, position);
    }

    /**
     * Sets each of the thirteen views from the matching Registro getter, in the same order as the
     * holder fields; position must be below getItemCount().
     */
    public void bindMaterialibretaView(MaterialibretaHolder holder, int position) {
        holder.siglaView.setText(((Registro) materias.get(position)).getSigla());
        holder.nombreView.setText(((Registro) materias.get(position)).getNombre());
        holder.cursoView.setText(((Registro) materias.get(position)).getCurso());
        holder.grupoView.setText(((Registro) materias.get(position)).getGrupo());
        holder.primerParcialView.setText(((Registro) materias.get(position)).getPrimerParcial());
        holder.segundoParcialView.setText(((Registro) materias.get(position)).getSegundoParcial());
        holder.tercerParcialView.setText(((Registro) materias.get(position)).getTercerParcial());
        holder.practicasView.setText(((Registro) materias.get(position)).getPracticas());
        holder.laboratoriosView.setText(((Registro) materias.get(position)).getLaboratorios());
        holder.semifinalView.setText(((Registro) materias.get(position)).getSemifinal());
        holder.eFinalView.setText(((Registro) materias.get(position)).getEFinal());
        holder.notaFinalView.setText(((Registro) materias.get(position)).getNotaFinal());
        holder.notaSegundaView.setText(((Registro) materias.get(position)).getNotaSegunda());
    }

    @Override
    public MaterialibretaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.elemento_materialibreta, parent, false);
        return new MaterialibretaHolder(v);
    }
}
