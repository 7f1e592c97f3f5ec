/*
 * Checks the splash screen. Its AsyncTask work runs on a paused executor that the test drains by
 * hand. After that the progress bar stands at 4000 and MenuActivity has been started. Taking the
 * activity through pause, stop, restart and resume repeats the same run and starts MenuActivity
 * again.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashFillsTheBarThenOpensTheMenu() {
        PausedExecutorService executor = new PausedExecutorService();
        // With the paused executor in place, background work waits until runAll, so the bar is
        // read only after the whole task has run.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = splash.get();
        ProgressBar bar = activity.findViewById(R.id.progressBar);

        executor.runAll();
        // Idling the main looper delivers whatever the task posted back to the main thread,
        // including the start of the next screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4000, bar.getProgress());
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Coming back to the splash runs it again.
        splash.pause().stop().restart().start().resume();
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
