/*
 * Stream and JSON helpers: reads an asset or any stream fully as UTF-8 text, and maps JSON onto a
 * class with Gson.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Tools {

	public static <T> T ToObject(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}

	public static String readAsset(Context context, String name) {
		try {
			return read(context.getAssets().open(name));
		} catch (IOException e) {
			// Wraps the checked IOException so callers such as QualatecPayConfig.load need not
			// declare it; the cause is kept.
			throw new IllegalStateException("asset " + name + " unreadable", e);
		}
	}

	public static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Closes the stream even when a read fails, so the caller hands over ownership of it.
			in.close();
		}
	}
}
