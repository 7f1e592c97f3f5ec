/*
 * Downloads a URL over HTTP and returns the body as a list of lines. Reading stops at the first
 * empty line, so only the text before it is returned. fetch and fetchIndexed run the same steps;
 * fetchIndexed does not read its index.
 */
package app.content;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpFetcher implements UrlFetcher {
    /**
     * Both methods store their connection in this instance field, so calls made at the same time
     * on one instance overwrite each other's value.
     */
    HttpURLConnection connection;

    @Override
    public List fetch(String link) {
    	List contenido = new ArrayList();
        try {
            URL url = new URL(link);

            connection = (HttpURLConnection) url.openConnection();
            // Any status other than 200 skips reading, and the method returns an empty list.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //Lectura de la informacion de la url
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while (true) {
                    line = reader.readLine();
                    // The first empty line ends the read, and later lines are dropped: a body
                    // "a\nb\n\nc" gives ["a", "b"].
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
            // Runs on success and on failure, so each opened connection is released before the
            // list is returned.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return contenido;
    }

	/**
	 * The index argument is ignored; the result depends only on the link.
	 */
	@Override
	public List fetchIndexed(int indice, String link) {
		List contenido = new ArrayList();
        try {
            URL url = new URL(link);

            connection = (HttpURLConnection) url.openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //Lectura de la informacion de la url
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while (true) {
                    line = reader.readLine();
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
            if (connection != null) {
                connection.disconnect();
            }
        }

        return contenido;
	}
}
