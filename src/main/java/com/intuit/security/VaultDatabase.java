/*
 * Keeps all vault data in one SQLite file through static methods synchronized on the class, so
 * calls from any thread share one connection and run one at a time. open(Context) must come first:
 * it records the context that getDatabase uses to open the file on demand and to create the vaults
 * table. Each vault has a settings row in vaults and its own table, whose _id gives insertion
 * order and whose other columns are TEXT named by the caller. Identifiers pass through quote,
 * while values go in as bound arguments or ContentValues.
 */
package com.intuit.security;

import java.util.ArrayList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * SQLite store of the vaults: one row a vault in table vaults, and one table a vault
 * ("vault_" + name) whose columns are the vault's query and value columns.
 */
public final class VaultDatabase
{
    /**
     * File name inside the app's private database directory.
     */
    private static final String DB_NAME = "securevault.db";
    private static final String VAULTS = "vaults";
    /**
     * Null until open runs; getDatabase throws while it is null.
     */
    private static Context context;
    /**
     * Opened lazily by getDatabase, and set back to null by dropAll.
     */
    private static SQLiteDatabase database;

    private VaultDatabase()
    {
    }

    public static synchronized void open(Context ctx)
    {
        // The application context is kept, unless getApplicationContext returns null, in which
        // case the given context is kept.
        Context appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A different context closes the current connection so the next one is opened with the new
        // context; on the first call the database is still null and nothing is closed.
        if (appContext != context)
            dropAll();
        context = appContext;
        // Opening here makes a missing file or a failing CREATE show up at open time rather than
        // on the first vault call.
        getDatabase();
    }

    /**
     * Closes the database; the stored vaults stay, and the next call opens it again.
     */
    public static synchronized void dropAll()
    {
        if (database != null)
            database.close();
        database = null;
    }

    private static synchronized SQLiteDatabase getDatabase()
    {
        // This also reopens a handle that was closed outside dropAll.
        if (database == null || !database.isOpen())
        {
            if (context == null)
                throw new IntuitSecurityException("Vault database not open", ErrorCode.DB_ERROR);
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            // IF NOT EXISTS lets this run on every reopen; counts, timeouts and times are kept as
            // TEXT, and only columns_enabled is an integer.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + VAULTS + " (name TEXT PRIMARY KEY, type TEXT, algorithm TEXT, columns_enabled INTEGER, columns TEXT, idle_timeout TEXT, pin_timeout TEXT, created_at TEXT, max_attempts TEXT, lockout_seconds TEXT, last_attempt_at TEXT, failed_attempts TEXT, mac TEXT, encrypted_key TEXT, iv TEXT)");
        }
        return database;
    }

