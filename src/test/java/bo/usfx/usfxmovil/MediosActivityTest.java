/*
 * Checks that the radio button of MediosActivity toggles live playback. The playback state is held
 * in the static NotificationHelper fields player and playingSound, and the button label switches
 * between listening and stopping. setUp registers the stream address with ShadowMediaPlayer,
 * because Robolectric's player needs media info for a source before it can prepare it. The info
 * given here is a length of 60000 ms with no preparation delay.
 */
package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediosActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.start();
        // The device's stream: what the radio's address answers.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://radio.campus.example/envivo"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void playsTheRadioAndStopsIt() {
        MediosActivity activity = Robolectric.buildActivity(MediosActivity.class).setup().get();
        Button button = activity.findViewById(R.id.botonRadio);

        button.performClick();
        // Idling runs the queued preparation callbacks on the main looper, after which the player
        // reports that it is playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NotificationHelper.player.isPlaying());
        assertEquals("Detener la radio", button.getText().toString());

        // The second click takes the stop path, which leaves the static player null and the
        // playingSound flag false.
        button.performClick();
        assertFalse(NotificationHelper.playingSound);
        assertNull(NotificationHelper.player);
        assertEquals("Escuchar la radio", button.getText().toString());
    }
}
