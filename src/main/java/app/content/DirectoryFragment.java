/*
 * Inflates the directory layout and returns it as the fragment's view; the word list it builds
 * stays empty.
 */
package app.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import bo.usfx.usfxmovil.R;

import java.util.ArrayList;
import java.util.List;

public class DirectoryFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_directorio, container, false);
        final List words = new ArrayList();
        WordAdapter adapter = new WordAdapter(getActivity(), R.color.colorAccent, words, 0);

        return view;
    }
}
