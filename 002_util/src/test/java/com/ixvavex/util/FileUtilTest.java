/*
 * Tests FileUtil's copy and delete over a temporary folder. Folders are copied recursively and
 * deleted wholly, and single files overwrite their targets and get missing parent folders created.
 * Each failure case yields false instead of an exception.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates the parent folders first, so nested paths like src/sub/b.txt can be written.
	 */
	private File write(String path, String text) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void copiesAndDeletesWholeTrees() throws Exception {
		write("src/a.txt", "a");
		write("src/sub/b.txt", "b");
		File dst = new File(tmp.getRoot(), "dst");
		assertTrue(FileUtil.copyFile(new File(tmp.getRoot(), "src"), dst));
		assertEquals("a", read(new File(dst, "a.txt")));
		assertEquals("b", read(new File(dst, "sub/b.txt")));

		assertTrue(FileUtil.deleteFile(dst.getPath()));
		assertFalse(dst.exists());
		// Deleting a path that no longer exists still reports true.
		assertTrue(FileUtil.deleteFile(dst));
	}

	@Test
	public void copiesSingleFiles() throws Exception {
		File a = write("a.txt", "new");
		File old = write("old.txt", "old");
		assertTrue(FileUtil.copyFile(a.getPath(), old.getPath()));
		assertEquals("new", read(old));
		assertTrue(FileUtil.copyFile(a, new File(tmp.getRoot(), "x/y/a.txt")));
		assertEquals("new", read(new File(tmp.getRoot(), "x/y/a.txt")));

		// Failure cases: a folder onto an existing file, a file onto a path under a plain file, a
		// missing source and a null source.
		assertFalse(FileUtil.copyFile(new File(tmp.getRoot(), "x"), old));
		assertFalse(FileUtil.copyFile(a, new File(old, "a.txt")));
		assertFalse(FileUtil.copyFile(new File(tmp.getRoot(), "missing"), old));
		assertFalse(FileUtil.copyFile(null, old));
		assertTrue(FileUtil.deleteFile(a));
		assertFalse(a.exists());
	}
}
