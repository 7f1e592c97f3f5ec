/*
 * The start (see README): Robolectric stands in for the Android device that hosts the app. With the
 * replacement server running, it launches MainActivity as the launcher does, lets the splash
 * finish, follows it into MenuActivity, prints the menu's entries and saves a screenshot of the
 * menu under target/.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

import bo.usfx.usfxmovil.MainActivity;
import bo.usfx.usfxmovil.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void start() throws Exception {
        StubServer.start();
        // A device starts the manifest's content providers with the app; Robolectric only when asked.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "bo.usfx.usfxmovil.firebaseinitprovider");
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("bo.usfx.usfxmovil", MainActivity.class.getName());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("Pantalla de carga...");
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        View screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), next).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Menú principal (" + next.getComponent().getShortClassName() + "):");
        Menu menu = ((NavigationView) screen.findViewById(R.id.menu_principal)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  - " + menu.getItem(i).getTitle());
        }

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Captura del menú: target/menu.png");
    }
}
