/*
 * Shows a menu of one text and six images, each of which opens CalendarioAcademicoActivity with a
 * "seleccion" number chosen by which view was tapped. A navigation drawer opens the app's other
 * sections. onCreate shows any "mensaje" extra in a dialog once, warns when there is no network,
 * and wires the toolbar, drawer and click listeners. The static fetcher and lastSelection live at
 * class level, so any code in the process that references EventosActivity reaches the same values.
 */
package bo.usfx.usfxmovil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.content.IndexedFetcher;
import app.content.IndexedHttpFetcher;

public class EventosActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created once when the class loads and held statically, so every reference to
     * EventosActivity.fetcher reaches this same instance for the life of the process.
     */
    public static IndexedFetcher fetcher = new IndexedHttpFetcher();
    /**
     * Read by onClick when textView4 is tapped; nothing in this class assigns it, and as a static
     * int it holds 0 until something does.
     */
    public static int lastSelection;

    /**
     * True only when an active network exists and reports itself connected; a null active network,
     * such as when no network is up, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Back first closes an open drawer, and only when the drawer is already closed does the
     * default behaviour run and finish the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps each drawer item id to a target screen, showing a short toast first; the share item
     * builds a store link from this app's package name. Ids not listed do nothing, but the drawer
     * is still closed and true is returned, so the item counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        Intent i;

        switch (id) {
            case R.id.nav_compartir:
                String share_url = "http://play.google.com/store/apps/details?id=" + getPackageName();
                NotificationHelper.shareApp(share_url, this);
                break;
            case R.id.nav_1:
                Toast.makeText(this, "Agenda", Toast.LENGTH_SHORT).show();
                i = new Intent(this, AgendaActivity.class);
                startActivity(i);
                break;
            case R.id.nav_3:
                Toast.makeText(this, "Cronograma", Toast.LENGTH_SHORT).show();
                // Starts another EventosActivity on top of this one instead of staying on the
                // current screen.
                i = new Intent(this, EventosActivity.class);
                startActivity(i);
                break;
            case R.id.nav_4:
                Toast.makeText(this, "Cultura", Toast.LENGTH_SHORT).show();
                i = new Intent(this, CalendarioEventosActivity.class);
                startActivity(i);
                break;
            case R.id.nav_5:
                Toast.makeText(this, "Radio", Toast.LENGTH_SHORT).show();
                i = new Intent(this, MediosActivity.class);
                startActivity(i);
                break;
            case R.id.nav_7:
                Toast.makeText(this, "Video", Toast.LENGTH_SHORT).show();
                i = new Intent(this, MenuVariable.class);
                // MenuVariable receives NotificationHelper.urlMenuMain under the key
                // "direccionUrl".
                i.putExtra("direccionUrl", NotificationHelper.urlMenuMain);
                startActivity(i);
                break;
            case R.id.nav_6:
                Toast.makeText(this, "Universitario", Toast.LENGTH_SHORT).show();
                i = new Intent(this, UniversitarioActivity.class);
                startActivity(i);
                break;
            case R.id.nav_2:
                Toast.makeText(this, "Avisos", Toast.LENGTH_SHORT).show();
                i = new Intent(this, AvisosActivity.class);
                startActivity(i);
                break;
        }
        // Runs after the switch, so every selection, including share and unknown ids, leaves the
        // drawer closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The local id first holds the tapped view's id, then each handled case overwrites it with the
     * selection number, so the raw view id never reaches the extra. For example, tapping
     * imageView7 sends seleccion = 5.
     */
    @Override
    public void onClick(View v) {
        Intent i = null;
        int id = v.getId();
        switch (id) {
            case R.id.textView4:
                i = new Intent(this, CalendarioAcademicoActivity.class);
                // The text view sends the last stored selection instead of a fixed number.
                id = lastSelection;
                break;
            case R.id.imageView6:
                i = new Intent(this, CalendarioAcademicoActivity.class);
                id = 2;
                break;
            case R.id.imageView7:
                i = new Intent(this, CalendarioAcademicoActivity.class);
                id = 5;
                break;
            case R.id.imageView8:
                i = new Intent(this, CalendarioAcademicoActivity.class);
                id = 6;
                break;
            case R.id.imageView9:
                i = new Intent(this, CalendarioAcademicoActivity.class);
                id = 7;
                break;
            case R.id.imageView10:
                i = new Intent(this, CalendarioAcademicoActivity.class);
                id = 9;
                break;
            case R.id.imageView11:
                i = new Intent(this, CalendarioAcademicoActivity.class);
                id = 8;
                break;
        }
        // A view not listed above leaves i null, and the tap is ignored.
        if (i == null) return;
        i.putExtra("seleccion", id);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mBundle is null when the Intent has no extras, but hasExtra then returns false, so it is
        // only read when extras exist.
        Bundle mBundle = getIntent().getExtras();
        //Muestra el mensaje recibido en un AlertDialog
        if (getIntent().hasExtra("mensaje")) {
            // The dialog is built before setContentView and shows over this screen once it is up;
            // CERRAR only dismisses it.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Mensaje:");
            alertDialog.setMessage(mBundle.getString("mensaje"));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "CERRAR",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
            // Takes the extra off this activity's Intent, so later checks of getIntent() no longer
            // find the message.
            getIntent().removeExtra("mensaje");
        }

        // setContentView must run before any findViewById below, or the lookups find no views.
        setContentView(R.layout.activity_eventos);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(myToolbar);


        TextView  texto = (TextView)  findViewById(R.id.textView4);
        ImageView img1  = (ImageView) findViewById(R.id.imageView6);
        ImageView img2  = (ImageView) findViewById(R.id.imageView7);
        ImageView img3  = (ImageView) findViewById(R.id.imageView8);
        ImageView img4  = (ImageView) findViewById(R.id.imageView9);
        ImageView img5  = (ImageView) findViewById(R.id.imageView10);
        ImageView img6  = (ImageView) findViewById(R.id.imageView11);

        // All seven views share this activity as listener; onClick tells them apart by view id.
        texto.setOnClickListener(this);
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);
        img6.setOnClickListener(this);

        // The missing-network warning does not stop setup; the screen is still built.
        if (!isNetworkAvailable())
            Toast.makeText(this, "Red no disponible", Toast.LENGTH_LONG).show();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation icon; syncState sets the icon to match
        // whether the drawer is open or closed now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, myToolbar, R.string.drawer_open, R.string.drawer_cerrado);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }
}
