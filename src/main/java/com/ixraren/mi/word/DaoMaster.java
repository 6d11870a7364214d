/*
 * A greenDAO master for a schema with the single WORD table. Opening the database through
 * OpenHelper for the first time creates that table and seeds it from the words.txt asset.
 * DevOpenHelper answers a version change by dropping the table and seeding it again. The
 * constructor registers WordDao in daoConfigMap, and every DaoSession made by newSession builds
 * its WordDao from that map, so the registration must come before any session.
 */
package com.ixraren.mi.word;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to SQLiteOpenHelper as the schema version. Raising it sends DevOpenHelper through its
     * drop-and-reseed path, which resets every right, wrong and last_choice value.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        WordDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        WordDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        /**
         * Kept only so onCreate can open the asset.
         */
        private final Context context;

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
            this.context = context;
        }

        /**
         * Creates the tables, then fills WORD from assets/words.txt: one word a line, tab-separated
         * text, spell, pronounce, translation, group, frequency, length.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
            // Builds on the db handed to onCreate, because SQLiteOpenHelper throws if
            // getWritableDatabase is called again while it is still creating the database.
            WordDao wordDao = new DaoMaster(db).newSession().getWordDao();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("words.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // For example, the line "abc\tx\ty\tz\tg\t5\t3" gives frequency 5 and length
                    // 3. String.split drops trailing empty fields, so a line with fewer than seven
                    // non-trailing fields throws ArrayIndexOutOfBoundsException, and a non-number
                    // in f[5] or f[6] throws NumberFormatException. Neither is caught.
                    String[] f = line.split("\t");
                    // A null id lets SQLite choose the rowid. The four progress counters start at
                    // 0.
                    wordDao.insert(new Word(null, f[0], f[1], f[2], f[3], f[4],
                            Integer.parseInt(f[5]), Integer.parseInt(f[6]), 0, 0, 0, 0));
                }
            } catch (IOException e) {
                // onCreate cannot throw a checked exception. SQLiteOpenHelper runs onCreate inside
                // a transaction, so any exception from this method rolls back the table and all
                // inserted rows, and the next open tries again.
                throw new IllegalStateException("words.txt can't be read", e);
            }
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All rows go, including the learning progress kept in them.
            dropAllTables(db, true);
            // Recreates and reseeds exactly as on a first install.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Fills daoConfigMap, which each newSession call hands on to its DaoSession.
        registerDaoClass(WordDao.class);
    }

    public DaoSession newSession() {
        // With Session scope, loading the same row twice within one session gives back the same
        // Word object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
