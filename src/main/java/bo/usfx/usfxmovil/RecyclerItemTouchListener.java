/*
 * Turns single taps on RecyclerView rows into ItemClickListener calls with the row view and its
 * adapter position, without consuming touches.
 */
package bo.usfx.usfxmovil;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private final ItemClickListener clickListener;

    GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, ItemClickListener listener) {
        this.clickListener = listener;
        // Only onSingleTapUp returns true, so the detector reports a tap and not a scroll, fling
        // or long press.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override public boolean onSingleTapUp(MotionEvent arg0) {
                return true;
            }

        });
    }

    @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

        // Taps on empty space find no child; the position may be RecyclerView.NO_POSITION while
        // the adapter is changing.
        if(childView != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent))
            clickListener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
        // Returning false keeps the RecyclerView scrolling and lets the child views still receive
        // the touch.
        return false;
    }

    @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) { }
    @Override public void onRequestDisallowInterceptTouchEvent(boolean bln) { }

    public interface ItemClickListener {
        public void onItemClick(View view, int p);
    }

}
