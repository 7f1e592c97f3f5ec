package bo.usfx.usfxmovil.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import bo.usfx.usfxmovil.R;

import com.android.volley.toolbox.NetworkImageView;

import media.Photo;
import media.PhotoContent;

import share.ShareHelper;

import callback.ShareConfig;
import callback.ShareListener;

/**
 * A simple {@link Fragment} subclass.
 */
public class DetalleFragment extends Fragment implements View.OnTouchListener{

    public static String EVENT_ID_KEY = "id_evento";

    private int position;

    private ShareConfig config;

    private ShareHelper shareHelper;

    public NetworkImageView image;

    public DetalleFragment() {
        // Required empty public constructor
    }

    private void showEvent(int position, View v) {
        String titulo = "";
        try {
            // Entries are comma-separated records and field 0 is the title. Any failure here, such
            // as a null list, an out-of-range position or a non-string entry, leaves the title
            // empty, and the fallback image below is shown instead.
            titulo = ((String) SelectorFragment.eventList.get(position)).split(",")[0];
        } catch (Exception e) {
            e.getMessage();
        }

        TextView textView1 = (TextView) v.findViewById(R.id.titulo);
        textView1.setText(titulo);

        image = v.findViewById(R.id.icono);


        // An empty title means the record could not be read. Otherwise field 3 holds the image
        // file name: "Feria,a,b,feria.jpg" and "Feria, a, b, feria.jpg" load eventos/feria.jpg. A
        // record without it gets the fallback image too.
        if(!titulo.equals("")) {
            String[] partes = ((String) SelectorFragment.eventList.get(position)).split(",");
            // Relies on the static loader that SelectorFragment sets up in its onCreateView.
            image.setImageUrl("http://app.university.example/eventos/"+(partes.length > 3 ? partes[3].trim() : "uno.jpg"), SelectorFragment.imageLoader);
        }else{
            image.setImageUrl("http://app.university.example/eventos/"+ "uno.jpg", SelectorFragment.imageLoader);
        }
    }

    //Vamos a compartir la imagen cuando pulsemos el boton

    private void shareImage(int position){
        if (!canShare()){
            Log.d("appdev"," Respuesta negativaa de puedo utilizar ");
            return;
        }
        Log.d("appdev"," Respuesta npositiva de puedo utilizar ");
        // Shares whatever the image view currently holds: nothing while the network image is still
        // loading or after it failed.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
        Bitmap bitmap = drawable.getBitmap();


        Photo photo = new Photo.Builder().setBitmap(bitmap)
                .build();
        PhotoContent content = new PhotoContent.Builder()
                .setPhoto(photo)
                .build();

        shareHelper.share(content);

    }

    private boolean canShare() {
        return ShareHelper.isAvailable(
                PhotoContent.class);
    }

    public void onShareClicked(int position) {
        shareImage(position);
    }


    /**
     * Uses getView(), so it only works after onCreateView has returned the view.
     */
    public void refresh(int position) {
        showEvent(position, getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.eventos_fragment_detalle, container, false);

        Bundle arguments = getArguments();

        // Without arguments, the first entry (position 0) is shown.
        if (arguments != null) {
            position = arguments.getInt(EVENT_ID_KEY);
            showEvent(position, v);
        } else {
            position = 0;
            showEvent(0, v);
        }

        // The share helper is created before the share button gets its listener, so a click always
        // finds it set.
        config = ShareConfig.Factory.create();
        shareHelper = new ShareHelper(this);


        shareHelper.initialize(
                config,
                new ShareListener() {
                }
        );

        ImageButton imageButtonShare = v.findViewById(R.id.imageButton18);
        imageButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Appdev", "Boton pulsado");
                onShareClicked(position);

            }
        });

        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the views keep their normal handling.
        return false;
    }




}
