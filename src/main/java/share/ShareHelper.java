package share;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import callback.ShareConfig;
import callback.ShareListener;
import media.PhotoContent;

/**
 * Shares a photo through Android's share sheet: the image is written to the app's cache and handed
 * on through the app's FileProvider.
 */
public class ShareHelper {

    /**
     * Application context of the last helper created, read by isAvailable.
     */
    private static Context context;

    private final Fragment fragment;
    private ShareConfig config;

    public ShareHelper(Fragment fragment) {
        this.fragment = fragment;
        context = fragment.getActivity().getApplicationContext();
    }

    public void initialize(ShareConfig config, ShareListener listener) {
        this.config = config;
    }

    /**
     * True when the content is a photo and the device has an app that takes a shared image.
     */
    public static boolean isAvailable(Class<?> contentType) {
        return contentType == PhotoContent.class && context != null
                && !context.getPackageManager().queryIntentActivities(imageIntent(), 0).isEmpty();
    }

    public void share(PhotoContent content) {
        File folder = new File(context.getCacheDir(), "compartidas");
        folder.mkdirs();
        File file = new File(folder, "imagen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            content.getPhoto().getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ShareHelper", "No se pudo guardar la imagen", e);
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = imageIntent()
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(Intent.createChooser(intent, config.getChooserTitle()));
    }

    private static Intent imageIntent() {
        return new Intent(Intent.ACTION_SEND).setType("image/png");
    }
}
