/*
 * Shows one notice from the static SelectorFragmentAvisos.noticeList. The title comes from field 1
 * of its ';'-separated record, and an image is loaded over the network through that class's static
 * image loader. onCreateView takes the position from the arguments (0 without them), fills the
 * inflated view via showAviso, then initializes the share helper before wiring the share button.
 * refresh fills the already created view for another position.
 */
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
public class DetalleFragmentAvisos extends Fragment implements View.OnTouchListener{

    /**
     * Argument key for the list position; it holds the same string as DetalleFragment's key.
     */
    public static String EVENT_ID_KEY = "id_evento";

    /**
     * Set once in onCreateView and read by the click listener; refresh shows another record
     * without changing it.
     */
    private int position;

    private ShareConfig config;

    private ShareHelper shareHelper;


    public NetworkImageView image;

    public DetalleFragmentAvisos() {
        // Required empty public constructor
    }

    /**
     * Any failure reading the record, such as a null list, a position out of range or a record
     * with no ';', is caught and leaves the title empty, which selects the fallback image.
     */
    private void showAviso(int position, View v) {
        String titulo = "";
        try {
            // Example: "7;Corte;a;b;corte.jpg" splits into five parts and index 1 gives "Corte".
            titulo = ((String) SelectorFragmentAvisos.noticeList.get(position)).split(";")[1];
        } catch (Exception e) {
            e.getMessage();
        }

        TextView textView1 = (TextView) v.findViewById(R.id.titulo);
        textView1.setText(titulo);

        // Reassigned on each call, so after refresh the share path reads the image view inside
        // getView().
        image = v.findViewById(R.id.icono);

        // Field 4 holds the image file name: "7;Corte;a;b;corte.jpg" loads avisos/corte.jpg. A
        // record without it gets the fallback image too.
        if(!titulo.equals("")) {
            String[] partes = ((String) SelectorFragmentAvisos.noticeList.get(position)).split(";");
            // The length check guards index 4: a four-field record such as "7;Corte;a;b" loads
            // uno.jpg.
            image.setImageUrl("http://app.university.example/avisos/"+(partes.length > 4 ? partes[4] : "uno.jpg"), SelectorFragmentAvisos.imageLoader);
        }else{
            image.setImageUrl("http://app.university.example/avisos/"+ "uno.jpg", SelectorFragmentAvisos.imageLoader);
        }
    }

    /**
     * The position argument is not read; the share uses whatever image is on screen.
     */
    private void shareImage(int position){
        if (!canShare()){
            return;
        }

        // Nothing is shared while the image is still loading or after it failed.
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

    /**
     * Asks ShareHelper whether PhotoContent can be shared at all, before any bitmap is read.
     */
    private boolean canShare() {
        return ShareHelper.isAvailable(
                PhotoContent.class);
    }


    public void onShareClicked(int position) {

        Log.d("appdev.boton3_pulsado"," llamado ");
        shareImage(position);

    }


    /**
     * Calls getView(), so it needs onCreateView to have returned a view first; before that the
     * null view makes findViewById throw.
     */
    public void refresh(int position) {
        showAviso(position, getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.eventos_fragment_detalle, container, false);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // getInt yields 0 when the bundle lacks the key, which is the same record as the
            // no-arguments case.
            position = arguments.getInt(EVENT_ID_KEY);
            showAviso(position, v);
        } else {
            position = 0;
            showAviso(0, v);
        }

        config = ShareConfig.Factory.create();
        // Created before the click listener is attached, so the share path always has a helper.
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
                onShareClicked(position);
            }
        });

        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touches unconsumed; nothing in this class registers it as a touch
        // listener.
        return false;
    }


}
