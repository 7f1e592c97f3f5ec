/*
 * Hosts a drawer screen whose menu entries launch other activities or share the app link, plus a
 * fragment area that holds a selector and an event detail. onCreate first shows any "mensaje"
 * extra in an alert, then initializes the Facebook SDK, inflates the layout and wires the toolbar
 * toggle and navigation listener. It adds a SelectorFragment to contenedor_pequeno when that
 * container exists and is still empty. showDetalle refreshes an existing DetalleFragment with the
 * event id, or creates one and swaps it into the container on the back stack. onBackPressed closes
 * an open drawer before any other back handling.
 */
package bo.usfx.usfxmovil;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import bo.usfx.usfxmovil.fragments.DetalleFragment;
import bo.usfx.usfxmovil.fragments.SelectorFragment;

import com.facebook.FacebookSdk;
import com.google.android.material.navigation.NavigationView;

public class CalendarioEventosActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;
        // Each case shows a short toast, then starts its target activity; nav_4 starts another
        // instance of this same activity.
        switch (id) {
            case R.id.nav_1:
                Toast.makeText(this, "Agenda", Toast.LENGTH_SHORT ).show();
                intent = new Intent(this, AgendaActivity.class);
                startActivity( intent );
                break;
            case R.id.nav_2:
                Toast.makeText(this, "Avisos", Toast.LENGTH_SHORT ).show();
                intent = new Intent(this, AvisosActivity.class);
                startActivity( intent );
                break;
            case R.id.nav_3:
                Toast.makeText(this, "Cronograma", Toast.LENGTH_SHORT ).show();
                intent = new Intent(this, EventosActivity.class);
                startActivity( intent );
                break;
            case R.id.nav_4:
                Toast.makeText(this, "Cultura", Toast.LENGTH_SHORT ).show();
                intent = new Intent(this, CalendarioEventosActivity.class);
                startActivity( intent );
                break;
            case R.id.nav_5:
                Toast.makeText(this, "Radio", Toast.LENGTH_SHORT ).show();
                intent = new Intent(this, MediosActivity.class);
                startActivity( intent );
                break;
            case R.id.nav_6:
                Toast.makeText(this, "Universitario", Toast.LENGTH_SHORT ).show();
                intent = new Intent(this, UniversitarioActivity.class);
                startActivity( intent );
                break;
            case R.id.nav_7:
                Toast.makeText(this, "Video", Toast.LENGTH_SHORT ).show();
                intent = new Intent(this, MenuVariable.class);
                // MenuVariable receives the NotificationHelper.urlMenuMain address under the
                // "direccionUrl" key.
                intent.putExtra("direccionUrl", NotificationHelper.urlMenuMain);
                startActivity( intent );
                break;
            case R.id.nav_compartir:
                // Builds a Play Store details link from this app's package name and hands it to
                // NotificationHelper.shareApp instead of starting an activity.
                String url= "http://play.google.com/store/apps/details?id="+getPackageName();
                NotificationHelper.shareApp(url, this);
                break;
            default:
                break;

        }

        // Runs after every item, including ids that fall to default, and returning true marks the
        // selection as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    public void showDetalle(int eventId){
        // If the layout already holds a fragment with id detalle_fragment, it is refreshed in
        // place; otherwise a new one replaces the selector in contenedor_pequeno.
        DetalleFragment detalleFragment = (DetalleFragment) getFragmentManager().findFragmentById(R.id.detalle_fragment);
        if(detalleFragment != null){
            detalleFragment.refresh(eventId);
        } else {
            detalleFragment = new DetalleFragment();
            Bundle arguments = new Bundle();
            // The event id travels in the fragment arguments under EVENT_ID_KEY, so the new
            // fragment can read it once it is created.
            arguments.putInt(DetalleFragment.EVENT_ID_KEY, eventId);
            detalleFragment.setArguments(arguments);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.contenedor_pequeno, detalleFragment);
            // Putting the replacement on the back stack lets Back pop the detail and bring back
            // the previous fragment.
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }



    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only a closed drawer lets the default behavior run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The alert is shown before the layout is set, and the extra is removed from the
        // activity's intent so later reads of getIntent() no longer find it.
        if (getIntent().hasExtra("mensaje")) {
            String title = "Mensaje:";
            String message = extras.getString("mensaje");

            final AlertDialog dialogoAl = new AlertDialog.Builder(CalendarioEventosActivity.this).create();

            dialogoAl.setTitle(title);
            dialogoAl.setMessage(message);
            dialogoAl.setButton(DialogInterface.BUTTON_NEUTRAL, "CERRAR",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogoAl.show();

            getIntent().removeExtra("mensaje");
        }



        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_calendario_eventos);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_open, R.string.drawer_cerrado);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        if (findViewById(R.id.contenedor_pequeno) != null) {
            // The fragment manager may already hold a restored fragment after recreation, so this
            // check stops a second selector from being added on top.
            if (getFragmentManager().findFragmentById(R.id.contenedor_pequeno) == null) {
                SelectorFragment selector = new SelectorFragment();
                getFragmentManager().beginTransaction().add(R.id.contenedor_pequeno, selector).commit();
            }
        }
    }
}
