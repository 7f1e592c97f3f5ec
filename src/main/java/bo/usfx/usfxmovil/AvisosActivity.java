/*
 * Lists notices fetched from the campus server and gives a navigation drawer to the app's other
 * screens. onCreate sets up the toolbar, drawer and RecyclerView, then starts AvisosLoadTask. The
 * task fetches the notice records through the shared static fetcher on a worker thread. Back on
 * the UI thread, an empty result shows an error toast, or a network toast when offline. A
 * non-empty result is bound to the list through AvisosAdapter.
 */
package bo.usfx.usfxmovil;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.content.AvisosAdapter;
import app.content.HttpFetcher;
import app.content.Mensaje;
import app.content.UrlFetcher;

public class AvisosActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Public and static, so every instance of this activity shares it, and replacing it changes
     * the fetch for all of them.
     */
    public static UrlFetcher urlFetcher = new HttpFetcher();

    /**
     * Raw list of the fetched records: written on the worker thread by loadInBackground and read
     * on the UI thread in showResult and showAvisos, which cast each element to String.
     */
    public List avisos;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AvisosAdapter avisosAdapter;
    /**
     * Rebuilt on each showAvisos call with one Mensaje per non-empty record.
     */
    private List avisoItems;
    /**
     * AsyncTask hook: doInBackground runs loadInBackground off the UI thread, and onPostExecute
     * hands its result to showResult on the UI thread.
     */
    class AvisosLoadTask extends AsyncTask<Integer,Integer,Integer> {
        URL url = null;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            reportProgress(values);
        }

        @Override
        protected Integer doInBackground(Integer... integers) {
            return loadInBackground(integers);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(Integer aInteger) {
            showResult(aInteger);
        }


        /**
         * Always requests index 0 of group "GE" and ignores its parameters; the returned 5 reaches
         * showResult, which does not read it.
         */
        private Integer loadInBackground(Integer... params) {
            avisos= urlFetcher.fetch("http://mobile.campus.example/avisos.php?indice=0&grupo=GE");
            int numberOfTimes = 5;

            return numberOfTimes;
        }
        private void reportProgress(Integer... values) {

        }

        /**
         * When avisos is empty and the device is offline, isNetworkAvailable has already shown
         * "Red no disponible", so only the online case adds the wrong-data toast.
         */
        private void showResult(Integer result) {
            if (avisos.size()==0){
                if (isNetworkAvailable()) {
                    Toast.makeText(AvisosActivity.this, "Datos Incorrectos K", Toast.LENGTH_SHORT).show();
                }
            }
            else{
                showAvisos();
            }
        }
    }

    /**
     * Besides returning the state, shows a toast as a side effect whenever there is no connected
     * active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            Toast.makeText(this, "Red no disponible", Toast.LENGTH_LONG).show();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each record is split on ';' and needs at least three fields: "a;b;c" yields content "c" and
     * date NotificationHelper.formatDate("b"), while a shorter record throws
     * ArrayIndexOutOfBoundsException. Empty strings are skipped.
     */
    private void showAvisos() {
        avisoItems = new ArrayList<>();
        for (int i = 0; i < avisos.size(); i++) {
            String item = (String) avisos.get(i);
            if (!item.isEmpty()){
                String[] datos = item.split(";");
                String contenido = datos[2];
                String fecha = NotificationHelper.formatDate(datos[1]);
                avisoItems.add(new Mensaje(contenido,fecha));
            }
        }

        // The adapter receives the raw avisos list, not the Mensaje items built above.
        avisosAdapter = new AvisosAdapter(this, avisos);
        recyclerView.setAdapter(avisosAdapter);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        avisosAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Each item shows a toast and starts its screen; nav_7 also passes
     * NotificationHelper.urlMenuMain as "direccionUrl", and nav_compartir shares the Play Store
     * link for this package. Every case then closes the drawer, and returning true marks the item
     * as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent intent = null;
        switch (menuItem.getItemId()){
            case R.id.nav_1:
                Toast.makeText(this, "Agenda", Toast.LENGTH_SHORT).show();
                intent = new Intent(this, AgendaActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_2:
                Toast.makeText(this, "Avisos", Toast.LENGTH_SHORT).show();
                intent = new Intent(this, AvisosActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_3:
                Toast.makeText(this, "Cronograma", Toast.LENGTH_SHORT).show();
                intent = new Intent(this, EventosActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_4:
                Toast.makeText(this, "Cultura", Toast.LENGTH_SHORT).show();
                intent = new Intent(this, CalendarioEventosActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_5:
                Toast.makeText(this, "Radio", Toast.LENGTH_SHORT).show();
                intent = new Intent(this, MediosActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_6:
                Toast.makeText(this, "Universitario", Toast.LENGTH_SHORT).show();
                intent = new Intent(this, UniversitarioActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_7:
                Toast.makeText(this, "Video", Toast.LENGTH_SHORT).show();
                intent = new Intent(this, MenuVariable.class);
                intent.putExtra("direccionUrl", NotificationHelper.urlMenuMain);
                startActivity(intent);
                break;
            case R.id.nav_compartir:
                String compartir = " http://play.google.com/store/apps/details?id=" + getPackageName();
                NotificationHelper.shareApp(compartir, this);
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }
    /**
     * count is not used; each call starts a new task and a new fetch.
     */
    public void loadAvisos(Integer count) {
        new AvisosLoadTask().execute();
    }

    /**
     * An open drawer takes Back first, so only a second Back leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avisos);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_open, R.string.drawer_cerrado);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        // Runs on every creation, including recreation, so each one fetches the notices again.
        loadAvisos(0);

    }

}
