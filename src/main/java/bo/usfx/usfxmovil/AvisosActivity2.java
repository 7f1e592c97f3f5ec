/*
 * Hosts the notice selector and detail fragments under a navigation drawer, using the framework
 * FragmentManager. onCreate first shows any "mensaje" extra in a dialog and removes it from the
 * intent. It then sets up the toolbar and drawer and, in the single-container layout, adds a
 * selector fragment unless one is already there. showDetalle refreshes a detail fragment already
 * on screen, or swaps a new one into the container and puts it on the back stack. The drawer opens
 * the same screens as in AvisosActivity.
 */
package bo.usfx.usfxmovil;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import bo.usfx.usfxmovil.fragments.DetalleFragmentAvisos;
import bo.usfx.usfxmovil.fragments.SelectorFragmentAvisos;

import com.facebook.FacebookSdk;
import com.google.android.material.navigation.NavigationView;

public class AvisosActivity2 extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * In a layout with a detalle_fragment the detail updates in place; otherwise it replaces the
     * selector in contenedor_pequeno. addToBackStack lets Back bring the selector back.
     */
    public void showDetalle(int position) {
        DetalleFragmentAvisos detalleFragment = (DetalleFragmentAvisos) getFragmentManager().findFragmentById(R.id.detalle_fragment);
        if (detalleFragment != null) {
            detalleFragment.refresh(position);
        } else {
            Fragment newFragment = new DetalleFragmentAvisos();
            Bundle args = new Bundle();
            // The detail fragment reads the chosen position from its arguments under EVENT_ID_KEY.
            args.putInt(DetalleFragmentAvisos.EVENT_ID_KEY, position);
            newFragment.setArguments(args);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.contenedor_pequeno, newFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
    /**
     * Matches AvisosActivity's handler: each item shows a toast and starts its screen, and
     * nav_compartir shares this package's Play Store link. The drawer always closes, and returning
     * true marks the item as handled.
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
                String compartir = "http://play.google.com/store/apps/details?id=" + getPackageName();
                NotificationHelper.shareApp(compartir, this);
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * Back closes an open drawer first and only leaves the activity when the drawer is already
     * closed.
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
        // Null when the intent has no extras, but it is only read after hasExtra has returned
        // true.
        Bundle extras = getIntent().getExtras();

        if(getIntent().hasExtra("mensaje")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final AlertDialog ventana = builder.create();
            ventana.setTitle("Mensaje:");
            ventana.setMessage(extras.getString("mensaje"));
            ventana.setButton(DialogInterface.BUTTON_NEUTRAL, "CERRAR", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            ventana.show();
            // Removed so later getIntent() reads on this activity no longer find the message and
            // show it again.
            getIntent().removeExtra("mensaje");
        }

        FacebookSdk.sdkInitialize(this.getApplicationContext());
        setContentView(R.layout.activity_avisos_2);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_open, R.string.drawer_cerrado);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Only the single-container layout has contenedor_pequeno; in other layouts no selector is
        // added here.
        if (findViewById(R.id.contenedor_pequeno) != null) {
            // A fragment already in the container, such as one the FragmentManager restored after
            // recreation, is kept so the selector is not added twice.
            if (getFragmentManager().findFragmentById(R.id.contenedor_pequeno) != null) {
                return;
            }
            SelectorFragmentAvisos selectorFragment = new SelectorFragmentAvisos();
            getFragmentManager().beginTransaction().add(R.id.contenedor_pequeno, selectorFragment).commit();
        }
    }
}
