/*
 * Runs the pad end to end the way a game would. It sets the static screen size, places the pad at
 * (100, 380) with drawn radius 90 and touchable radius 120, and loads its six images. It then
 * sends a scripted series of touches through touch(), printing the key after each, and switches
 * the static DPAD_OPTION to eight-way around one corner touch. A final press is drawn into a
 * RecordingGL whose quads are printed, and then only the texture deletions made by clear are
 * printed.
 */
package info.selnorex.input.example;

import android.graphics.Point;
import android.view.MotionEvent;

import info.selnorex.happybay.engine.GameEngineConfig;
import info.selnorex.input.VDpadControl;
import info.selnorex.stubs.RecordingGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays a game's part with the pad: places it, feeds it touches, draws it through the GL stand-in and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class DpadExample {

    private VDpadControl mPad;

    /**
     * hand a touch to the pad as a game's touch handler does: only when it is on the pad
     */
    private void touch(String what, int action, int x, int y) {
        // A single-pointer event, so getActionIndex gives 0; x and y arrive as floats and are
        // truncated to ints for the pad.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        int index = event.getActionIndex();
        int pointerX = (int) event.getX(index);
        int pointerY = (int) event.getY(index);
        // Touches outside the touchable radius never reach onTouchEvent, as a game's handler would
        // filter them.
        if (mPad.hit(pointerX, pointerY)) {
            mPad.onTouchEvent(event.getActionMasked(), pointerX, pointerY, event.getPointerId(index), event);
            System.out.println(what + " at (" + x + ", " + y + "): key " + mPad.getKeyState());
        } else {
            System.out.println(what + " at (" + x + ", " + y + "): off the pad, ignored");
        }
        // obtain takes the event from a shared pool, so it is handed back once the pad is done
        // with it.
        event.recycle();
    }

    @Test
    public void run() {
        // Static settings shared by every user of the engine config; set here so the run doesn't
        // depend on earlier changes.
        GameEngineConfig.SCREEN_WIDTH = 800;
        GameEngineConfig.SCREEN_HEIGHT = 480;
        mPad = new VDpadControl(RuntimeEnvironment.getApplication());
        mPad.setPosition(new Point(100, 380), 90, 120);
        mPad.setDpadData("dpad_up.png", "dpad_left.png", "dpad_down.png", "dpad_right.png", "dpad_unpressed.png",
                "dpad_pressed.png");

        touch("press top", MotionEvent.ACTION_DOWN, 100, 300);
        touch("move left", MotionEvent.ACTION_MOVE, 20, 380);
        touch("move bottom", MotionEvent.ACTION_MOVE, 100, 460);
        touch("move right", MotionEvent.ACTION_MOVE, 180, 380);
        touch("move centre", MotionEvent.ACTION_MOVE, 100, 380);
        touch("move top-left corner, four-way", MotionEvent.ACTION_MOVE, 20, 300);
        GameEngineConfig.DPAD_OPTION = GameEngineConfig.DPAD_OPTION_DPAD_EIGHTWAYS;
        touch("move top-left corner, eight-way", MotionEvent.ACTION_MOVE, 20, 300);
        touch("release", MotionEvent.ACTION_UP, 20, 300);
        // (600, 200) lies about 531 from the centre, well beyond 120, so it shows the off-pad
        // branch.
        touch("touch", MotionEvent.ACTION_DOWN, 600, 200);
        // DPAD_OPTION is static, so it goes back to four-way before the drawing part.
        GameEngineConfig.DPAD_OPTION = GameEngineConfig.DPAD_OPTION_DPAD_FOURWAYS;

        // textures are named as they are uploaded: pressed 1, top 2, unpressed 3, left 4, bottom 5, right 6
        touch("press top", MotionEvent.ACTION_DOWN, 100, 300);
        RecordingGL gl = new RecordingGL();
        mPad.drawGL(gl.mGL);
        for (String draw : gl.mDraws) {
            System.out.println("drawn: " + draw);
        }
        // Drop the calls made while drawing so the next loop prints only what clear issues.
        gl.mCalls.clear();
        mPad.clear(gl.mGL);
        for (String call : gl.mCalls) {
            System.out.println("deleted: " + call);
        }
    }
}
