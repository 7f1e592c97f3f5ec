package app.content;

/**
 * One career of the registered student, as listed by CarrerasAdapter. The list shows no type, so
 * tipo is not kept.
 */
public class CarreraItem {

    private final int imagen;
    private final String nombre;
    private final String codigo;

    public CarreraItem(int imagen, String nombre, int tipo, String codigo) {
        this.imagen = imagen;
        this.nombre = nombre;
        this.codigo = codigo;
    }

    public int getImagen() {
        return imagen;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCodigo() {
        return codigo;
    }
}
