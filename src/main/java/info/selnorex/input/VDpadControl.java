/*
 * Provides an on-screen directional pad that maps touches to one of four or eight directions and
 * draws its four buttons with OpenGL. setPosition fixes the center and radii, setDpadData loads
 * the six textures, and clear releases them. onTouchEvent stores the chosen direction in
 * mDrawButton; drawGL shows it as a pressed button and getKeyState turns it into an integer code.
 * setPosition must run before hit, onTouchEvent or drawGL, because each of them dereferences
 * mCenter.
 */
package info.selnorex.input;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import info.selnorex.happybay.engine.GameEngineConfig;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Dpad Control
 */
public class VDpadControl extends VControl {

    /**
     * Eight-way touches can set the four diagonal values, but drawing only highlights TOP, LEFT,
     * BOTTOM or RIGHT, so a diagonal draws all four buttons unpressed.
     */
    public enum DRAWBUTTON {
        NONE, TOP, LEFT, BOTTOM, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private ControlTexture2D mTopArrowTexture;
    private ControlTexture2D mLeftArrowTexture;
    private ControlTexture2D mBottomArrowTexture;
    private ControlTexture2D mRightArrowTexture;
    private ControlTexture2D mUnPressedTexture;
    private ControlTexture2D mPressedTexture;

    /**
     * Center of the pad in screen pixels, with y growing downward, as touch coordinates arrive.
     */
    private Point mCenter;

    /**
     * Drives both the button layout and the touch bands; r/3 and r*2/3 use integer division, so
     * r=100 gives 33 and 66.
     */
    private int mRadius;

    /**
     * Radius used only by hit, so the touchable area can differ from the drawn size.
     */
    private int mTouchableRadius;

    /**
     * Holds null until the first touch; getKeyState then returns 0 and every button draws
     * unpressed.
     */
    private DRAWBUTTON mDrawButton;

    public VDpadControl(Context context) {
        super(context);
    }

    /**
     * set dpad center, drawing radius and touchable radius
     */
    public void setPosition(Point point, int radius, int touchableRadius) {
        // The point is copied, so changing the caller's Point later does not move the pad.
        mCenter = new Point(point);
        mRadius = radius;
        mTouchableRadius = touchableRadius;
    }

    /**
     * set dpad data: arrow images and the pressed / unpressed button backgrounds
     */
    public void setDpadData(String topArrow, String leftArrow, String bottomArrow, String rightArrow, String unPressed,
            String pressed) {
        // Each texture keeps its name and the bitmap loaded through the inherited mContext;
        // calling this again after clear reloads the textures.
        mTopArrowTexture = new ControlTexture2D(topArrow, GameEngineConfig.loadBitmap(mContext, topArrow));
        mLeftArrowTexture = new ControlTexture2D(leftArrow, GameEngineConfig.loadBitmap(mContext, leftArrow));
        mBottomArrowTexture = new ControlTexture2D(bottomArrow, GameEngineConfig.loadBitmap(mContext, bottomArrow));
        mRightArrowTexture = new ControlTexture2D(rightArrow, GameEngineConfig.loadBitmap(mContext, rightArrow));
        mUnPressedTexture = new ControlTexture2D(unPressed, GameEngineConfig.loadBitmap(mContext, unPressed));
        mPressedTexture = new ControlTexture2D(pressed, GameEngineConfig.loadBitmap(mContext, pressed));
    }

    @Override
    public void clear(GL10 gl) {
        // Null checks let clear run before setDpadData, or run twice, without failing.
        if (null != mTopArrowTexture) {
            mTopArrowTexture.clear(gl);
        }

        if (null != mLeftArrowTexture) {
            mLeftArrowTexture.clear(gl);
        }

        if (null != mBottomArrowTexture) {
            mBottomArrowTexture.clear(gl);
        }

        if (null != mRightArrowTexture) {
            mRightArrowTexture.clear(gl);
        }

        if (null != mUnPressedTexture) {
            mUnPressedTexture.clear(gl);
        }

        if (null != mPressedTexture) {
            mPressedTexture.clear(gl);
        }

        // Nulling the textures makes the draw methods skip them until setDpadData runs again.
        mTopArrowTexture = null;
        mLeftArrowTexture = null;
        mBottomArrowTexture = null;
        mRightArrowTexture = null;
        mUnPressedTexture = null;
        mPressedTexture = null;
    }

