/*
 * Shows a single alert built from the "mensaje" extra and then closes. A message containing
 * "Actualizacion" is replaced with an update notice whose button opens the app's Play Store page.
 * Any other message is shown as is, and its button opens AvisosActivity2 in a new task. Both
 * buttons dismiss the dialog and finish this activity. Without a "mensaje" extra nothing is shown
 * and no layout is set.
 */
package bo.usfx.usfxmovil;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class Dialogo extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        if (getIntent().hasExtra("mensaje")) {
            String title = "Mensaje:";
            String message = "",aux;
            aux = extras.getString("mensaje");

            AlertDialog dialogoAl;
            // contains is a case-sensitive substring test, so only that exact spelling selects the
            // update path.
            if (aux.contains("Actualizacion")){
                dialogoAl = new AlertDialog.Builder(this).create();
                message = "Existe una nueva versión de la aplicación, es necesario actualizarla";

                dialogoAl.setTitle(title);
                dialogoAl.setMessage(message);
                dialogoAl.setButton(DialogInterface.BUTTON_NEUTRAL, "ACEPTAR",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String appName = getPackageName();// application package name, used for the Play Store link
                        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + appName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        dialog.dismiss();
                        // Finishing after the browser intent starts means Back does not return to
                        // this empty host activity.
                        finish();
                    }
                });
            } else {
                dialogoAl = new AlertDialog.Builder(this).create();
                message = extras.getString("mensaje");

                dialogoAl.setTitle(title);
                dialogoAl.setMessage(message);
                dialogoAl.setButton(DialogInterface.BUTTON_NEUTRAL, "ACEPTAR",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        final Intent intent = new Intent(Dialogo.this.getApplicationContext(),AvisosActivity2.class);
                        // Starting from the application context rather than an activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Dialogo.this.getApplicationContext().startActivity(intent);
                        finish();
                    }
                });
            }
            dialogoAl.show();

            // Removes the key from the extras Bundle obtained at the start of onCreate.
            extras.remove("mensaje");
        }

    }

}
