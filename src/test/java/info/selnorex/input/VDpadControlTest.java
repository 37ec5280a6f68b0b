/*
 * Tests the pad through its public calls: hit against the touchable circle, the key codes
 * getKeyState reports after touches on arms, centre, edges and corners, the release actions, and
 * the quads drawn and textures deleted through a recording GL11 proxy. Each test gets a fresh pad
 * from setUp, and tearDown puts the static DPAD_OPTION back to four-way so an eight-way test can't
 * affect others. Expected strings rely on RecordingGL naming textures 1, 2, 3 in glGenTextures
 * order.
 */
package info.selnorex.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.MotionEvent;

import info.selnorex.happybay.engine.GameEngineConfig;
import info.selnorex.stubs.RecordingGL;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pad as a game drives it: centre (100, 380), drawn radius 90 (cells 60 wide), touchable radius 120, on the
 * default 800x480 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VDpadControlTest {

    /**
     * A new recorder per test, since JUnit makes a new instance for each test method.
     */
    private final RecordingGL mGL = new RecordingGL();

    private VDpadControl mPad;

    @Before
    public void setUp() {
        mPad = new VDpadControl(RuntimeEnvironment.getApplication());
        mPad.setPosition(new Point(100, 380), 90, 120);
    }

    @After
    public void tearDown() {
        GameEngineConfig.DPAD_OPTION = GameEngineConfig.DPAD_OPTION_DPAD_FOURWAYS;
    }

    private void setData(String top) {
        mPad.setDpadData(top, "dpad_left.png", "dpad_down.png", "dpad_right.png", "dpad_unpressed.png",
                "dpad_pressed.png");
    }

    /**
     * Sends action at (x, y) as pointer 0 without checking hit, and requires onTouchEvent to
     * return true for every action used here, releases included.
     */
    private int press(int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        assertTrue(mPad.onTouchEvent(action, x, y, 0, event));
        return mPad.getKeyState();
    }

    private int press(int x, int y) {
        return press(MotionEvent.ACTION_DOWN, x, y);
    }

    @Test
    public void hitIsWithinTheTouchableRadiusOnTheCircleIncluded() {
        Point center = new Point(100, 380);
        mPad.setPosition(center, 90, 120);
        // Moving the caller's Point afterwards must not move the pad: the checks still expect a
        // hit at (100, 380) and none at (0, 0).
        center.set(0, 0);
        assertTrue(mPad.hit(100, 380));
        assertTrue(mPad.hit(195, 380));
        // Exactly 120 above the centre, so a point on the circle counts; (221, 380) is 121 away
        // and misses.
        assertTrue(mPad.hit(100, 260));
        assertFalse(mPad.hit(221, 380));
        assertFalse(mPad.hit(0, 0));
    }

    @Test
    public void setDpadDataLoadsEachAssetAndAMissingOneDrawsNothing() {
        setData("dpad_up.png");
        mPad.drawGL(mGL.mGL);
        // Four cells, each a background quad plus an arrow quad, make 8.
        assertEquals(8, mGL.mDraws.size());

        RecordingGL gl = new RecordingGL();
        setData("missing.png");
        mPad.drawGL(gl.mGL);
        // With the top image missing, the other seven quads are still expected.
        assertEquals(7, gl.mDraws.size());
    }

    @Test
    public void touchGivesTheArmsKey() {
        // Expected codes are top 3, left 1, bottom 4, right 2; each point is 80 from the centre
        // along one axis, inside that arm's cell, which spans 30 to 90 out.
        assertEquals(3, press(100, 300));
        assertEquals(1, press(20, 380));
        assertEquals(4, press(100, 460));
        assertEquals(2, press(180, 380));
        assertEquals(0, press(MotionEvent.ACTION_UP, 180, 380));
    }

    @Test
    public void edgesAndCentreGiveNoneAndCornersDependOnTheOption() {
        assertEquals(0, press(100, 380));
        // (70, 300) sits on the top cell's left edge at 100 - 30, and (100, 350) on the centre
        // cell's top edge at 380 - 30; both give no key.
        assertEquals(0, press(70, 300));
        assertEquals(0, press(100, 350));
        assertEquals(0, press(20, 300));

        GameEngineConfig.DPAD_OPTION = GameEngineConfig.DPAD_OPTION_DPAD_EIGHTWAYS;
        // In eight-way mode the corners give 5 top-left, 6 top-right, 7 bottom-left, 8
        // bottom-right, while arms and edges keep their four-way results.
        assertEquals(5, press(20, 300));
        assertEquals(6, press(180, 300));
        assertEquals(7, press(20, 460));
        assertEquals(8, press(180, 460));
        assertEquals(3, press(100, 300));
        assertEquals(0, press(70, 300));
    }

    @Test
    public void pointerUpAndCancelReleaseButMoveDoesNot() {
        for (int action : new int[] { MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL }) {
            assertEquals(3, press(100, 300));
            assertEquals(0, press(action, 100, 300));
        }
        // A move over the top arm still reports 3, so move is not treated as a release.
        assertEquals(3, press(MotionEvent.ACTION_MOVE, 100, 300));
    }

    @Test
    public void drawGLDrawsEachCellsBackgroundThenItsArrow() {
        setData("dpad_up.png");
        press(100, 300);
        // Expected corners have the origin at the 800x480 screen centre with y up: the pad centre
        // becomes (-300, -140), the top cell's centre is 60 above at (-300, -80), and its
        // lower-left corner half a cell less is (-330, -110).
        mPad.drawGL(mGL.mGL);
        // textures are named in upload order: pressed 1, top 2, unpressed 3, left 4, bottom 5, right 6
        assertEquals(Arrays.asList(
                "texture 1 at (-330.0, -110.0), 60.0 x 60.0", "texture 2 at (-330.0, -110.0), 60.0 x 60.0",
                "texture 3 at (-390.0, -170.0), 60.0 x 60.0", "texture 4 at (-390.0, -170.0), 60.0 x 60.0",
                "texture 3 at (-330.0, -230.0), 60.0 x 60.0", "texture 5 at (-330.0, -230.0), 60.0 x 60.0",
                "texture 3 at (-270.0, -170.0), 60.0 x 60.0", "texture 6 at (-270.0, -170.0), 60.0 x 60.0"),
                mGL.mDraws);
    }

    @Test
    public void clearDeletesEachUploadedTexture() {
        setData("dpad_up.png");
        press(100, 300);
        mPad.drawGL(mGL.mGL);
        mGL.mCalls.clear();
        mPad.clear(mGL.mGL);
        // Sorted because only which names are deleted is checked, not their order.
        Collections.sort(mGL.mCalls);
        assertEquals(Arrays.asList("glDeleteTextures[1, [1], 0]", "glDeleteTextures[1, [2], 0]",
                "glDeleteTextures[1, [3], 0]", "glDeleteTextures[1, [4], 0]", "glDeleteTextures[1, [5], 0]",
                "glDeleteTextures[1, [6], 0]"), mGL.mCalls);
    }

    @Test
    public void drawGLAndClearDoNothingBeforeDataOrAfterClear() {
        press(100, 300);
        mPad.drawGL(mGL.mGL);
        mPad.clear(mGL.mGL);
        setData("dpad_up.png");
        // Clearing before any draw deletes nothing, and the draw and clear after it must make no
        // call either, as the empty list at the end requires.
        mPad.clear(mGL.mGL);
        mPad.drawGL(mGL.mGL);
        mPad.clear(mGL.mGL);
        assertTrue(mGL.mCalls.isEmpty());
    }
}
