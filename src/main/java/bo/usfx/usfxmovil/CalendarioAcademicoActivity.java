/*
 * Shows an academic schedule list for the selection passed in the "seleccion" intent extra.
 * onCreate stores that value, finds the RecyclerView and starts CalendarioLoadTask. The task shows
 * a cancelable progress dialog, fetches the events through EventosActivity.fetcher off the main
 * thread and stores them in the shared field events. Back on the main thread it builds a
 * CronogramaAdapter and a linear layout manager for the list.
 */
package bo.usfx.usfxmovil;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.content.CronogramaAdapter;

public class CalendarioAcademicoActivity extends AppCompatActivity {
    private RecyclerView recycler;
    private RecyclerView.LayoutManager layoutManager;
    private CronogramaAdapter adapter;
    /**
     * Set in onCreate before loadCalendar starts the task, because doInBackground reads this field
     * rather than the task's params.
     */
    private int seleccion;

    public List events;

    class CalendarioLoadTask extends AsyncTask<Integer, Integer, Integer> {
        private ProgressDialog pd;

        @Override
        protected Integer doInBackground(Integer... params) {
            // Runs off the main thread and writes the outer field events, which onPostExecute
            // reads afterwards; the returned 1 is not used.
            events = EventosActivity.fetcher.fetch(seleccion);
            return 1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            pd.dismiss();
            adapter = new CronogramaAdapter(CalendarioAcademicoActivity.this, events);
            recycler.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(CalendarioAcademicoActivity.this);
            recycler.setLayoutManager(layoutManager);
            adapter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(CalendarioAcademicoActivity.this);
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setMessage("Calculando...");
            pd.setCancelable(true);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels the task, so onCancelled runs instead of
                    // onPostExecute and no adapter is attached.
                    cancel(true);
                }
            });
            pd.setMax(100);
            pd.setProgress(0);
            pd.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            pd.setProgress(values[0]);
        }
    }

    /**
     * The value reaches execute, but doInBackground ignores its params; the fetch always uses
     * seleccion.
     */
    public void loadCalendar(Integer integer){
        new CalendarioLoadTask().execute(integer);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendario_academico);

        Bundle extras = getIntent().getExtras();
        // getInt yields 0 when "seleccion" is absent from the extras.
        seleccion = extras.getInt("seleccion");



        // The recycler must be assigned before the task finishes, since onPostExecute attaches the
        // adapter to it.
        recycler = findViewById(R.id.recycler_view);
        loadCalendar(1);
    }
}
