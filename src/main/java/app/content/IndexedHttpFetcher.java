/*
 * Turns a numeric index into one of a fixed set of server URLs, downloads it and returns the
 * response lines. Each line becomes one list entry, and reading stops at the first empty line. On
 * a non-200 status the list comes back empty, and after an error it holds whatever lines were
 * read.
 */
package app.content;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class IndexedHttpFetcher implements IndexedFetcher {
    /**
     * Kept in an instance field, so one instance used from two threads at once shares a single
     * connection reference.
     */
    HttpURLConnection connection;

    @Override
    public List fetch(int indice) {
        List contenido = new ArrayList();
        try {
            URL url = null;
            // Valid indices are 1, 2, 5 to 9, 10 and 11; for example fetch(5) reads
            // cronograma.php?opcion=1 and fetch(9) reads opcion=5. Any other index leaves url
            // null, so openConnection throws, the catch takes it and an empty list is returned.
            switch (indice) {
                case 1: // EVENTOS
                    url = new URL("http://datos.campus.example/listaeventos.php");
                    break;
                case 2: // CRONOGRAMA
                    url = new URL("http://datos.campus.example/cronograma.php");
                    break;
                case 5:
                    url = new URL("http://datos.campus.example/cronograma.php?opcion=1");
                    break;
                case 6:
                    url = new URL("http://datos.campus.example/cronograma.php?opcion=2");
                    break;
                case 7:
                    url = new URL("http://datos.campus.example/cronograma.php?opcion=3");
                    break;
                case 8:
                    url = new URL("http://datos.campus.example/cronograma.php?opcion=4");
                    break;
                case 9:
                    url = new URL("http://datos.campus.example/cronograma.php?opcion=5");
                    break;
                case 10: // PUBLICACIONES
                    url = new URL("http://datos.campus.example/publicaciones.php");
                    break;
                case 11: // AVISOS
                    url = new URL("http://datos.campus.example/avisos2.php?indice=0&grupo=GE");
                    break;
            }

            connection = (HttpURLConnection) url.openConnection();
            // A status other than 200 skips reading and leaves the list empty.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //Lectura de la informacion de la url
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while (true) {
                    line = reader.readLine();
                    // An empty line marks the end of the data; lines after it are never read.
                    if (line.equals("")) {
                        break;
                    } else {
                        contenido.add(line);
                    }
                }
                reader.close();
            }
        } catch (Throwable ex) {
            // ante cualquier error se devuelve lo leído hasta ese momento
        } finally {
            // Disconnects on every path, including when reading threw.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return contenido;
    }
}
