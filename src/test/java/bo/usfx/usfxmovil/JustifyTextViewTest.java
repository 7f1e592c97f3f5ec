package bo.usfx.usfxmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JustifyTextViewTest {

    /** Keeps each text drawn with its x. */
    static class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Float> xs = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            xs.add(x);
        }
    }

    @Test
    public void wrappedLinesFillTheWidthAndIndentedOnesKeepTheirIndent() {
        JustifyTextView view = new JustifyTextView(Robolectric.setupActivity(Dialogo.class), null);
        view.setText("  Una universidad abierta a toda la region desde su fundacion\nFin del texto\n");
        int width = 200;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        RecordingCanvas canvas = new RecordingCanvas();
        view.onDraw(canvas);
        // The indent is kept, and the paragraph's first letter follows it.
        assertEquals("  ", canvas.texts.get(0));
        assertEquals("U", canvas.texts.get(1));
        assertEquals(view.getPaint().measureText("  "), canvas.xs.get(1), 0.01f);
        // The wrapped first line is drawn letter by letter, spread to the full width.
        int last = 1;
        while (canvas.texts.get(last + 1).length() == 1) {
            last++;
        }
        float end = canvas.xs.get(last) + view.getPaint().measureText(canvas.texts.get(last));
        assertTrue("ends at " + end, end > width - 5 && end <= width);
        // A line that ends its paragraph is drawn as it is.
        assertEquals("Fin del texto\n", canvas.texts.get(last + 2));
        assertEquals(0f, canvas.xs.get(last + 2), 0f);
    }
}
