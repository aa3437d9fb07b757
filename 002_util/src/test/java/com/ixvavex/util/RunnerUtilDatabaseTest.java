/*
 * Runs the RunnerUtil database built-ins against live database servers of types mysql and
 * postgresql, with one parameterized run per type. One test builds a small table with
 * modifyDatabase, then checks the rows from getDatabase and checkDatabase's matching of a single
 * value, a single row and a whole result, including SQL NULL. The other test checks that bad SQL
 * fails with a RunnerException whose message starts with the method name and the SQL. It also
 * checks that such failures leave no extra server connections open and that an unknown type is
 * rejected with the bundle's message.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Runs against the servers that .ci/run starts: database runnertest, user runner, password
 * runner, on localhost (MariaDB for type mysql).
 */
@RunWith(Parameterized.class)
public class RunnerUtilDatabaseTest {

	/**
	 * name = "{0}" labels each run with its type.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> types() {
		// Each pair is a type and the host, port, database and options that RunnerUtil is given.
		return Arrays.asList(new Object[][] { { "mysql", "localhost:3306/runnertest?useSSL=false" },
				{ "postgresql", "localhost:5432/runnertest" } });
	}

	private final String type;
	private final String url;

	public RunnerUtilDatabaseTest(String type, String url) {
		this.type = type;
		this.url = url;
	}

	/**
	 * Returns the count modifyDatabase reports: the rows affected, or 0 for DDL such as CREATE
	 * TABLE.
	 */
	private int modify(String sql) throws RunnerException {
		return RunnerUtil.modifyDatabase(type, url, "runner", "runner", sql);
	}

	@Test
	public void modifiesQueriesAndChecksATable() throws Exception {
		// Drops any table left over from an earlier failed run; its count is not checked.
		modify("DROP TABLE IF EXISTS people");
		assertEquals(0, modify("CREATE TABLE people (id INT, name VARCHAR(20))"));
		assertEquals(2, modify("INSERT INTO people VALUES (1, 'ann'), (2, NULL)"));
		assertEquals(1, modify("UPDATE people SET name = 'bob' WHERE id = 2"));
		assertEquals(1, modify("INSERT INTO people VALUES (3, NULL)"));

		// SQL NULL comes back as Java null, not the text "null".
		String[][] all = { { "1", "ann" }, { "2", "bob" }, { "3", null } };
		String sql = "SELECT id, name FROM people ORDER BY id";
		assertArrayEquals(all, RunnerUtil.getDatabase(type, url, "runner", "runner", sql));
		// A query with no rows gives a single empty-string cell, not an empty array.
		assertArrayEquals(new String[][] { { "" } },
				RunnerUtil.getDatabase(type, url, "runner", "runner", "SELECT id FROM people WHERE id = 9"));

		assertTrue(RunnerUtil.checkDatabase(type, url, "runner", "runner", "SELECT name FROM people WHERE id = 2", "bob"));
		assertFalse(RunnerUtil.checkDatabase(type, url, "runner", "runner", "SELECT name FROM people WHERE id = 2", "ann"));
		String nullName = "SELECT name FROM people WHERE id = 3";
		// The string overload compares the query's single value: null matches NULL, but the text
		// "null" does not.
		assertTrue(RunnerUtil.checkDatabase(type, url, "runner", "runner", nullName, (String) null));
		assertFalse(RunnerUtil.checkDatabase(type, url, "runner", "runner", nullName, "null"));

		// The row overload is checked against the first row and needs its full length: 1 ann
		// matches, while 1 on its own does not.
		assertTrue(RunnerUtil.checkDatabase(type, url, "runner", "runner", sql, new String[] { "1", "ann" }));
		assertFalse(RunnerUtil.checkDatabase(type, url, "runner", "runner", sql, new String[] { "1" }));
		String third = "SELECT id, name FROM people WHERE id = 3";
		assertTrue(RunnerUtil.checkDatabase(type, url, "runner", "runner", third, new String[] { "3", null }));
		// An empty string does not match NULL.
		assertFalse(RunnerUtil.checkDatabase(type, url, "runner", "runner", third, new String[] { "3", "" }));

		// The table overload needs every row and every cell: two rows instead of three fail, and
		// so does "" in place of NULL.
		assertTrue(RunnerUtil.checkDatabase(type, url, "runner", "runner", sql, all));
		assertFalse(RunnerUtil.checkDatabase(type, url, "runner", "runner", sql, new String[][] { { "1", "ann" }, { "2", "bob" } }));
		assertFalse(RunnerUtil.checkDatabase(type, url, "runner", "runner", sql,
				new String[][] { { "1", "ann" }, { "2", "bob" }, { "3", "" } }));
		modify("DROP TABLE people");
	}

	/**
	 * Counts this user's server sessions through each server's own activity view; [0][0] is the
	 * count as text.
	 */
	private String connections() throws RunnerException {
		String sql = type.equals("mysql") ? "SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'runner'"
				: "SELECT COUNT(*) FROM pg_stat_activity WHERE usename = 'runner'";
		return RunnerUtil.getDatabase(type, url, "runner", "runner", sql)[0][0];
	}

	@Test
	public void badSqlAndUnknownTypeFail() throws Exception {
		String before = connections();
		String bad = "SELECT nothing FROM no_such_table";
		try {
			RunnerUtil.getDatabase(type, url, "runner", "runner", bad);
			fail();
		} catch (RunnerException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("getDatabase (" + bad + ")"));
		}
		try {
			modify("UPDATE no_such_table SET a = 1");
			fail();
		} catch (RunnerException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("modifyDatabase (UPDATE no_such_table SET a = 1)"));
		}
		// The count is checked again for about half a second, until it is back to its first value.
		for (int i = 0; i < 10 && !before.equals(connections()); i++) {
			Thread.sleep(50);
		}
		assertEquals("failed calls close their connections", before, connections());
		try {
			// Prefixing "my" gives an unknown type such as mymysql. The message is the method
			// name, the type, then the bundle's text.
			RunnerUtil.checkDatabase("my" + type, url, "runner", "runner", "SELECT 1", "1");
			fail();
		} catch (RunnerException e) {
			assertEquals("checkDatabase my" + type + " " + StringManager.getSringById("TestScript.database type error"),
					e.getMessage());
		}
	}
}
