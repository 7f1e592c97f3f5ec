/*
 * Draws its own text line by line, using the line breaks from the view's layout. Lines that do not
 * end in a newline are stretched to the view's width by adding the same gap after each character,
 * and lines ending in a newline are drawn left-aligned as they are. onDraw sets the shared
 * baseline and viewWidth fields that drawJustifiedLine reads, so the helper only makes sense
 * during a draw pass.
 */
package bo.usfx.usfxmovil;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifyTextView extends AppCompatTextView {
    private int baseline;
    private int viewWidth;

    public JustifyTextView
    (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout
            (boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Starts the baseline at the text size and moves it down one line height per layout line. For
     * text size 40 and line height 50, the lines sit at y = 40, 90, 140.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = (String) getText();
        baseline = 0;
        baseline += getTextSize();
        Layout layout = getLayout();

        for (int line = 0; line < layout.getLineCount(); line++) {
            int lineStart = layout.getLineStart(line);
            int lineEnd = layout.getLineEnd(line);
            String justifyStr = text.substring(lineStart, lineEnd);
            float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

            // The final line of text has no newline, so unless the text ends in one, it is
            // justified as well.
            if (!isWrappedLine(justifyStr))
                canvas.drawText(justifyStr, 0, baseline, textPaint);
            else
                drawJustifiedLine(canvas, lineStart, justifyStr, lineWidth);
            baseline += getLineHeight();
        }
    }

    /**
     * The gap is (viewWidth - lineWidth) / characters left; for a width of 300, a measured line of
     * 240 and 20 characters, each character gets 3 extra pixels after it. lineWidth is measured on
     * the whole line, indent included.
     */
    private void drawJustifiedLine(Canvas canvas, int lineStart, String justifyStr, float lineWidth) {
        float xCor = 0;

        if (isIndented(lineStart, justifyStr)) {
            String space = "  ";
            canvas.drawText(space, xCor, baseline, getPaint());
            xCor += Layout.getDesiredWidth(space, getPaint());
            justifyStr = justifyStr.substring(2);
        }

        float interval = (viewWidth - lineWidth) / justifyStr.length();
        for (int i = 0; i < justifyStr.length(); i++) {
            String actualChar = String.valueOf(justifyStr.charAt(i));
            float cw = Layout.getDesiredWidth(actualChar, getPaint());
            canvas.drawText(actualChar, xCor, baseline, getPaint());
            xCor += (cw + interval);
        }
    }

    /**
     * Counts as indented only when the line is longer than three characters and starts with two
     * spaces.
     */
    private boolean isIndented(int lineStart, String justifyStr) {
        return justifyStr.length() > 3 && justifyStr.charAt(0) == ' ' && justifyStr.charAt(1) == ' ';
    }

    /**
     * An empty line, or one ending in a newline, is drawn as it is; any other line is justified.
     */
    private boolean isWrappedLine(String justifyStr) {
        if (justifyStr.length() == 0)
            return false;
        char lastChar = justifyStr.charAt(justifyStr.length() - 1);
        return lastChar != '\n';
    }

}
