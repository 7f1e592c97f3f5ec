package app.content;

import java.util.List;

/**
 * Interfaz que define como se descarga el contenido.
 */

public interface UrlFetcher {
    /**
     * Implementations return the response lines as raw strings.
     */
    List fetch(String url);

    List fetchIndexed(int indice, String url);
}
