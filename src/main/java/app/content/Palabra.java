/*
 * Holds one row's data for WordAdapter: a description, a title, an image resource id that may be
 * absent, and a second resource id.
 */
package app.content;

public class Palabra {

    private final String mTitulo;
    private final String mDescripcion;
    private int mImagen;
    /**
     * Only toString reads this value.
     */
    private final int mRecurso;

    /**
     * The description is the first argument and the title the second; swapping them swaps the two
     * text views that WordAdapter fills.
     */
    public Palabra(String descripcion, String titulo, int imagen, int recurso) {

        mTitulo = titulo;
        mDescripcion = descripcion;
        mImagen = imagen;
        mRecurso = recurso;
    }

    public int getImagen() {
        return mImagen;
    }

    public String getDescripcion() {
        return mDescripcion;
    }

    public String getTitulo() {
        return mTitulo;
    }

    // -1 marks a word without an image
    public boolean hasImagen() {
        return -1 != mImagen;
    }

    @Override
    public String toString() {
        return "Word{" +
                "mDescripcion='" + mDescripcion + '\'' +
                ", mTitulo='" + mTitulo + '\'' +
                ", mImagen=" + mImagen +
                ", mRecurso=" + mRecurso +
                '}';
    }
}
