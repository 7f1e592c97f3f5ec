package bo.usfx.usfxmovil.fragments;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bo.usfx.usfxmovil.R;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A simple {@link Fragment} subclass.
 */
public class DetalleFragmentPublicacion extends Fragment implements View.OnTouchListener {

    public static String EVENT_ID_KEY = "id_evento";

    private int position;

    PDFView pdfView;

    public DetalleFragmentPublicacion() {
        // Required empty public constructor
    }

    private void showPublication(int position, View v) {
        String titulo = "";
        try {
            // Publication records are comma-separated with the title in field 0. A failed read
            // leaves the title empty, and the default PDF is loaded instead.
            titulo = ((String) SelectorFragmentPublicaciones.publicationList.get(position)).split(",")[0];
        } catch (Exception e) {
            e.getMessage();
        }

        TextView textView1 = (TextView) v.findViewById(R.id.titulo);
        textView1.setText(titulo);

        if(!titulo.equals("")) {
            // Field 1 is the PDF file name: "Revista,rev.pdf" downloads publicaciones/rev.pdf.
            String[] partes = ((String) SelectorFragmentPublicaciones.publicationList.get(position)).split(",");
            String publication = "http://app.university.example/publicaciones/" + partes[1];
            // The download runs on a background thread, and the result is shown from onPostExecute
            // on the main thread.
            new PdfDownloadTask().execute(new String[]{publication});
        }else{
            new PdfDownloadTask().execute(new String[]{"http://app.university.example/publicaciones/expresion_agosto.pdf"});
        }
    }


    public void refresh(int position) {
        // Uses getView(), so it only works after onCreateView has returned.
        showPublication(position, getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.publicaciones_fragment_detalle, container, false);

        Bundle arguments = getArguments();

        if (arguments != null) {
            position = arguments.getInt(EVENT_ID_KEY);
            showPublication(position, v);
        } else {
            position = 0;
            showPublication(0, v);
        }

        // Assigned after showPublication has already started the task. This still works because
        // onPostExecute is posted to the main thread and cannot run before onCreateView returns.
        pdfView = v.findViewById(R.id.pdfview);

        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    class PdfDownloadTask extends AsyncTask {
        protected InputStream downloadStream(String... paramArgs) {
            InputStream result = null;  //InputStream y BufferedInputStream las dejaré dentro de un try
            try {
                //Esta clase encapsulará probablemente la interfaz más clara a la hora de despertar nuestro objetivo
                URL url = new URL(paramArgs[0]);

                //le decimos que nos vamos a conectar de forma tradicional por http aquí, siendo de http a https no sufre cambios
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();


                int code = urlConnection.getResponseCode();  //Este código nos indica el estado de la conexión
                // Only HTTP 200 yields a stream. Any other status leaves the result null and closes
                // the connection.
                if (code == HttpURLConnection.HTTP_OK) { //Si la conexión fue exitosa==>>
                    result = new BufferedInputStream(urlConnection.getInputStream());  //obtenemos el buffer de entrada y ese será nuestro documento PDF
                } else {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                // An I/O failure also yields null, and that null is what reaches onPostExecute.
                return result;
            }
            return result;
        }

        //Una vez tengamos el PDF tenemos que enseñarlo, vamos a hacer el método que lo realice
        protected void showPdf(InputStream inputStream) {
            pdfView.fromStream(inputStream)
                    .load();
        }


        @Override
        protected Object doInBackground(Object[] params) {
            // execute is always given a String[], so this cast holds.
            return downloadStream((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            //este nos devolverá un inputStream así que lo convertimos a ello
            showPdf((InputStream) o);
        }
    }

}
