/*
 * Keeps one shared SQLiteOpenHelper that builds and migrates the schema from SQL scripts held in
 * string resources, and runs app SQL on a handle it opens lazily. Each of the four access methods
 * reopens the handle when it is null or closed, compiles the SQL to check it, then runs it.
 * onCreate and each onUpgrade step split a resource script on semicolons and run the non-blank
 * pieces in one transaction. A failure is logged and rethrown as a RuntimeException. onCreate also
 * stores the database it is given in the shared handle field.
 */
package com.ralvano.lago.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "ydcy_lago.db";
	/**
	 * SQLiteOpenHelper compares this with the stored version to choose onCreate or onUpgrade, so
	 * raising it needs a matching block in onUpgrade.
	 */
	private static final int DB_VERSION = 5;

	private static final String tag = DatabaseHelper.class.getSimpleName();
	/**
	 * Created on the first getInstance call; the Context passed then is kept for the resource
	 * lookups in onCreate and onUpgrade.
	 */
	private static DatabaseHelper instance;
	/**
	 * Shared by query, execSql, execute and rawQuery, and also set by onCreate.
	 */
	private SQLiteDatabase database;

	private Context context;
	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * Later calls ignore their context argument and return the first instance.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null)
			instance = new DatabaseHelper(context);
		return instance;
	}
	
	public final Cursor query(String sql, String[] params) {
		if(database == null || !database.isOpen()) {
			database = this.getReadableDatabase();
		}
		// The compiled statement is closed unused; compiling only makes malformed SQL throw before it
		// runs.
		database.compileStatement(sql).close();
		return database.rawQuery(sql, params);
	}
	public final void execSql(String sql) {
		if(database == null || !database.isOpen()) {
			database = this.getWritableDatabase();
		}
		database.compileStatement(sql).close();
		database.execSQL(sql);
	}
	/**
	 * Values in params are bound in order to the ? placeholders in sql.
	 */
	public final void execute(String sql, Object[] params) {
		if(database == null || !database.isOpen()) {
			database = this.getWritableDatabase();
		}
		database.compileStatement(sql).close();
		database.execSQL(sql, params);
	}
	/**
	 * Same as query but with no bind arguments.
	 */
	public final Cursor rawQuery(String sql) {
		if(database == null || !database.isOpen()) {
			database = this.getReadableDatabase();
		}
		database.compileStatement(sql).close();
		return database.rawQuery(sql, null);
	}


	// Method is called during creation of the database
	@Override
	public void onCreate(SQLiteDatabase database) {
		// Saving the handle here lets access methods called later reuse it instead of reopening.
		this.database = database;
		String createSql = context.getString(R.string.DB_TABLE_CREATE);
		// Semicolons may appear only as statement separators, since a semicolon inside a literal
		// or trigger body would cut that statement in two.
		String[] createSqls = createSql.split(";");
		database.beginTransaction();
		try {
			for(String ct : createSqls) {
				// Skips whitespace-only pieces: "A;\nB;\n" splits into "A", "\nB" and "\n", and
				// the last one is skipped.
				if(ct.trim().length() > 0) {
					database.execSQL(ct);
				}
			}
			// Without this mark, endTransaction rolls back every statement in the script.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			AppLogger.error(tag, e.toString());
			// Rethrowing makes the open call fail after the rollback rather than carry on with a
			// half-built schema.
			throw new RuntimeException(e);
		} finally {
			database.endTransaction();
		}
	}
	// Method is called during an upgrade of the database, e.g. if you increase
	// the database version
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
		// Blocks chain by bumping oldVersion, so from version 2 the scripts for 3, 4 and 5 run in
		// order. Each step has its own transaction, and a failed step throws and stops the upgrade.
		if(oldVersion == newVersion) {
			return;
		}
		
		if(oldVersion == 1) {
			String createSql = context.getString(R.string.DB_TABLE_UPGRADE_2);
			String[] createSqls = createSql.split(";");
			database.beginTransaction();
			try {
				for(String ct : createSqls) {
					if(ct.trim().length() > 0) {
						database.execSQL(ct);
					}
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				AppLogger.error(tag, e.toString());
				throw new RuntimeException(e);
			} finally {
				database.endTransaction();
			}
			//upgrade to version 2 finished
			oldVersion = 2;
		}
		
		if(oldVersion == 2) {
			String createSql = context.getString(R.string.DB_TABLE_UPGRADE_3);
			String[] createSqls = createSql.split(";");
			database.beginTransaction();
			try {
				for(String ct : createSqls) {
					if(ct.trim().length() > 0) {
						database.execSQL(ct);
					}
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				AppLogger.error(tag, e.toString());
				throw new RuntimeException(e);
			} finally {
				database.endTransaction();
			}
			//upgrade to version 3 finished
			oldVersion = 3;
		}
		
		if(oldVersion == 3) {
			String createSql = context.getString(R.string.DB_TABLE_UPGRADE_4);
			String[] createSqls = createSql.split(";");
			database.beginTransaction();
			try {
				for(String ct : createSqls) {
					if(ct.trim().length() > 0) {
						database.execSQL(ct);
					}
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				AppLogger.error(tag, e.toString());
				throw new RuntimeException(e);
			} finally {
				database.endTransaction();
			}
			//upgrade to version 4 finished
			oldVersion = 4;
		}
		
		if(oldVersion == 4) {
			String createSql = context.getString(R.string.DB_TABLE_UPGRADE_5);
			String[] createSqls = createSql.split(";");
			database.beginTransaction();
			try {
				for(String ct : createSqls) {
					if(ct.trim().length() > 0) {
						database.execSQL(ct);
					}
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				AppLogger.error(tag, e.toString());
				throw new RuntimeException(e);
			} finally {
				database.endTransaction();
			}
			//upgrade to version 5 finished
			oldVersion = 5;
		}

		// Runs when the chain cannot reach newVersion. For example, with DB_VERSION 6 and a stored
		// version 5, no block matches, 5 != 6, and the create script runs over the existing
		// tables.
		if(oldVersion != newVersion) {
			onCreate(database);
		}
	}

}
