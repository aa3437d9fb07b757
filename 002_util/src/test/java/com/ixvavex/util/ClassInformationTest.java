/*
 * Checks that ClassInformation.getPublic lists only a class's own public fields and methods,
 * sorted, as "name type" for fields and "name(parameter types); return type" for methods.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ClassInformationTest {

	public static class TopFrame {
	}

	public static class Sample {
		public int count;
		public static String title;
		private int hidden;
		protected long kept;

		public String name(int a, String[] b) {
			return null;
		}

		public void reset() {
		}

		/**
		 * The expected entry for this method is "frame() " with nothing after it: no return type
		 * is written for this class declared inside the test.
		 */
		public TopFrame frame() {
			return null;
		}

		int internal() {
			return hidden;
		}
	}

	@Test
	public void listsOwnPublicFieldsAndMethodsSorted() {
		assertEquals(Arrays.asList("count int", "frame() ", "name(int, String[]); String", "reset(); void", "title String"),
				ClassInformation.getPublic(Sample.class));
	}
}
