/*
 * Lists events in a RecyclerView and provides the static Volley request queue and image loader
 * that DetalleFragment reads. onCreateView builds a first queue and loader, starts EventLoadTask,
 * then stops that queue and replaces both statics with new ones. The task fetches into the static
 * eventList on a background thread. Back on the UI thread, it builds an EventAdapter over that
 * list and sends each clicked item's adapter position to CalendarioEventosActivity.showDetalle.
 * All instances share these statics, and each onCreateView overwrites them.
 */
package bo.usfx.usfxmovil.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bo.usfx.usfxmovil.CalendarioEventosActivity;
import bo.usfx.usfxmovil.R;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.util.List;

import app.content.EventAdapter;
import app.content.IndexedFetcher;
import app.content.IndexedHttpFetcher;

import cache.LruBitmapCache;

/**
 * A simple {@link Fragment} subclass.
 */
public class SelectorFragment extends Fragment {
    private RecyclerView recyclerView;
    private EventAdapter adapter;

    public static RequestQueue requestQueue;
    /**
     * A detail fragment uses whichever loader is stored here when it loads its image.
     */
    public static ImageLoader imageLoader;

    public static IndexedFetcher eventRepository = new IndexedHttpFetcher();
    /**
     * Null until the first fetch returns; DetalleFragment indexes it by the position passed to
     * showDetalle.
     */
    public static List eventList;

    public SelectorFragment() {
        // Required empty public constructor
    }

    /**
     * The argument travels into the task, but fetchEvents does not read it.
     */
    public void loadEvents(Integer param) {
        EventLoadTask task = new EventLoadTask();
        task.execute(new Integer[]{param});
    }


    class EventLoadTask extends AsyncTask {
        protected Integer fetchEvents(Integer... eventIds) {
            // Runs on the background thread and always asks for index 1; AsyncTask makes this
            // write visible to onPostExecute, which reads the list.
            eventList = eventRepository.fetch(1);
            Log.i("Kardex Actualiza","Aqui esta");
            // This constant becomes onPostExecute's argument; showEvents ignores it.
            return 1;
        }

        protected void showEvents(Integer eventId) {
            adapter = new EventAdapter(getActivity().getApplicationContext(),eventList);

            recyclerView.setAdapter(adapter);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()
                    .getApplicationContext()));


            // getChildAdapterPosition turns the clicked row into its index, e.g. the third row
            // gives 2, which names the same record in eventList. The host activity must be a
            // CalendarioEventosActivity, or the cast throws ClassCastException.
            adapter.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((CalendarioEventosActivity) getActivity()).showDetalle(recyclerView.getChildAdapterPosition(v));
                }
            });
        }

        protected void updateProgress(Integer... progress) {
            // Ignore for now
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchEvents((Integer[]) params);
        }

        @Override
        protected void onCancelled() {
            // We don't cancel tasks for this fragment
        }

        @Override
        protected void onPostExecute(Object param) {
            // A fragment left before the answer came has no activity and nothing to fill.
            if (getActivity() != null) {
                showEvents((Integer) param);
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
        View view = inflater.inflate(R.layout.fragment_selector, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        requestQueue = Volley.newRequestQueue(this.getActivity().getApplicationContext());
        imageLoader = new ImageLoader(requestQueue,
                new ImageLoader.ImageCache() {
                    // The loader checks this cache by key before requesting a bitmap and stores
                    // fetched ones back into it.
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

        // Started before the queue swap; the task goes through eventRepository, not the queue.
        loadEvents(1);

       // From here the UI thread may do network access without StrictMode flagging it.
       StrictMode.ThreadPolicy policy= new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(policy);

        // The first queue is no longer used; its threads end here.
        requestQueue.stop();
        // This second queue and loader, with a separate cache, are the ones left in the statics
        // when the view is returned.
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

        return view;
    }

}
