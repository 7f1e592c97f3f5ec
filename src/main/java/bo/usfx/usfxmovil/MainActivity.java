/*
 * Shows a splash screen whose background task fills the progress bar, waits four seconds, and then
 * opens MenuActivity. The task runs again each time the activity restarts.
 */
package bo.usfx.usfxmovil;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    /**
     * Never reset, so once it reaches 4000 a restarted task skips the count loop and only waits.
     */
    private int progress = 0;
    private final Handler handler = new Handler();

    /**
     * runProgress runs on a background thread; onPostExecute runs on the main thread and starts
     * the menu screen.
     */
    class SplashTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Integer doInBackground(Integer... params) {
                return runProgress(params);
        }
        protected Integer runProgress(Integer... params) {
            // Steps the progress bar from the current value up to 4000, one unit per loop.
            while (progress < 4000) {
                ++progress;
                progressBar.setProgress(progress);
            }
            try {
                // An interruption cuts the wait short, and the menu still opens.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                // Se ignora la interrupcion
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            launchMenu(result);
        }

        protected void launchMenu(Integer result){
            lanzarMenu(null);
        }

        @Override
        protected void onCancelled() {
        }
    }

    public void lanzarMenu(View view) {
        Intent i = new Intent(this, MenuActivity.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        new SplashTask().execute(1);
    }
    // Vuelve a lanzar la pantalla de carga al regresar a la actividad
    @Override
    protected void onRestart() {
        super.onRestart();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // A new task is needed because each AsyncTask instance can be executed only once.
        new SplashTask().execute(1);
    }

}
