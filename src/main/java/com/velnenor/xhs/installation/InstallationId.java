package com.velnenor.xhs.installation;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenor.xhs.util.date.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Process-wide holder of one installation ID; the cached field lives per process, while the file
 * or prefs entry keeps the ID across restarts.
 */
final class InstallationId {

	private static String cachedId;

	static synchronized String getInstallationId(Context context) {

		/*
		 * First look in cached member - the fastest way.
		 */
		if (cachedId == null) {

			/*
			 * Get it from file - the little slower way.
			 */
			try {
				// The file is created only when missing, so the random UUID below is generated
				// once and read back on every later cold start.
				File installationFile = new File(context.getFilesDir(), "INSTALLATION_FILE");
				if (!installationFile.exists()) {
					FileOutputStream fileOutputStream = context.openFileOutput("INSTALLATION_FILE", 0);
					try {
						fileOutputStream.write(UUID.randomUUID().toString().getBytes());
					} finally {
						fileOutputStream.close();
					}
				}
				RandomAccessFile f = new RandomAccessFile(installationFile, "r");
				byte[] bytes;
				try {
					// The buffer is sized to the whole file; a UUID string is 36 bytes, e.g.
					// "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx".
					bytes = new byte[(int) f.length()];
					f.readFully(bytes);
				} finally {
					f.close();
				}
				cachedId = new String(bytes);

			} catch (Exception e) {
				/*
				 * The last fallback - just create a new one and write it to a shared prefs.
				 */
				SharedPreferences prefs = context.getSharedPreferences("XperiaCEF_SettingsPrefs", 0);
				// Any failure on the file path falls back to prefs under the same key; an empty
				// default means nothing is stored yet.
				cachedId = prefs.getString("INSTALLATION_FILE", "");
				if (StringUtils.isNullOrEmpty(cachedId)) {
					cachedId = UUID.randomUUID().toString();
					prefs.edit().putString("INSTALLATION_FILE", cachedId).apply();
				}
			}
		}
		return cachedId;
	}

	/**
	 * Clears the cache and both stores, so the next getInstallationId creates a new ID and the
	 * prefs fallback cannot bring back the old one.
	 */
	static synchronized void reset(Context context) {
		cachedId = null;
		//First delete the installation file
		File installationFile = new File(context.getFilesDir(), "INSTALLATION_FILE");
		installationFile.delete();
		//Then delete it from shared preferences.
		SharedPreferences prefs = context.getSharedPreferences("XperiaCEF_SettingsPrefs", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("INSTALLATION_FILE");
		editor.apply();
	}
}
