/*
 * Feeds a three-page tab pager: kardex, grade book and messages. getCount limits the pager to
 * positions 0 to 2, and both getPageTitle and getItem use that same position. getItem builds a new
 * fragment each time it is called.
 */
package app.content;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bo.usfx.usfxmovil.CarreraDetailFragment;

import app.messages.MensajesFragment;

/**
 * Adaptador de paginas
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count that getCount returns; titles and getItem must both cover every position
     * below it.
     */
    final int pageCount = 3;
    private final String titles[] = {"KARDEX", "LIBRETA", "MENSAJES", "Frases"};
    private final Context context;

    public SectionsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the kardex, 1 the grade book and 2 the messages page.
        if (position == 0) {
            return new CarreraDetailFragment();
        } else if (position == 1){
            return new LibretaFragment();
        } else if (position == 2) {
            return new MensajesFragment();
        } else {
            return new HistoryFragment();
        }
    }
}
