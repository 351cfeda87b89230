/*
 * Dialog button listener that opens its URI with an ACTION_VIEW intent started from the game
 * activity. buildDialog attaches it to the negative button; which button fired is ignored.
 */
package enbc.fish.hunterfish;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUriListener implements DialogInterface.OnClickListener {
	final GameActivity	activity;

	private final Uri	uri;

	OpenUriListener(GameActivity activity, Uri uri) {
		super();
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichid) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
