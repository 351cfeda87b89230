/*
 * ScreenConfig picked in onCreate when the height is below 480. Its loadAssets only defers to
 * ScreenConfig.
 */
package enbc.fish.hunterfish;

import android.content.res.Resources;

public final class SmallScreenConfig extends ScreenConfig {

	public SmallScreenConfig(Resources resource) {
		super(resource);
	}

	@Override
	public final void loadAssets(){
		super.loadAssets();
	}
}
