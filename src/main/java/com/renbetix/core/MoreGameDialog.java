/*
 * Builds a full-screen dialog that promotes other games. A header holds a title image and a close
 * button, and below it a scrolling list shows each item's icon, title, description and a status
 * button. Sizes scale with the shorter screen side divided by 480, so a 720x1280 screen gives
 * scale 1.5 and rows 91 px tall. Images load from the assets top/ folder. Tapping a row or its
 * button launches the game if it is installed or opens its URL, and regaining focus switches
 * installed games' buttons to the open image.
 */
package com.renbetix.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class MoreGameDialog extends Dialog implements OnClickListener {
	private Activity activity;
	
	/**
	 * onClick compares the clicked view against this button to tell closing apart from row taps.
	 */
	private Button closeButton;
	private LinearLayout listLayout;

	/**
	 * Holds GameItem objects, cast on each use; the constructor, onClick and onWindowFocusChanged
	 * all walk it.
	 */
	private List items;

	public MoreGameDialog(Activity activity, List items) {
		super(activity);

		this.activity = activity;
		this.items = items;

		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the loaded images visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		System.out.println("DialogMoreGame");

		WindowManager wm = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
		int maxWidth = wm.getDefaultDisplay().getWidth();
		int maxHeight = wm.getDefaultDisplay().getHeight();
		// maxSize becomes the shorter display side, so scale is 1.0 on a 480x800 screen and 1.5 on
		// a 720x1280 one.
		int maxSize = maxHeight;
		if (maxHeight > maxWidth)
			maxSize = maxWidth;
		float scale = maxSize / 480.0f;

		LinearLayout layout = new LinearLayout(this.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundDrawable(loadImage(this.activity, "line.png"));
		// Minimum sizes equal to the display make the dialog cover the whole screen.
		layout.setMinimumWidth(maxWidth);
		layout.setMinimumHeight(maxHeight);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.weight = 1;

		LinearLayout headLayout = new LinearLayout(this.activity);
		headLayout.setOrientation(LinearLayout.HORIZONTAL);
		headLayout.setBackgroundDrawable(loadImage(this.activity, "more.png"));
		LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headParams.bottomMargin = 0;
		headParams.topMargin = 0;
		headParams.leftMargin = 0;
		headParams.rightMargin = 0;
		headLayout.setMinimumWidth(maxWidth);
		// The header is at least 38*scale tall, 57 px at scale 1.5.
		headLayout.setMinimumHeight((int) (38.0f * scale));

		ImageView moreView = new ImageView(this.activity);
		moreView.setImageDrawable(loadImage(this.activity, "moretext.png"));
		LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams((int) (139.0f * scale), (int) (22.0f * scale));
		moreParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		moreParams.leftMargin = (int) (5.0f * scale);
		headLayout.addView(moreView, moreParams);

		// With weight 1, this empty view takes all spare header width and pushes the close button
		// to the right edge.
		LinearLayout emptyView = new LinearLayout(activity);
		LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		emptyParams.weight = 1;
		headLayout.addView(emptyView, emptyParams);

		closeButton = new Button(this.activity);
		closeButton.setOnClickListener(this);
		closeButton.setBackgroundDrawable(loadImage(this.activity, "close.png"));
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams((int) (99.0f * scale), (int) (29.0f * scale));
		closeParams.gravity = Gravity.CENTER_VERTICAL;
		closeParams.rightMargin = (int) (5.0f * scale);
		headLayout.addView(closeButton, closeParams);

		ScrollView scrollView = new ScrollView(this.activity);
		// Fill-viewport stretches the list to the scroll view's height even when there are only a
		// few rows.
		scrollView.setFillViewport(true);
		scrollView.setVerticalScrollBarEnabled(true);
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		scrollParams.topMargin = (int) (5.0f * scale);
		scrollParams.bottomMargin = (int) (15.0f * scale);
		scrollParams.leftMargin = (int) (5.0f * scale);
		scrollParams.rightMargin = (int) (5.0f * scale);
		// Weight 1 lets the scroll view take all height left below the header, minus its scaled
		// margins.
		scrollParams.weight = 1;

		listLayout = new LinearLayout(this.activity);
		listLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollView.addView(listLayout, listParams);

		LinearLayout.LayoutParams imageButtonParams = new LinearLayout.LayoutParams((int) (45.0f * scale), (int) (45.0f * scale));
		imageButtonParams.gravity = Gravity.CENTER;
		imageButtonParams.bottomMargin = (int) (2 * scale);

		// The header is added before the scroll view, so it stays fixed on top while only the list
		// scrolls.
		layout.addView(headLayout, headParams);
		layout.addView(scrollView, scrollParams);

		this.setContentView(layout, layoutParams);

		for (int i = 0; i < this.items.size(); i++) {
			GameItem item = (GameItem) this.items.get(i);

			// The scale is recomputed for each row with the same shorter-side formula as above.
			wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			maxWidth = wm.getDefaultDisplay().getWidth();
			maxHeight = wm.getDefaultDisplay().getHeight();
			maxSize = maxHeight;
			if (maxHeight > maxWidth)
				maxSize = maxWidth;
			scale = maxSize / 480.0f;

			LinearLayout boxLayout = new LinearLayout(this.activity);
			boxLayout.setOrientation(LinearLayout.HORIZONTAL);
			boxLayout.setBackgroundDrawable(loadImage(this.activity, "bgitem.png"));

			// Each row is 61*scale tall with 1*scale margins above and below.
			LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (61.0f * scale));
			boxParams.topMargin = (int) (1.0f * scale);
			boxParams.bottomMargin = (int) (1.0f * scale);
			listLayout.addView(boxLayout, boxParams);

			ImageView iconView = new ImageView(activity);
			iconView.setImageBitmap(item.getIcon());
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) (50.0f * scale), (int) (50.0f * scale));
			iconParams.gravity = Gravity.CENTER_VERTICAL;
			boxLayout.addView(iconView, iconParams);

			LinearLayout contentLayout = new LinearLayout(activity);
			contentLayout.setOrientation(LinearLayout.VERTICAL);

			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// This left margin is 10 raw pixels and does not scale.
			contentParams.leftMargin = 10;
			contentParams.gravity = Gravity.CENTER_VERTICAL;
			// Weight 1 gives the text column the width between the icon and the status button,
			// which keeps the button at the right.
			contentParams.weight = 1;
			boxLayout.addView(contentLayout, contentParams);

			TextView titleView = new TextView(activity);
			titleView.setText(item.getTitle());
			titleView.setTextColor(Color.WHITE);
			titleView.setTypeface(null, Typeface.BOLD);
			contentLayout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			TextView descView = new TextView(activity);
			descView.setText(item.getDescription());
			contentLayout.addView(descView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			Button buttonStatus = new Button(this.activity);
			buttonStatus.setOnClickListener(this);
			// The package name tag is how onClick learns which game a button belongs to.
			buttonStatus.setTag(item.getPackageName());
			buttonStatus.setBackgroundDrawable(loadImage(this.activity, "down.png"));
			item.bindButton(buttonStatus);

			LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams((int) (36.0f * scale), (int) (39.0f * scale));
			statusParams.gravity = Gravity.CENTER_VERTICAL;
			statusParams.rightMargin = (int) (5.0f * scale);
			boxLayout.addView(buttonStatus, statusParams);

			// The row carries the same listener and tag, so tapping anywhere on it acts like
			// tapping its button.
			boxLayout.setOnClickListener(this);
			boxLayout.setTag(item.getPackageName());

			// maxWidth is reused as the divider width, 480*scale or 720 px at scale 1.5, with the
			// divider 2*scale tall.
			maxWidth = (int) (480.0f * scale);

			LinearLayout lineView = new LinearLayout(activity);
			lineView.setBackgroundDrawable(loadImage(activity, "line.png"));
			lineView.setMinimumWidth(maxWidth);

			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(maxWidth, (int) (2 * scale));
			lineParams.topMargin = 0;
			lineParams.bottomMargin = 0;
			lineParams.leftMargin = 0;
			lineParams.rightMargin = 0;
			listLayout.addView(lineView, lineParams);
		}

		// A touch outside the dialog closes it.
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * Opens "top/" plus the name from the app's assets, and the stream closes through
	 * try-with-resources. On an IOException it prints the trace and returns null.
	 */
	private static Drawable loadImage(Context context, String f) {
		Drawable drawable = null;

		try (InputStream in = context.getResources().getAssets().open("top/" + f)) {
			drawable = Drawable.createFromStream(in, null);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return drawable;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
	 * to false.
	 */
	private static boolean isPackageInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public final void onClick(View v) {
		// Every other clickable view is a row or status button tagged with a package name.
		if (v.equals(closeButton)) {
			dismiss();
		} else {
			String packagename = String.valueOf(v.getTag());
			// An installed game is started through the package manager's launch intent for that
			// package.
			if (isPackageInstalled(activity, packagename)) {
				PackageManager manager = activity.getPackageManager();
				Intent startintent = manager
						.getLaunchIntentForPackage(packagename);
				activity.startActivity(startintent);
			} else {
				// Otherwise the first item whose package name matches, ignoring case, has its URL
				// opened with a view intent; if none matches, nothing happens.
				if (items.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						if (((GameItem) items.get(i)).getPackageName()
								.equalsIgnoreCase(packagename)) {
							Intent intent = new Intent(
									Intent.ACTION_VIEW, Uri
											.parse(((GameItem) items.get(i))
													.getUrl()));
							activity.startActivity(intent);
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Any exception during the refresh is caught and ignored, which leaves the remaining
		// buttons unchanged.
		try {
			// Focus returns when the user comes back from another activity, so games installed
			// meanwhile get their text cleared and the open image.
			if (hasFocus) {
				for (int i = 0; i < items.size(); i++) {
					GameItem item = (GameItem) items.get(i);
					if (isPackageInstalled(activity, item.getPackageName())) {
						if (item != null) {
							item.getStatusView().setText("");
							item.getStatusView().setBackgroundDrawable(
									loadImage(activity, "open.png"));
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
