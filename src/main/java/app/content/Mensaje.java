package app.content;

/**
 * Holds a message's text and its date as plain strings, which MensajesAdapter reads to fill a row.
 */
public class Mensaje {

    private String texto;
    private String fecha;

    public Mensaje(String texto, String fecha){

        this.texto = texto;
        this.fecha = fecha;
    }

    public String getFecha() {
        return fecha;
    }

    public String getTexto() {
        return texto;
    }
}
