/*
 * Plays or stops the radio stream with one button. The MediaPlayer and the playingSound flag live
 * in static fields of NotificationHelper, and they are set and cleared together, so a true flag
 * means a player is held. Each new screen reads that flag for its label, so the label matches a
 * stream that another visit to this screen started.
 */
package bo.usfx.usfxmovil;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/**
 * University radio: the button plays the stream or stops it. The player is kept in
 * NotificationHelper, so the radio goes on while the user visits other screens.
 */
public class MediosActivity extends AppCompatActivity {

    private Button botonRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationHelper.showMensaje(this);
        setContentView(R.layout.activity_medios);

        botonRadio = (Button) findViewById(R.id.botonRadio);
        botonRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRadio();
            }
        });
        showState();
    }

    private void toggleRadio() {
        // The player is non-null here, because playingSound is true only while the player field
        // holds it.
        if (NotificationHelper.playingSound) {
            NotificationHelper.player.stop();
            // release frees the native player. The field is then nulled so that no later call
            // reaches a released instance.
            NotificationHelper.player.release();
            NotificationHelper.player = null;
            NotificationHelper.playingSound = false;
        } else {
            MediaPlayer player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            // prepareAsync returns at once, and playback begins only in this callback, once
            // buffering has finished.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            try {
                player.setDataSource(getString(R.string.url_radio));
                player.prepareAsync();
                // The player and the flag are stored before preparation ends, so a tap during
                // buffering stops and releases it.
                NotificationHelper.player = player;
                NotificationHelper.playingSound = true;
            } catch (IOException e) {
                // When setDataSource fails, the new player is freed and the shared state stays as
                // it was, so the label keeps offering to listen.
                player.release();
                Toast.makeText(this, "Radio no disponible", Toast.LENGTH_SHORT).show();
            }
        }
        showState();
    }

    private void showState() {
        botonRadio.setText(NotificationHelper.playingSound ? "Detener la radio" : "Escuchar la radio");
    }
}
