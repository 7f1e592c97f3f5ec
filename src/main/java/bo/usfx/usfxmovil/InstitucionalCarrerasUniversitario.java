/*
 * Shows a tabbed screen for the career number given in the starting Intent's "posicionCarrera"
 * extra. That number goes into the static careerPosition, then a ViewPager filled by
 * SectionsPagerAdapter is linked to a TabLayout. The toolbar, drawer toggle and navigation drawer
 * send the user to the app's other sections, and Back closes the drawer first. An ad banner loads
 * only when NotificationHelper.urlMedios equals "1".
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.content.SectionsPagerAdapter;

public class InstitucionalCarrerasUniversitario extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned and loaded only inside the ad check in onCreate; it stays null otherwise.
     */
    private AdView adView;

    /**
     * Maps drawer item ids to target screens with a short toast; share builds a store link from
     * the package name. The drawer is closed and true returned for every item, including unknown
     * ids.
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
            case R.id.nav_2:
                Toast.makeText(this, "Avisos", Toast.LENGTH_SHORT).show();
                i = new Intent(this, AvisosActivity.class);
                startActivity(i);
                break;
            case R.id.nav_3:
                Toast.makeText(this, "Cronograma", Toast.LENGTH_SHORT).show();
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
            case R.id.nav_6:
                Toast.makeText(this, "Universitario", Toast.LENGTH_SHORT).show();
                i = new Intent(this, UniversitarioActivity.class);
                startActivity(i);
                break;
            // Here the toast is shown after startActivity, unlike the other cases, but both happen
            // before the drawer closes.
            case R.id.nav_7: {
                i = new Intent(this, MenuVariable.class);
                i.putExtra("direccionUrl", NotificationHelper.urlMenuMain);
                startActivity(i);
                Toast.makeText(this, "Video", Toast.LENGTH_SHORT).show();
                break;
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first and only otherwise falls back to the default behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    /**
     * Static, so there is one value for the whole process; each onCreate overwrites it with its
     * Intent's career number.
     */
    public static int careerPosition;

    /**
     * Reads the career number before building the pager, so careerPosition already holds the new
     * value when the adapter is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carreras);

        // The starting Intent must carry extras: getExtras() returns null without them, and the
        // next line would then throw.
        Bundle mBundle = getIntent().getExtras();
        // Falls back to 0 when "posicionCarrera" is absent but other extras are present.
        careerPosition = mBundle.getInt("posicionCarrera", 0);

        //Lee el valor enviado desde universitario
        mBundle.getString("universitario", " ");

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter gets the support fragment manager, which owns the page fragments, and this
        // activity as context.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Builds one tab per adapter page and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(myToolbar);
        // Needs the setSupportActionBar call just above, or getSupportActionBar() returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With the toolbar passed in, the toggle opens and closes the drawer from the navigation
        // icon; syncState matches the icon to the drawer's state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, myToolbar, R.string.drawer_open, R.string.drawer_cerrado);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // urlMedios acts as a string flag here: only the exact value "1" loads an ad, and any
        // other value leaves the banner unloaded.
        if (NotificationHelper.urlMedios.equals("1")){
            adView = (AdView) findViewById(R.id.adView3);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }
}
