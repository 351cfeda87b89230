/*
 * Application subclass whose onCreate only calls the platform's onCreate.
 */
package enbc.fish.hunterfish;

import android.app.Application;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