    private static String quote(String identifier)
    {
        // Embedded quotes are doubled, so a"b becomes "a""b" and stays one identifier.
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static String table(String vaultName)
    {
        // For example, the vault name cards gives the table "vault_cards".
        return quote("vault_" + vaultName);
    }

    public static synchronized ErrorCode checkVaultExists(String vaultName)
    {
        try
        {
            // Any exception, including the one getDatabase throws before open, is reported as
            // DB_ERROR instead of being thrown.
            return DatabaseUtils.queryNumEntries(getDatabase(), VAULTS, "name = ?", new String[] {vaultName}) > 0 ? ErrorCode.NONE : ErrorCode.NO_DATA_FOUND;
        }
        catch (Exception exception)
        {
            return ErrorCode.DB_ERROR;
        }
    }

    static synchronized VaultRecord loadVault(String vaultName)
    {
        // The fields below are read by position, so the order of this projection must match
        // indices 0 to 13; columns is read separately by loadTokens.
        Cursor cursor = getDatabase().query(VAULTS, new String[] {"name", "type", "algorithm", "columns_enabled", "idle_timeout", "pin_timeout", "created_at", "max_attempts", "lockout_seconds", "last_attempt_at", "failed_attempts", "mac", "encrypted_key", "iv"}, "name = ?", new String[] {vaultName}, null, null, null);
        try
        {
            // A vault name with no row gives null.
            if (!cursor.moveToFirst())
                return null;
            VaultRecord record = new VaultRecord();
            record.name = cursor.getString(0);
            record.type = cursor.getString(1);
            record.algorithm = cursor.getString(2);
            // insertVault stores 0; any nonzero value reads as true.
            record.columnsEnabled = cursor.getInt(3) != 0;
            record.idleTimeoutSeconds = cursor.getString(4);
            record.pinTimeoutMinutes = cursor.getString(5);
            record.createdAt = cursor.getString(6);
            record.maxAttempts = cursor.getString(7);
            record.lockoutSeconds = cursor.getString(8);
            record.lastAttemptAt = cursor.getString(9);
            record.failedAttempts = cursor.getString(10);
            record.mac = cursor.getString(11);
            record.encryptedKey = cursor.getString(12);
            record.ivHex = cursor.getString(13);
            return record;
        }
        finally
        {
            // The cursor is closed on both return paths.
            cursor.close();
        }
    }

    /**
     * The vault's column names.
     */
    static synchronized String[] loadTokens(String vaultName)
    {
        Cursor cursor = getDatabase().query(VAULTS, new String[] {"columns"}, "name = ?", new String[] {vaultName}, null, null, null);
        try
        {
            // insertVault stored the names joined by commas, and split gives them back; a vault
            // made with no columns stored an empty string, which comes back as one empty name.
            return cursor.moveToFirst() ? cursor.getString(0).split(",") : null;
        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * Stores a new vault with no failed attempts; its last attempt time is its creation time.
     */
    static synchronized void insertVault(String vaultName, String createdAt, VaultType type, Algorithm algorithm, String columns[], long idleTimeoutSeconds, long pinTimeoutMinutes, PasswordPolicy policy, String ivHex, String encryptedKey, String mac)
    {
        SQLiteDatabase db = getDatabase();
        StringBuilder columnList = new StringBuilder();
        // The autoincrement _id is what queryEntries sorts on to return insertion order.
        StringBuilder columnDefs = new StringBuilder("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < columns.length; i++)
        {
            // Columns {name, value} give "name,value" for the vaults row and the definitions _id
            // INTEGER PRIMARY KEY AUTOINCREMENT, "name" TEXT, "value" TEXT.
            columnList.append(i > 0 ? "," : "").append(columns[i]);
            columnDefs.append(", ").append(quote(columns[i])).append(" TEXT");
        }
        ContentValues values = new ContentValues();
        values.put("name", vaultName);
        values.put("type", type.toString());
        values.put("algorithm", algorithm.toString());
        // This method always writes 0 here.
        values.put("columns_enabled", 0);
        values.put("columns", columnList.toString());
        values.put("idle_timeout", Long.toString(idleTimeoutSeconds));
        values.put("pin_timeout", Long.toString(pinTimeoutMinutes));
        values.put("created_at", createdAt);
        values.put("max_attempts", Integer.toString(policy.maxAttempts));
        values.put("lockout_seconds", Integer.toString(policy.lockoutSeconds));
        values.put("last_attempt_at", createdAt);
        values.put("failed_attempts", "-1");
        values.put("mac", mac);
        values.put("encrypted_key", encryptedKey);
        values.put("iv", ivHex);
        // The CREATE and the insert commit together, or neither does; an exception propagates to
        // the caller after the rollback.
        db.beginTransaction();
        try
        {
            // There is no IF NOT EXISTS, so an existing table for this name throws here.
            db.execSQL("CREATE TABLE " + table(vaultName) + " (" + columnDefs + ")");
            // A duplicate vault name throws here, because name is the primary key, instead of
            // returning -1.
            db.insertOrThrow(VAULTS, null, values);
            db.setTransactionSuccessful();
        }
        finally
        {
            // Rolls back unless setTransactionSuccessful was reached.
            db.endTransaction();
        }
    }

    /**
     * If no row has this name, nothing is updated and nothing reports it.
     */
    static synchronized void updateAttempts(String vaultName, String failedAttempts, String lastAttemptAt, String mac)
    {
        ContentValues values = new ContentValues();
        values.put("failed_attempts", failedAttempts);
        values.put("last_attempt_at", lastAttemptAt);
        values.put("mac", mac);
        getDatabase().update(VAULTS, values, "name = ?", new String[] {vaultName});
    }

    static synchronized boolean insertEntry(String vaultName, String queryColumn, String valueColumn, String name, String value)
    {
        ContentValues values = new ContentValues();
        // The keys are the quoted column names, matching the quoted definitions made by
        // insertVault.
        values.put(quote(queryColumn), name);
        values.put(quote(valueColumn), value);
        return getDatabase().insert(table(vaultName), null, values) != -1L;
    }

    /**
     * Rows of [id, name, value] in insertion order, all rows when name is null; null when none.
     */
    static synchronized String[][] queryEntries(String vaultName, String queryColumn, String valueColumn, String name)
    {
        // With a null name there is no WHERE clause, so every row is returned; rows are always
        // ordered by _id ascending.
        Cursor cursor = getDatabase().query(table(vaultName), new String[] {"_id", quote(queryColumn), quote(valueColumn)}, name == null ? null : quote(queryColumn) + " = ?", name == null ? null : new String[] {name}, null, null, "_id");
        try
        {
            ArrayList<String[]> rows = new ArrayList<String[]>();
            while (cursor.moveToNext())
                rows.add(new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            // No rows gives null, not an empty array.
            return rows.isEmpty() ? null : rows.toArray(new String[rows.size()][]);
        }
        finally
        {
            cursor.close();
        }
    }

    static synchronized boolean hasEntry(String vaultName, String queryColumn, String name)
    {
        // The query column is not unique, so more than one row may match.
        return DatabaseUtils.queryNumEntries(getDatabase(), table(vaultName), quote(queryColumn) + " = ?", new String[] {name}) > 0;
    }

    static synchronized boolean deleteEntry(String vaultName, String queryColumn, String name)
    {
        // Deletes every row with that name; true if at least one was removed.
        return getDatabase().delete(table(vaultName), quote(queryColumn) + " = ?", new String[] {name}) > 0;
    }

    static synchronized boolean isEmpty(String vaultName)
    {
        // A vault whose table is missing makes the count throw.
        return DatabaseUtils.queryNumEntries(getDatabase(), table(vaultName)) == 0L;
    }

    /**
     * Deletes the vault and its entries.
     */
    public static synchronized boolean dropVault(String vaultName)
    {
        try
        {
            SQLiteDatabase db = getDatabase();
            db.beginTransaction();
            try
            {
                // IF EXISTS lets a vaults row whose table is already gone still be deleted.
                db.execSQL("DROP TABLE IF EXISTS " + table(vaultName));
                int deleted = db.delete(VAULTS, "name = ?", new String[] {vaultName});
                db.setTransactionSuccessful();
                // The transaction was marked successful, so the endTransaction in finally commits
                // it; the result is true only if a vaults row was removed.
                return deleted > 0;
            }
            finally
            {
                db.endTransaction();
            }
        }
        catch (Exception exception)
        {
            // Any failure, including no open database, gives false, and the open transaction is
            // rolled back.
            return false;
        }
    }
}
