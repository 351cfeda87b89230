/*
 * Checks MoreGameDialog with two GameItems, each carrying a title, description, package and URL.
 * The first game's package is installed in Robolectric's shadow package manager with a launcher
 * activity; the second is not installed. The test reads the dialog's listLayout and closeButton
 * through Host.field to check the rows and to close the dialog. It clicks each item's status view
 * and inspects the intent that was started.
 */
package com.renbetix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import enbc.fish.host.Host;

@RunWith(RobolectricTestRunner.class)
public class MoreGameDialogTest {
	@Test
	public void listsEachGameOpensInstalledOnesOrTheirUrlAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// One game is installed, with a launcher activity.
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.owned";
		pm.installPackage(info);
		ComponentName main = new ComponentName("com.example.owned", "com.example.owned.Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);

		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		List<GameItem> items = new ArrayList<GameItem>();
		items.add(new GameItem(icon, "Owned", "Played already", "com.example.owned", "https://example.com/owned"));
		items.add(new GameItem(icon, "New", "Not yet", "com.example.new", "https://example.com/new"));
		MoreGameDialog dialog = new MoreGameDialog(activity, items);
		dialog.show();

		// One row and one divider per game, each row showing the title and description.
		LinearLayout list = (LinearLayout) Host.field(dialog, "listLayout");
		// Two games give four children, with rows at even indices and dividers at odd ones; hence
		// getChildAt(2 * i) below.
		assertEquals(4, list.getChildCount());
		for (int i = 0; i < 2; i++) {
			// The second child of each row holds the text column: the title first, then the
			// description.
			LinearLayout text = (LinearLayout) ((LinearLayout) list.getChildAt(2 * i)).getChildAt(1);
			assertEquals(items.get(i).getTitle(), ((TextView) text.getChildAt(0)).getText().toString());
			assertEquals(items.get(i).getDescription(), ((TextView) text.getChildAt(1)).getText().toString());
		}

		// For the installed game the started intent must target its launcher component.
		items.get(0).getStatusView().performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		// For the game that is not installed, the click must start a VIEW intent carrying the
		// game's URL.
		items.get(1).getStatusView().performClick();
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/new", started.getDataString());

		// Pressing the close button must dismiss the dialog that was showing.
		assertTrue(dialog.isShowing());
		((Button) Host.field(dialog, "closeButton")).performClick();
		assertFalse(dialog.isShowing());
	}
}
