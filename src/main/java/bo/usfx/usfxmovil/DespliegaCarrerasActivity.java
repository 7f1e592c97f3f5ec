/*
 * Lists careers saved as comma-separated records in the "data" preferences under keys registro0 to
 * registro9. For each tapped row it opens InstitucionalCarrerasUniversitario. onCreate first shows
 * any "mensaje" extra in an alert. Then, for each non-empty record, it adds a CarreraItem built
 * from fields 3 and 1 and writes field 2 into textView11. The touch listener sends the row
 * position and that text onward.
 */
package bo.usfx.usfxmovil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.content.CarreraItem;
import app.content.CarrerasAdapter;

public class DespliegaCarrerasActivity extends AppCompatActivity {

    private RecyclerView recycler;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (getIntent().hasExtra("mensaje")) {
            String title = "Mensaje:";
            String message = extras.getString("mensaje");

            final AlertDialog dialogoAl = new AlertDialog.Builder(DespliegaCarrerasActivity.this).create();

            dialogoAl.setTitle(title);
            dialogoAl.setMessage(message);
            dialogoAl.setButton(DialogInterface.BUTTON_NEUTRAL, "CERRAR",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogoAl.show();

            getIntent().removeExtra("mensaje");
        }

        setContentView(R.layout.activity_despliega_carreras);
        SharedPreferences prefs = this.getSharedPreferences( "data", Context.MODE_PRIVATE);
        String registro;

        List items = new ArrayList<>();
        String[] campos;
        TextView textView = (TextView) findViewById(R.id.textView11);

        // Scans exactly ten slots and skips empty ones, so list positions count only filled slots:
        // if registro0 is empty and registro1 is filled, that record appears at position 0.
        for (int i=0; i<=9; i++) {
            registro = prefs.getString("registro" + i, "");
            if (!registro.isEmpty()) {
                // Each stored record needs at least four comma-separated fields, since index 3 is
                // read.
                campos = registro.split(",");
                items.add(new CarreraItem(R.drawable.facultaddefensoreschaco, campos[3], 2, campos[1] ));
                // Overwritten for every filled record, so the view ends up showing field 2 of the
                // last filled slot.
                textView.setText(campos[2]);
            }
        }

        recycler = (RecyclerView) findViewById(R.id.reciclador);
        recycler.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);

        adapter = new CarrerasAdapter(items);
        recycler.setAdapter(adapter);

        // The click listener reads textView at tap time, so it forwards the text left by the loop
        // above.
        recycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, new RecyclerItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View vista, int posicion) {
                Toast.makeText(DespliegaCarrerasActivity.this, "" + posicion, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(DespliegaCarrerasActivity.this, InstitucionalCarrerasUniversitario.class);
                // The position is the list index, which matches the registro slot only when no
                // earlier slot is empty.
                intent.putExtra("posicionCarrera",posicion);
                intent.putExtra("universitario", textView.getText().toString());
                startActivity(intent);
            }
        }));


    }



}
