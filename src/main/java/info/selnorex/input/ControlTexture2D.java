package info.selnorex.input;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * One image of a control as a GL texture
 */
public class ControlTexture2D {

    /** unit quad as a triangle strip, lower-left corner at the origin */
    private static final float[] VERTICES = { 0, 0, 1, 0, 0, 1, 1, 1 };

    /** texture rows run top down, so t is flipped to keep the bitmap upright */
    private static final float[] TEX_COORDS = { 0, 1, 1, 1, 0, 0, 1, 0 };

    private final Bitmap mBitmap;

    /** GL texture name, 0 until uploaded */
    private int mTextureName;

    private FloatBuffer mVertexBuffer;

    private FloatBuffer mTexCoordBuffer;

    /**
     * name is the asset the bitmap came from; a null bitmap draws nothing
     */
    public ControlTexture2D(String name, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    private void upload(GL11 gl) {
        int[] names = new int[1];
        gl.glGenTextures(1, names, 0);
        mTextureName = names[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureName);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
        mVertexBuffer = toBuffer(VERTICES);
        mTexCoordBuffer = toBuffer(TEX_COORDS);
    }

    /**
     * draw the image with its lower-left corner at (x, y), width by height
     */
    public void drawAtPoint(GL11 gl, float x, float y, float z, float width, float height) {
        if (null == mBitmap) {
            return;
        }

        if (0 == mTextureName) {
            upload(gl);
        }

        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureName);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoordBuffer);
        gl.glPushMatrix();
        gl.glTranslatef(x, y, z);
        gl.glScalef(width, height, 1);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        gl.glPopMatrix();
    }

    /**
     * delete the texture if it was uploaded
     */
    public void clear(GL10 gl) {
        if (0 != mTextureName) {
            gl.glDeleteTextures(1, new int[] { mTextureName }, 0);
            mTextureName = 0;
        }
    }
}
