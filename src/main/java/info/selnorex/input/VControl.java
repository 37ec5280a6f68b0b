package info.selnorex.input;

import android.content.Context;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the on-screen controls
 */
public abstract class VControl {

    protected Context mContext;

    /** the pointer that holds the control, -1 for none */
    protected int mPointerId = -1;

    public VControl(Context context) {
        mContext = context;
    }

    public abstract void clear(GL10 gl);

    public abstract void drawGL(GL10 gl);

    public abstract boolean hit(int x, int y);

    public abstract boolean onTouchEvent(int actionCode, int x, int y, int pointerID, MotionEvent event);

    public abstract int getKeyState();

    /**
     * true when the action ends the touch
     */
    protected boolean isTouchReleased(int actionCode, MotionEvent event) {
        return actionCode == MotionEvent.ACTION_UP || actionCode == MotionEvent.ACTION_POINTER_UP
                || actionCode == MotionEvent.ACTION_CANCEL;
    }
}
