/*
 * Tests CompilerUtil.compile on a small source file in a temporary folder. A valid class compiles
 * with result 0, and its class file appears in the folder passed as the first argument. A type
 * error gives a non-zero result and a message naming the file and line on the given writer.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompilerUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void compilesIntoTheSourceFolder() throws Exception {
		File src = new File(tmp.getRoot(), "Hello.java");
		Files.write(src.toPath(), "public class Hello { String hi() { return \"hi\"; } }".getBytes("UTF-8"));
		StringWriter messages = new StringWriter();
		// The arguments used here are the output folder, an empty second argument, the source path
		// and the writer for messages.
		assertEquals(0, CompilerUtil.compile(tmp.getRoot().getPath(), "", src.getPath(), new PrintWriter(messages)));
		assertTrue(new File(tmp.getRoot(), "Hello.class").exists());
	}

	@Test
	public void reportsCompileErrorsOnTheWriter() throws Exception {
		File src = new File(tmp.getRoot(), "Broken.java");
		Files.write(src.toPath(), "public class Broken { int x = \"text\"; }".getBytes("UTF-8"));
		StringWriter messages = new StringWriter();
		assertNotEquals(0, CompilerUtil.compile(tmp.getRoot().getPath(), "", src.getPath(), new PrintWriter(messages)));
		assertTrue(messages.toString(), messages.toString().contains("Broken.java:1"));
	}
}