    private void drawTop(GL10 gl) {
        // Screen coordinates are shifted so the screen center is the origin and y is negated to
        // point up, e.g. on 800x480 with center (100,380) and r=90 the top square gets
        // x=100-30-400=-330 and y=-(380-30-240)=-110.
        final int screenwidth = GameEngineConfig.SCREEN_WIDTH;
        final int screenheight = GameEngineConfig.SCREEN_HEIGHT;

        // The background is drawn before the arrow so the arrow sits on top of it.
        if (mDrawButton == DRAWBUTTON.TOP) {
            if (null != mPressedTexture) {
                // Every button is a square of side r*2/3; with r=90 the top square starts at
                // (cx-30, cy-30).
                mPressedTexture.drawAtPoint((GL11) gl, mCenter.x - mRadius / 3 - screenwidth / 2, -(mCenter.y - mRadius
                        / 3 - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
            }
        } else {
            if (null != mUnPressedTexture) {
                mUnPressedTexture.drawAtPoint((GL11) gl, mCenter.x - mRadius / 3 - screenwidth / 2, -(mCenter.y - mRadius
                        / 3 - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
            }
        }

        if (null != mTopArrowTexture) {
            mTopArrowTexture.drawAtPoint((GL11) gl, mCenter.x - mRadius / 3 - screenwidth / 2, -(mCenter.y - mRadius
                    / 3 - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
        }
    }

    private void drawLeft(GL10 gl) {
        final int screenwidth = GameEngineConfig.SCREEN_WIDTH;
        final int screenheight = GameEngineConfig.SCREEN_HEIGHT;
        if (mDrawButton == DRAWBUTTON.LEFT) {
            if (null != mPressedTexture) {
                // With r=90 the left square starts at (cx-90, cy+30) in screen terms.
                mPressedTexture.drawAtPoint((GL11) gl, mCenter.x - mRadius - screenwidth / 2, -(mCenter.y + mRadius / 3
                        - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
            }
        } else {
            if (null != mUnPressedTexture) {
                mUnPressedTexture.drawAtPoint((GL11) gl, mCenter.x - mRadius - screenwidth / 2, -(mCenter.y + mRadius
                        / 3 - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
            }
        }

        if (null != mLeftArrowTexture) {
            mLeftArrowTexture.drawAtPoint((GL11) gl, mCenter.x - mRadius - screenwidth / 2, -(mCenter.y + mRadius / 3
                    - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
        }
    }

    private void drawBottom(GL10 gl) {
        final int screenwidth = GameEngineConfig.SCREEN_WIDTH;
        final int screenheight = GameEngineConfig.SCREEN_HEIGHT;
        if (mDrawButton == DRAWBUTTON.BOTTOM) {
            if (null != mPressedTexture) {
                // With r=90 the bottom square starts at (cx-30, cy+90).
                mPressedTexture.drawAtPoint((GL11) gl, mCenter.x - mRadius / 3 - screenwidth / 2, -(mCenter.y + mRadius
                        - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
            }
        } else {
            if (null != mUnPressedTexture) {
                mUnPressedTexture.drawAtPoint((GL11) gl, mCenter.x - mRadius / 3 - screenwidth / 2, -(mCenter.y + mRadius
                        - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
            }
        }

        if (null != mBottomArrowTexture) {
            mBottomArrowTexture.drawAtPoint((GL11) gl, mCenter.x - mRadius / 3 - screenwidth / 2, -(mCenter.y + mRadius
                    - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
        }
    }

    private void drawRight(GL10 gl) {
        final int screenwidth = GameEngineConfig.SCREEN_WIDTH;
        final int screenheight = GameEngineConfig.SCREEN_HEIGHT;
        if (mDrawButton == DRAWBUTTON.RIGHT) {
            if (null != mPressedTexture) {
                // With r=90 the right square starts at (cx+30, cy+30).
                mPressedTexture.drawAtPoint((GL11) gl, mCenter.x + mRadius / 3 - screenwidth / 2, -(mCenter.y + mRadius
                        / 3 - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
            }
        } else {
            if (null != mUnPressedTexture) {
                mUnPressedTexture.drawAtPoint((GL11) gl, mCenter.x + mRadius / 3 - screenwidth / 2, -(mCenter.y + mRadius
                        / 3 - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
            }
        }

        if (null != mRightArrowTexture) {
            mRightArrowTexture.drawAtPoint((GL11) gl, mCenter.x + mRadius / 3 - screenwidth / 2, -(mCenter.y + mRadius
                    / 3 - screenheight / 2), 0, mRadius * 2 / 3, mRadius * 2 / 3);
        }
    }

    @Override
    public void drawGL(GL10 gl) {
        // Each button draws its own pressed or unpressed state from mDrawButton.
        drawTop(gl);
        drawLeft(gl);
        drawBottom(gl);
        drawRight(gl);
    }

    @Override
    public boolean hit(int x, int y) {
        // A touch counts if the length MathUtils.getLength returns for the center and the touch is
        // at most mTouchableRadius, boundary included.
        int len = MathUtils.getLength(mCenter.x, mCenter.y, x, y);
        return len <= mTouchableRadius;
    }

    @Override
    public boolean onTouchEvent(int actionCode, int x, int y, int pointerID, MotionEvent event) {
        // Bands use strict comparisons with r/3, so touches exactly on a band edge or inside the
        // central square give NONE. With r=90 and center (100,380), (100,300) is TOP because
        // 70<100<130 and 300<350.
        if (x > (mCenter.x - mRadius / 3) && x < (mCenter.x + mRadius / 3) && y < (mCenter.y - mRadius / 3)) {
            mDrawButton = DRAWBUTTON.TOP;
        } else if (x > (mCenter.x - mRadius / 3) && x < (mCenter.x + mRadius / 3) && y > (mCenter.y + mRadius / 3)) {
            mDrawButton = DRAWBUTTON.BOTTOM;
        } else if (y > (mCenter.y - mRadius / 3) && y < (mCenter.y + mRadius / 3) && x < (mCenter.x - mRadius / 3)) {
            mDrawButton = DRAWBUTTON.LEFT;
        } else if (y > (mCenter.y - mRadius / 3) && y < (mCenter.y + mRadius / 3) && x > (mCenter.x + mRadius / 3)) {
            mDrawButton = DRAWBUTTON.RIGHT;
        } else {
            mDrawButton = DRAWBUTTON.NONE;
        }

        // Corner regions are disjoint, so at most one of these overrides applies; e.g. (150,300)
        // is NONE in four-way mode but TOP_RIGHT here.
        if (GameEngineConfig.DPAD_OPTION.equals(GameEngineConfig.DPAD_OPTION_DPAD_EIGHTWAYS)) {
            if (x > (mCenter.x + mRadius / 3) && y < (mCenter.y - mRadius / 3)) {
                mDrawButton = DRAWBUTTON.TOP_RIGHT;
            }

            if (x < (mCenter.x - mRadius / 3) && y < (mCenter.y - mRadius / 3)) {
                mDrawButton = DRAWBUTTON.TOP_LEFT;
            }

            if (x < (mCenter.x - mRadius / 3) && y > (mCenter.y + mRadius / 3)) {
                mDrawButton = DRAWBUTTON.BOTTOM_LEFT;
            }

            if (x > (mCenter.x + mRadius / 3) && y > (mCenter.y + mRadius / 3)) {
                mDrawButton = DRAWBUTTON.BOTTOM_RIGHT;
            }

        }

        Log.i("ZZCS", " pressed ********** " + mDrawButton);

        // The release check runs after the direction is computed, so a release always leaves NONE
        // and frees the pointer id by setting it to -1.
        if (isTouchReleased(actionCode, event)) {
            mDrawButton = DRAWBUTTON.NONE;
            mPointerId = -1;
        }

        // The event is reported as consumed for every action and position.
        return true;
    }

    @Override
    public int getKeyState() {
        // Codes are NONE 0, LEFT 1, RIGHT 2, TOP 3, BOTTOM 4, TOP_LEFT 5, TOP_RIGHT 6, BOTTOM_LEFT
        // 7 and BOTTOM_RIGHT 8; a null state falls through to 0.
        return mDrawButton == DRAWBUTTON.TOP ? 3
                : mDrawButton == DRAWBUTTON.LEFT ? 1
                        : mDrawButton == DRAWBUTTON.BOTTOM ? 4 : mDrawButton == DRAWBUTTON.RIGHT ? 2
                                : mDrawButton == DRAWBUTTON.TOP_LEFT ? 5
                                        : mDrawButton == DRAWBUTTON.TOP_RIGHT ? 6
                                                : mDrawButton == DRAWBUTTON.BOTTOM_LEFT ? 7
                                          : mDrawButton == DRAWBUTTON.BOTTOM_RIGHT ? 8 : 0;
    }
}
