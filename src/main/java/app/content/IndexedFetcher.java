package app.content;

import java.util.List;

/**
 * Interfaz que define la descarga de contenido web por índice.
 */

public interface IndexedFetcher {
    /**
     * Returns the raw text lines of the source selected by the index.
     */
    List fetch(int indice);
}
