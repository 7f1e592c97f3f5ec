/*
 * Lists publications in a RecyclerView backed by the static publicationList. onCreateView puts a
 * request queue and image loader in statics, starts PublicacionLoadTask, then stops that queue and
 * puts a new queue and loader in their place. The task fetches the list off the UI thread. It then
 * attaches a PublicationAdapter whose row clicks send the adapter position to
 * PublicacionesActivity.showDetailFragment.
 */
package bo.usfx.usfxmovil.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.PublicacionesActivity;
import bo.usfx.usfxmovil.R;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.List;

import app.content.IndexedFetcher;
import app.content.IndexedHttpFetcher;
import app.content.PublicationAdapter;

import cache.LruBitmapCache;

/**
 * A simple {@link Fragment} subclass.
 */
public class SelectorFragmentPublicaciones extends Fragment {
    private RecyclerView recyclerView;
    private PublicationAdapter adapter;

    public static RequestQueue requestQueue;
    /**
     * DetalleFragmentPublicacion downloads its PDF through HttpURLConnection, not through these.
     */
    public static ImageLoader imageLoader;

    /**
     * Static and shared by every instance. DetalleFragmentPublicacion reads publicationList from
     * here.
     */
    public static IndexedFetcher publicationRepository = new IndexedHttpFetcher();
    /**
     * Null before the first load completes; in that case the detail fragment catches the failure
     * and downloads its fallback PDF.
     */
    public static List publicationList;

    public SelectorFragmentPublicaciones() {
        // Required empty public constructor
    }

    /**
     * The Integer given here reaches the task, but fetchPublicaciones does not read it.
     */
    public void loadPublicaciones(Integer param) {
        PublicacionLoadTask task = new PublicacionLoadTask();
        task.execute(new Integer[]{param});
    }


    class PublicacionLoadTask extends AsyncTask {
        protected Integer fetchPublicaciones(Integer... eventIds) {
            // Asks the repository for index 10 on the background thread; AsyncTask makes this
            // write visible to onPostExecute.
            publicationList = publicationRepository.fetch(10);
            // This 1 is what onPostExecute casts back to Integer.
            return 1;
        }

        protected void showPublicaciones(Integer eventId) {

            // A fresh adapter for each completed load, over the list just fetched.
            adapter = new PublicationAdapter(getActivity().getApplicationContext(), publicationList);

            recyclerView.setAdapter(adapter);

            // Set after the adapter; a RecyclerView needs a layout manager before it lays out
            // rows.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()
                    .getApplicationContext()));

            // getChildAdapterPosition maps the clicked row to its index, e.g. the second row gives
            // 1, the same index in publicationList. The activity cast throws ClassCastException
            // under any other host.
            adapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((PublicacionesActivity) getActivity()).showDetailFragment(recyclerView.getChildAdapterPosition(v));

                }
            });
        }

        protected void updateProgress(Integer... progress) {
            // Ignore for now
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchPublicaciones((Integer[]) params);
        }

        @Override
        protected void onCancelled() {
            // We don't cancel tasks for this fragment
        }

        @Override
        protected void onPostExecute(Object param) {
            // A fragment left before the answer came has no activity and nothing to fill.
            if (getActivity() != null) {
                showPublicaciones((Integer) param);
            }
        }

        @Override
        protected void onPreExecute() {
            // Nothing to be done before -- for now
        }

        @Override
        protected void onProgressUpdate(Object[] progress) {
            updateProgress((Integer[]) progress);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_selector, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        // The first queue and loader live only until the swap below; the task does not touch them.
        requestQueue = Volley.newRequestQueue(this.getActivity().getApplicationContext());
        imageLoader = new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {
                    private final LruBitmapCache cache = new LruBitmapCache(15);

                    @Override
                    public Bitmap getBitmap(String k) {
                        return cache.get(k);
                    }

                    @Override
                    public void putBitmap(String k, Bitmap v) {
                        cache.put(k, v);
                    }
                });

        // The task runs through publicationRepository and does not need the queue, so the swap
        // below does not affect it.
        loadPublicaciones(1);

        // Permits network use on the UI thread for the rest of its work without StrictMode
        // penalties.
        StrictMode.ThreadPolicy policy= new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        // The first queue is no longer used; its threads end here.
        requestQueue.stop();
        // The second queue and loader, with their own cache built with 10, remain in the statics.
        requestQueue = Volley.newRequestQueue(this.getActivity().getApplicationContext());
        imageLoader = new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {
                    private final LruBitmapCache cache = new LruBitmapCache(10);

                    @Override
                    public Bitmap getBitmap(String k) {
                        return cache.get(k);
                    }

                    @Override
                    public void putBitmap(String k, Bitmap v) {
                        cache.put(k, v);
                    }
                });

        return v;
    }

}
