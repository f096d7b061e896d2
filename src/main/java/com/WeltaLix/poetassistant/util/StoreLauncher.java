package com.WeltaLix.poetassistant.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web or store address in whatever app views it.
 */
public class StoreLauncher {
	private Context context;

	public StoreLauncher(Context context) {
		this.context = context;
	}

	public void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}
}
