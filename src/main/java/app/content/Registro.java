/*
 * Holds one subject of the grade record as thirteen strings, set once by the constructor and read
 * back through getters, with no parsing, checking or conversion. Every grade stays as text, so a
 * value such as "0" or an empty string is kept and shown exactly as given.
 */
package app.content;

/**
 * One subject of the grade record (libreta), in MaterialibretaAdapter's order.
 */
public class Registro {

    private final String sigla;
    private final String nombre;
    private final String curso;
    private final String grupo;
    /**
     * The grades are strings because they are shown as received, not computed with.
     */
    private final String primerParcial;
    private final String segundoParcial;
    private final String tercerParcial;
    private final String practicas;
    private final String laboratorios;
    private final String semifinal;
    private final String eFinal;
    private final String notaFinal;
    private final String notaSegunda;

    /**
     * The order here is curso before grupo, unlike CarreraDetalle, which takes grupo before curso.
     * Swapping them mislabels the columns: the libreta row in CarrerasTest, "SIS102 | ESTRUCTURAS
     * DE DATOS | 2 | A | 70 | …", has curso "2" and grupo "A".
     */
    public Registro(String sigla, String nombre, String curso, String grupo, String primerParcial,
                    String segundoParcial, String tercerParcial, String practicas,
                    String laboratorios, String semifinal, String eFinal, String notaFinal,
                    String notaSegunda) {
        // Each argument is stored as passed, null included, and no field can change after
        // construction.
        this.sigla = sigla;
        this.nombre = nombre;
        this.curso = curso;
        this.grupo = grupo;
        this.primerParcial = primerParcial;
        this.segundoParcial = segundoParcial;
        this.tercerParcial = tercerParcial;
        this.practicas = practicas;
        this.laboratorios = laboratorios;
        this.semifinal = semifinal;
        this.eFinal = eFinal;
        this.notaFinal = notaFinal;
        this.notaSegunda = notaSegunda;
    }

    public String getSigla() {
        return sigla;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCurso() {
        return curso;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getPrimerParcial() {
        return primerParcial;
    }

    public String getSegundoParcial() {
        return segundoParcial;
    }

    public String getTercerParcial() {
        return tercerParcial;
    }

    public String getPracticas() {
        return practicas;
    }

    public String getLaboratorios() {
        return laboratorios;
    }

    public String getSemifinal() {
        return semifinal;
    }

    public String getEFinal() {
        return eFinal;
    }

    public String getNotaFinal() {
        return notaFinal;
    }

    public String getNotaSegunda() {
        return notaSegunda;
    }
}
