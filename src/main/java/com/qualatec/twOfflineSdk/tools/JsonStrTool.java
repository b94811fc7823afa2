package com.qualatec.twOfflineSdk.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class JsonStrTool {

	/**
	 * A flat JSON object as a HashMap of its values as text.
	 */
	public static HashMap<String, String> toMap(String json) {
		return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {}.getType());
	}
}
