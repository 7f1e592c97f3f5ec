/*
 * Inflates the history layout and attaches a WordAdapter to its ListView.
 */
package app.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bo.usfx.usfxmovil.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_historia, container, false);
        final List words = new ArrayList();
        // The list passed to the adapter is empty and nothing adds to it, so the ListView shows no
        // rows.
        WordAdapter adapter = new WordAdapter(getActivity(), R.color.colorAccent, words, 0);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        return view;
    }
}
