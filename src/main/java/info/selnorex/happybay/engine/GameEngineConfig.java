package info.selnorex.happybay.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Engine settings
 */
public class GameEngineConfig {

    /** GL surface size in pixels, set by the game when its surface changes */
    public static int SCREEN_WIDTH = 800;
    public static int SCREEN_HEIGHT = 480;

    public static final String DPAD_OPTION_DPAD_FOURWAYS = "fourways";
    public static final String DPAD_OPTION_DPAD_EIGHTWAYS = "eightways";

    public static String DPAD_OPTION = DPAD_OPTION_DPAD_FOURWAYS;

    /**
     * decode a bitmap from the app's assets, null when it can't be opened
     */
    public static Bitmap loadBitmap(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("GameEngineConfig", "can't load " + name, e);
            return null;
        }
    }
}
