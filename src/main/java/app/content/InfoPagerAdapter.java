/*
 * Supplies the fragments and tab titles for a three-page ViewPager. getItem creates a new fragment
 * for each position, and getPageTitle looks up that page's title by the same index.
 */
package app.content;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class InfoPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount limits positions to 0 through 2, so only the first three titles are ever used.
     */
    final int pageCount = 3;

    private final String[] titulos;
    private final Context contexto;

    public InfoPagerAdapter(FragmentManager manager, Context context) {

        super(manager);
        contexto = context;
        titulos = new String[]{"HISTORIA", "FACULTADES", "HIMNO", "Frases"};
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titulos[position];
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0)
            return new HistoryFragment();
        else if (position == 1)
            return new FacultadesFragment();
        else if (position == 2)
            return new DirectoryFragment();

        // Any other position falls back to the history page.
        return new HistoryFragment();
    }
}
