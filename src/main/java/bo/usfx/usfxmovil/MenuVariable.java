package bo.usfx.usfxmovil;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the web page given in the "direccionUrl" extra (videos and the other remote menu pages).
 */
public class MenuVariable extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationHelper.showMensaje(this);

        WebView web = new WebView(this);
        // Links open inside this screen instead of the browser.
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        setContentView(web);
        web.loadUrl(getIntent().getStringExtra("direccionUrl"));
    }
}
