package bo.usfx.usfxmovil;

import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import bo.usfx.usfxmovil.fragments.DetalleFragmentPublicacion;
import bo.usfx.usfxmovil.fragments.SelectorFragmentPublicaciones;

/**
 * Publications: the list, and for the tapped one its PDF in place of the list.
 */
public class PublicacionesActivity extends AppCompatActivity {

    public void showDetailFragment(int position) {
        DetalleFragmentPublicacion detalleFragment = new DetalleFragmentPublicacion();
        Bundle args = new Bundle();
        args.putInt(DetalleFragmentPublicacion.EVENT_ID_KEY, position);
        detalleFragment.setArguments(args);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.contenedor_pequeno, detalleFragment);
        // Back returns from the PDF to the list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationHelper.showMensaje(this);
        setContentView(R.layout.activity_publicaciones);
        // A recreated activity already holds its fragment.
        if (getFragmentManager().findFragmentById(R.id.contenedor_pequeno) == null) {
            getFragmentManager().beginTransaction().add(R.id.contenedor_pequeno, new SelectorFragmentPublicaciones()).commit();
        }
    }
}
