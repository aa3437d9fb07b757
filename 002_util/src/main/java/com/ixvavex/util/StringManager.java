package com.ixvavex.util;

import java.util.ResourceBundle;

/**
 * Looks up the program's texts by id in the bundle com/ixvavex/util/strings.properties.
 */
public class StringManager {

	private static final ResourceBundle bundle = ResourceBundle.getBundle("com.ixvavex.util.strings");

	public static String getSringById(String id) {
		return bundle.getString(id);
	}
}
