/*
 * Lists notices in a RecyclerView and sets up the static image loader that the notice detail
 * screen loads from. onCreateView creates a request queue and loader, launches AvisoLoadTask, then
 * stops that queue and installs a new queue and loader in the statics. The task fills noticeList
 * in the background. Back on the UI thread, it wraps the list in a NoticeAdapter whose item clicks
 * pass the adapter position to AvisosActivity2.showDetalle.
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

import bo.usfx.usfxmovil.AvisosActivity2;
import bo.usfx.usfxmovil.R;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.List;

import app.content.IndexedFetcher;
import app.content.IndexedHttpFetcher;
import app.content.NoticeAdapter;

import cache.LruBitmapCache;

/**
 * Fragmento para el Listado de Avisos
 */
public class SelectorFragmentAvisos extends Fragment {
    private RecyclerView recyclerView;
    private NoticeAdapter adapter;

    public static RequestQueue requestQueue;
    public static ImageLoader imageLoader;

    /**
     * Static and shared by all instances. DetalleFragmentAvisos reads noticeList and imageLoader
     * from here.
     */
    public static IndexedFetcher noticeRepository = new IndexedHttpFetcher();
    /**
     * Stays null until the first AvisoLoadTask finishes; if the detail fragment reads it earlier,
     * showAviso catches the failure and shows the fallback image.
     */
    public static List noticeList;

    public SelectorFragmentAvisos() {
        // Required empty public constructor
    }

    /**
     * The param is ignored downstream; fetchAvisos always asks for index 11.
     */
    public void loadAvisos(Integer param) {
        AvisoLoadTask task = new AvisoLoadTask();
        task.execute(new Integer[]{param});
    }

    class AvisoLoadTask extends AsyncTask {
        protected Integer fetchAvisos(Integer... eventIds) {
            // Background thread; this write happens before onPostExecute runs, so showAvisos sees
            // the new list.
            noticeList = noticeRepository.fetch(11);
            return 1;
        }

        protected void showAvisos(Integer eventId) {
            // Rebuilt on each load; the adapter receives the same list reference that the detail
            // fragment later indexes.
            adapter = new NoticeAdapter(getActivity().getApplicationContext(), noticeList);

            recyclerView.setAdapter(adapter);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()
                    .getApplicationContext()));

            // getChildAdapterPosition gives the row's index, e.g. the first row gives 0, matching
            // the index in noticeList. The host must be AvisosActivity2, or the cast throws
            // ClassCastException.
            adapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AvisosActivity2) getActivity()).showDetalle(recyclerView.getChildAdapterPosition(v));

                }
            });
        }

        protected void updateProgress(Integer... progress) {
            // Ignore for now
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchAvisos((Integer[]) params);
        }

        @Override
        protected void onCancelled() {
            // We don't cancel tasks for this fragment
        }

        @Override
        protected void onPostExecute(Object param) {
            // A fragment left before the answer came has no activity and nothing to fill.
            if (getActivity() != null) {
                // The Integer is the 1 returned by fetchAvisos, and showAvisos does not use it.
                showAvisos((Integer) param);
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

        // A first queue and loader, whose cache is built with 15; both are replaced below before
        // the view is returned.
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

        // Started before the swap; it reads through noticeRepository, independent of the queue.
        loadAvisos(1);

        // Lets the UI thread make network calls without StrictMode flagging them, for everything
        // it runs afterwards.
        StrictMode.ThreadPolicy policy= new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        // The first queue is no longer used; its threads end here.
        requestQueue.stop();
        // These replacements, with a cache built with 10, stay in the statics until the next
        // onCreateView.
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
