package enbc.fish.engine;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses the first display config that matches one of the added ones, in the order added.
 */
public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
	private final ArrayList<int[]> specs = new ArrayList<int[]>();

	/** Red, green and blue bits; depth 1 asks for a 16-bit depth buffer, 0 for none. */
	public void addConfig(int red, int green, int blue, int depth) {
		specs.add(new int[] { EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green,
				EGL10.EGL_BLUE_SIZE, blue, EGL10.EGL_DEPTH_SIZE, depth * 16, EGL10.EGL_NONE });
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		for (int[] spec : specs) {
			if (egl.eglChooseConfig(display, spec, configs, 1, count) && count[0] > 0) {
				return configs[0];
			}
		}
		throw new IllegalArgumentException("No EGL config matches");
	}
}
