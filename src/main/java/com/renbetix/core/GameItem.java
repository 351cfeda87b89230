package com.renbetix.core;

import android.graphics.Bitmap;
import android.widget.Button;

/**
 * One entry of the "more games" list: icon, title, description, package, store URL, and the
 * status button MoreGameDialog binds to it.
 */
public final class GameItem {
	private final Bitmap icon;
	private final String title;
	private final String description;
	private final String packageName;
	private final String url;
	private Button statusView;

	public GameItem(Bitmap icon, String title, String description, String packageName, String url) {
		this.icon = icon;
		this.title = title;
		this.description = description;
		this.packageName = packageName;
		this.url = url;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getUrl() {
		return url;
	}

	public void bindButton(Button button) {
		statusView = button;
	}

	public Button getStatusView() {
		return statusView;
	}
}
