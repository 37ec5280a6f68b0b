package info.selnorex.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's OpenGL ES, for the tests and the example. It renders nothing: a Proxy implements GL11,
 * glGenTextures hands out fresh names, and every call is recorded with its arguments.
 */
public class RecordingGL implements InvocationHandler {

    public final GL11 mGL = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
            this);

    /** every call, as its name and arguments */
    public final List<String> mCalls = new ArrayList<>();

    /** every quad drawn, as "texture N at (x, y), width x height" from the bound texture, translation and scale */
    public final List<String> mDraws = new ArrayList<>();

    private int mLastName;
    private Object mBound;
    private String mAt;
    private String mSize;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        mCalls.add(name + Arrays.deepToString(args));
        if (name.equals("glGenTextures")) {
            int[] names = (int[]) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) {
                names[(Integer) args[2] + i] = ++mLastName;
            }
        } else if (name.equals("glBindTexture")) {
            mBound = args[1];
        } else if (name.equals("glTranslatef")) {
            mAt = "(" + args[0] + ", " + args[1] + ")";
        } else if (name.equals("glScalef")) {
            mSize = args[0] + " x " + args[1];
        } else if (name.equals("glDrawArrays")) {
            mDraws.add("texture " + mBound + " at " + mAt + ", " + mSize);
        }
        Class<?> type = method.getReturnType();
        return type == int.class ? 0 : type == boolean.class ? false : null;
    }
}
