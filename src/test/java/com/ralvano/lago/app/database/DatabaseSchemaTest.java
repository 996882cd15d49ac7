/*
 * Checks the SQLite schema that DatabaseHelper creates and upgrades. A fresh database must be at
 * version 5 and must contain every table named in the DAO sources. For each older version from 1
 * to 4, the test rebuilds that version's schema from DB_TABLE_CREATE by leaving out the tables and
 * columns that later upgrade scripts add. It stores a Person row, sets the version and reopens the
 * file through DatabaseHelper so the upgrade runs. The upgraded schema must then match the fresh
 * one exactly, and the Person row must still be there.
 */
package com.ralvano.lago.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The schema DatabaseHelper builds from DB_TABLE_CREATE, and the one it reaches from each older
 * version through DB_TABLE_UPGRADE_2..5.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseSchemaTest {
    /**
     * UPGRADES[v - 2] is the script that takes the database to version v, for v from 2 to 5.
     */
    private static final int[] UPGRADES = {R.string.DB_TABLE_UPGRADE_2, R.string.DB_TABLE_UPGRADE_3,
            R.string.DB_TABLE_UPGRADE_4, R.string.DB_TABLE_UPGRADE_5};
    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();

    private SQLiteDatabase open(File file) throws Exception {
        // The constructor is not public, so reflection creates a new helper on each call.
        // getWritableDatabase then runs create or upgrade as needed, and the path check confirms
        // it opened the file the test prepared.
        Constructor<DatabaseHelper> constructor = DatabaseHelper.class.getDeclaredConstructor(android.content.Context.class);
        constructor.setAccessible(true);
        SQLiteDatabase db = constructor.newInstance(app).getWritableDatabase();
        assertEquals(file.getPath(), db.getPath());
        return db;
    }

    /** Every table with its columns. */
    private static Map<String, TreeSet<String>> schema(SQLiteDatabase db) {
        // Table names are compared without regard to case; column names are compared exactly.
        // Android's and SQLite's own bookkeeping tables are excluded.
        Map<String, TreeSet<String>> tables = new TreeMap<String, TreeSet<String>>(String.CASE_INSENSITIVE_ORDER);
        Cursor names = db.rawQuery("select name from sqlite_master where type = 'table' and name not like 'android_%' and name not like 'sqlite_%'", null);
        while (names.moveToNext()) {
            TreeSet<String> columns = new TreeSet<String>();
            Cursor info = db.rawQuery("pragma table_info(" + names.getString(0) + ")", null);
            while (info.moveToNext()) {
                columns.add(info.getString(info.getColumnIndex("name")));
            }
            info.close();
            tables.put(names.getString(0), columns);
        }
        names.close();
        return tables;
    }

    /** The tables the DAOs' SQL and ContentValues name. */
    private static TreeSet<String> daoTables() throws Exception {
        TreeSet<String> names = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        // Source paths are relative to the working directory the tests run from.
        File root = new File("src/main/java/com/ralvano/lago/app");
        List<File> sources = new ArrayList<File>();
        for (File f : new File(root, "database").listFiles()) {
            sources.add(f);
        }
        sources.add(new File(root, "sync/DraftDao.java"));
        // Matches one Java string literal, including escaped characters, so SQL is searched only
        // inside strings.
        Pattern literal = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");
        // Takes the word after from, join, into or update: "select * from Remind r join
        // Clock_Setting c" yields Remind and Clock_Setting.
        Pattern sql = Pattern.compile("(?i)\\b(?:from|join|into|update)\\s+([A-Za-z_][A-Za-z_0-9]*)");
        // Catches table names passed as the first string argument of insert, update, delete or
        // replace calls that use ContentValues.
        Pattern values = Pattern.compile("\\.(?:insert|update|delete|replace)\\(\\s*\"(\\w+)\"");
        for (File f : sources) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            Matcher m = literal.matcher(text);
            while (m.find()) {
                Matcher t = sql.matcher(m.group(1));
                while (t.find()) {
                    names.add(t.group(1));
                }
            }
            m = values.matcher(text);
            while (m.find()) {
                names.add(m.group(1));
            }
        }
        return names;
    }

    @Test
    public void newDatabaseHasEveryDaoTableAndEachOlderVersionUpgradesToTheSameSchema() throws Exception {
        File file = app.getDatabasePath("ydcy_lago.db");
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase fresh = open(file);
        assertEquals(5, fresh.getVersion());
        Map<String, TreeSet<String>> current = schema(fresh);
        fresh.close();
        TreeSet<String> missing = daoTables();
        // Whatever remains names a DAO table that the fresh schema lacks.
        missing.removeAll(current.keySet());
        assertTrue("no table for " + missing, missing.isEmpty());

        // Both patterns are case-insensitive and span lines, and they allow the leading whitespace
        // that split(";") leaves.
        Pattern create = Pattern.compile("(?is)\\s*CREATE TABLE (?:IF NOT EXISTS )?(\\w+).*");
        Pattern alter = Pattern.compile("(?is)\\s*ALTER TABLE (\\w+) ADD COLUMN (\\w+).*");
        for (int old = 1; old <= 4; old++) {
            // the older schema: without what the later upgrade scripts add
            List<String> added = new ArrayList<String>();
            // Collects the tables and "Table.Column" pairs that the scripts after this version
            // create. For example, old = 3 reads the scripts for versions 4 and 5.
            for (int v = old + 1; v <= 5; v++) {
                for (String statement : app.getString(UPGRADES[v - 2]).split(";")) {
                    Matcher c = create.matcher(statement);
                    Matcher a = alter.matcher(statement);
                    if (c.matches()) {
                        added.add(c.group(1));
                    } else if (a.matches()) {
                        added.add(a.group(1) + "." + a.group(2));
                    }
                }
            }
            SQLiteDatabase.deleteDatabase(file);
            // Opened directly rather than through the helper, so no create step fills in the
            // current schema.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            for (String statement : app.getString(R.string.DB_TABLE_CREATE).split(";")) {
                Matcher c = create.matcher(statement);
                // Skips statements that are not CREATE TABLE, and tables that a later script
                // creates.
                if (!c.matches() || added.contains(c.group(1))) {
                    continue;
                }
                for (String column : added) {
                    if (column.startsWith(c.group(1) + ".")) {
                        // Removes ", Column TYPE" from the CREATE statement for each column a
                        // later ALTER adds to this table.
                        statement = statement.replaceAll(",\\s*" + column.substring(column.indexOf('.') + 1) + "\\s+\\w+", "");
                    }
                }
                db.execSQL(statement);
            }
            // A row written in the old schema, used to check that the upgrade keeps existing data.
            db.execSQL("insert into Person (Id, Party_Id, Name) values (1, 7, '奶奶')");
            // Marking the file with the old version is what makes the helper run the upgrade when
            // it opens it.
            db.setVersion(old);
            db.close();

            SQLiteDatabase upgraded = open(file);
            assertEquals(5, upgraded.getVersion());
            // The upgraded schema must match the fresh version-5 schema table for table and column
            // for column.
            assertEquals("from version " + old, current, schema(upgraded));
            Cursor kept = upgraded.rawQuery("select Name from Person where Party_Id = 7", null);
            assertTrue(kept.moveToFirst());
            assertEquals("奶奶", kept.getString(0));
            kept.close();
            upgraded.close();
        }
    }
}
