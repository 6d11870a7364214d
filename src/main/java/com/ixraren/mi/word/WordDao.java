/*
 * Maps Word objects to rows of the WORD table for greenDAO. createTable and dropTable manage the
 * table. bindValues writes one Word into an insert or update statement, readEntity and readKey
 * build a Word from a cursor row, and updateKeyAfterInsert gives back the new id. All of these
 * rely on one column order, _id first and LAST_INTERVAL last, matching the ordinals in Properties.
 */
package com.ixraren.mi.word;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WORD", in the form greenDAO's generator writes.
 */
public class WordDao extends AbstractDao<Word, Long> {

    /**
     * The unquoted table name used by greenDAO.
     */
    public static final String TABLENAME = "WORD";

    /**
     * Properties of entity Word.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used in readEntity and is one less than the bind index
         * in bindValues. _id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property Spell = new Property(2, String.class, "spell", false, "SPELL");
        public final static Property Pronounce = new Property(3, String.class, "pronounce", false, "PRONOUNCE");
        public final static Property Translation = new Property(4, String.class, "translation", false, "TRANSLATION");
        /**
         * GROUP is an SQL keyword. It works as a column name only because every name is quoted
         * when the table is created.
         */
        public final static Property Group = new Property(5, String.class, "group", false, "GROUP");
        public final static Property Frequency = new Property(6, int.class, "frequency", false, "FREQUENCY");
        public final static Property Length = new Property(7, int.class, "length", false, "LENGTH");
        public final static Property Right = new Property(8, int.class, "right", false, "RIGHT");
        public final static Property Wrong = new Property(9, int.class, "wrong", false, "WRONG");
        public final static Property Last_choice = new Property(10, int.class, "last_choice", false, "LAST_CHOICE");
        public final static Property Last_interval = new Property(11, int.class, "last_interval", false, "LAST_INTERVAL");
    }

    public WordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // onCreate passes false, so running it over an existing table fails with an SQL error
        // instead of skipping.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases the rowid, so an insert without an id gets the next
        // rowid. The NOT NULL integer columns match Java ints, which can never be null.
        db.execSQL("CREATE TABLE " + constraint + "\"WORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TEXT\" TEXT," +
                "\"SPELL\" TEXT," +
                "\"PRONOUNCE\" TEXT," +
                "\"TRANSLATION\" TEXT," +
                "\"GROUP\" TEXT," +
                "\"FREQUENCY\" INTEGER NOT NULL ," +
                "\"LENGTH\" INTEGER NOT NULL ," +
                "\"RIGHT\" INTEGER NOT NULL ," +
                "\"WRONG\" INTEGER NOT NULL ," +
                "\"LAST_CHOICE\" INTEGER NOT NULL ," +
                "\"LAST_INTERVAL\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Word entity) {
        // Clearing first matters because a statement can be reused. Fields left unbound are
        // written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id bound, SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] texts = {entity.getText(), entity.getSpell(), entity.getPronounce(),
                entity.getTranslation(), entity.getGroup()};
        // The array index shifts by two. For example, text at index 0 binds to 2 and group at
        // index 4 binds to 6, following _id at 1.
        for (int i = 0; i < texts.length; ++i) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
        // Indices 7 to 12 continue the Properties order. Changing either order would put values in
        // the wrong columns.
        stmt.bindLong(7, entity.getFrequency());
        stmt.bindLong(8, entity.getLength());
        stmt.bindLong(9, entity.getRight());
        stmt.bindLong(10, entity.getWrong());
        stmt.bindLong(11, entity.getLast_choice());
        stmt.bindLong(12, entity.getLast_interval());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column. A NULL value gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Word readEntity(Cursor cursor, int offset) {
        // A placeholder whose fields the next call overwrites one by one.
        Word entity = new Word(null, null, null, null, null, null, 0, 0, 0, 0, 0, 0);
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Word entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpell(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPronounce(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTranslation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGroup(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The six int columns are NOT NULL, so getInt reads real values here.
        entity.setFrequency(cursor.getInt(offset + 6));
        entity.setLength(cursor.getInt(offset + 7));
        entity.setRight(cursor.getInt(offset + 8));
        entity.setWrong(cursor.getInt(offset + 9));
        entity.setLast_choice(cursor.getInt(offset + 10));
        entity.setLast_interval(cursor.getInt(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(Word entity, long rowId) {
        // Since _id aliases the rowid, the rowid returned by the insert is the new id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Word entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets update() write changed rows back. The tests depend on this when they
        // change last_choice or last_interval.
        return true;
    }

}
