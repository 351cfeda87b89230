// Stand-in for the device's OpenGL ES 1 context (GL10): no renderer exists here. A
// java.lang.reflect.Proxy that records every call and hands out texture names from
// glGenTextures; every other call returns zero, false or null.
package enbc.fish.host;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public final class RecordingGL {
	/** Names of the calls made, in order. */
	public final List<String> calls = new ArrayList<String>();
	/** Texture names handed out and not deleted. */
	public final Set<Integer> liveTextures = new HashSet<Integer>();
	public final GL10 gl;
	private int nextName = 1;

	public RecordingGL() {
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					String name = method.getName();
					calls.add(name);
					if (name.equals("glGenTextures")) {
						names(args, true);
					} else if (name.equals("glDeleteTextures")) {
						names(args, false);
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) {
						return false;
					}
					if (type == int.class) {
						return 0;
					}
					if (type == void.class || !type.isPrimitive()) {
						return null;
					}
					return 0;
				});
	}

	/** Fills (or frees) the n names of glGenTextures/glDeleteTextures, array or buffer form. */
	private void names(Object[] args, boolean create) {
		int n = (Integer) args[0];
		for (int i = 0; i < n; i++) {
			if (args[1] instanceof int[]) {
				int[] a = (int[]) args[1];
				int at = (Integer) args[2] + i;
				if (create) {
					a[at] = nextName++;
				}
				update(a[at], create);
			} else {
				IntBuffer b = (IntBuffer) args[1];
				int at = b.position() + i;
				if (create) {
					b.put(at, nextName++);
				}
				update(b.get(at), create);
			}
		}
	}

	private void update(int name, boolean create) {
		if (create) {
			liveTextures.add(name);
		} else {
			liveTextures.remove(name);
		}
	}

	public int count(String call) {
		int n = 0;
		for (String c : calls) {
			if (c.equals(call)) {
				n++;
			}
		}
		return n;
	}
}
