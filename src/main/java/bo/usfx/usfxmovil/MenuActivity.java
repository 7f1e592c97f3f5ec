/*
 * Builds the main screen: a toolbar, a drawer, and two NavigationViews that share one menu and one
 * listener. onCreate also loads Firebase Remote Config and stores it in NotificationHelper.
 * onComplete copies each named value into static NotificationHelper fields, which other screens
 * read later, so those fields hold values only after a task has ended. Selecting an entry maps its
 * id to an activity, or shares the app, and then closes the drawer.
 */
package bo.usfx.usfxmovil;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Main menu, opened after the splash: the screens of the drawer plus those only this menu opens.
 * It also loads the remote settings that the other screens read from NotificationHelper.
 */
public class MenuActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnCompleteListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.drawer_open, R.string.drawer_cerrado);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        // The menu on the screen and the drawer hold the same entries.
        for (int id : new int[]{R.id.menu_principal, R.id.nav_view}) {
            NavigationView navigationView = (NavigationView) findViewById(id);
            // Both views inflate menu_extra, so an entry tapped in either one arrives at the same
            // onNavigationItemSelected.
            navigationView.inflateMenu(R.menu.menu_extra);
            navigationView.setNavigationItemSelectedListener(this);
        }

        // The shipped defaults stand until a fetch from the server succeeds; each task that ends
        // reads the settings again.
        NotificationHelper.remoteConfig = FirebaseRemoteConfig.getInstance();
        // Registering with the activity as the first argument scopes the listener to it: the
        // listener is removed when the activity stops. onComplete runs once after the defaults are
        // set and once after the fetch, whether it succeeded or not. A failed fetch therefore
        // copies the defaults again.
        NotificationHelper.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults).addOnCompleteListener(this, this);
        NotificationHelper.remoteConfig.fetchAndActivate().addOnCompleteListener(this, this);
    }

    @Override
    public void onComplete(@NonNull Task task) {
        // Remote Config returns an empty string for a key missing from both the defaults and the
        // fetched values.
        FirebaseRemoteConfig config = NotificationHelper.remoteConfig;
        // The tests use urlMedios as the ad switch: "1" shows the career banner and "0" hides it.
        NotificationHelper.urlMedios = config.getString("urlMedios");
        NotificationHelper.urlMenuMain = config.getString("urlMenuMain");
        NotificationHelper.urlMenuGrades = config.getString("urlMenuGrades");
        NotificationHelper.urlMenuNews = config.getString("urlMenuNews");
        NotificationHelper.urlMenuSchedule = config.getString("urlMenuSchedule");
        NotificationHelper.urlMenuWeb = config.getString("urlMenuWeb");
        NotificationHelper.urlMenuExtra = config.getString("urlMenuExtra");
        // In the tests, raising serverTimestamp makes the next career open download the kardex
        // again instead of reading its cache.
        NotificationHelper.serverTimestamp = config.getString("serverTimestamp");
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // intent stays null for the share entry and for any id not listed, so neither a toast nor
        // a start follows.
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.nav_1: intent = new Intent(this, AgendaActivity.class);
                break;
            case R.id.nav_2: intent = new Intent(this, AvisosActivity.class);
                break;
            case R.id.nav_3: intent = new Intent(this, EventosActivity.class);
                break;
            case R.id.nav_4: intent = new Intent(this, CalendarioEventosActivity.class);
                break;
            case R.id.nav_5: intent = new Intent(this, MediosActivity.class);
                break;
            case R.id.nav_6: intent = new Intent(this, UniversitarioActivity.class);
                break;
            case R.id.nav_7: intent = new Intent(this, MenuVariable.class);
                // The address is read when the entry is tapped, so it carries whatever the latest
                // onComplete stored.
                intent.putExtra("direccionUrl", NotificationHelper.urlMenuMain);
                break;
            case R.id.nav_institucional: intent = new Intent(this, InstitucionalActivity.class);
                break;
            case R.id.nav_mapa: intent = new Intent(this, QueHayMapa.class);
                break;
            case R.id.nav_publicaciones: intent = new Intent(this, PublicacionesActivity.class);
                break;
            case R.id.nav_compartir:
                // Sharing builds its own link from the package name and starts no screen from this
                // menu.
                NotificationHelper.shareApp("http://play.google.com/store/apps/details?id=" + getPackageName(), this);
                break;
        }
        if (intent != null) {
            Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show();
            startActivity(intent);
        }
        // The drawer closes on every selection, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first, and it leaves the screen only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }
}
