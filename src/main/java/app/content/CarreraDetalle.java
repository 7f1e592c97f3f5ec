package app.content;

/**
 * One subject of a kardex line: sigla, nombre, grupo, curso, primer parcial, examen final and
 * nota de segunda instancia, in the order of the line's first seven fields.
 */
public class CarreraDetalle {

    private final String sigla;
    private final String nombre;
    private final String grupo;
    private final String curso;
    private final String primerParcial;
    private final String eFinal;
    private final String notaSegunda;

    public CarreraDetalle(String sigla, String nombre, String grupo, String curso,
                          String primerParcial, String eFinal, String notaSegunda) {
        this.sigla = sigla;
        this.nombre = nombre;
        this.grupo = grupo;
        this.curso = curso;
        this.primerParcial = primerParcial;
        this.eFinal = eFinal;
        this.notaSegunda = notaSegunda;
    }

    public String getSigla() {
        return sigla;
    }

    public String getNombre() {
        return nombre;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getCurso() {
        return curso;
    }

    public String getPrimerParcial() {
        return primerParcial;
    }

    public String getEFinal() {
        return eFinal;
    }

    public String getNotaSegunda() {
        return notaSegunda;
    }
}
