/*
 * Shows a tabbed screen: a ViewPager filled by InfoPagerAdapter, with a TabLayout built from the
 * same pager. The toolbar acts as the action bar and works with a drawer toggle, and the
 * navigation drawer leads to the app's other sections. Back closes the drawer before it leaves the
 * screen.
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

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.content.InfoPagerAdapter;

public class InstitucionalActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institucional);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter gets the support fragment manager, which owns the page fragments' lifecycle,
        // and this activity as context.
        InfoPagerAdapter mInfoPagerAdapter = new InfoPagerAdapter
                (getSupportFragmentManager(), this);
        viewPager.setAdapter(mInfoPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Creates one tab per adapter page, using the page titles, and keeps the selected tab and
        // the visible page in step in both directions.
        tabLayout.setupWithViewPager(viewPager);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar2);
        setSupportActionBar(myToolbar);
        // getSupportActionBar() is only non-null after setSupportActionBar, so this call must
        // follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Because the toolbar is passed in, the toggle handles the navigation icon tap itself and
        // opens or closes the drawer; syncState matches the icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, myToolbar, R.string.drawer_open, R.string.drawer_cerrado);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Maps each drawer item id to a target screen with a short toast; share builds a store link
     * from the package name. Unknown ids do nothing, and true is always returned, so the item
     * counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Intent i;
        switch (id)
        {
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
                // Opens EventosActivity; nav_7 instead opens MenuVariable with
                // NotificationHelper.urlMenuMain under "direccionUrl".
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
        // Runs after every branch, so the drawer closes whichever item was chosen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first; only a closed drawer lets the default back behaviour
     * finish the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
        else
               super.onBackPressed();
    }

}
