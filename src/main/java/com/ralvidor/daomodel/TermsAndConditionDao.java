/*
 * Maps TermsAndCondition objects to rows of TERMS_AND_CONDITION for the AbstractDao base class.
 * The four columns created in createTable set the order everything else relies on. That covers the
 * Properties ordinals, the cursor offsets in both readEntity methods and, one higher, the
 * statement indexes in bindValues. The htmlBody text passes through bind and read unchanged.
 */
package com.ralvidor.daomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TERMS_AND_CONDITION".
*/
public class TermsAndConditionDao extends AbstractDao<TermsAndCondition, Long> {

    public static final String TABLENAME = "TERMS_AND_CONDITION";

    /**
     * Properties of entity TermsAndCondition.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java name version_no gives column VERSION_NO; queries by column name must use that
         * form.
         */
        public final static Property Version_no = new Property(1, String.class, "version_no", false, "VERSION_NO");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property HtmlBody = new Property(3, String.class, "htmlBody", false, "HTML_BODY");
    }

    public TermsAndConditionDao(DaoConfig config) {
        super(config);
    }
    
    public TermsAndConditionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of making CREATE TABLE
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TERMS_AND_CONDITION' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'VERSION_NO' TEXT," + // 1: version_no
                "'TITLE' TEXT," + // 2: title
                "'HTML_BODY' TEXT);"); // 3: htmlBody
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TERMS_AND_CONDITION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TermsAndCondition entity) {
        // Clearing first makes each null field below bind as NULL, instead of keeping a value
        // bound earlier to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds NULL and SQLite assigns the next AUTOINCREMENT value to _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String version_no = entity.getVersion_no();
        if (version_no != null) {
            stmt.bindString(2, version_no);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String htmlBody = entity.getHtmlBody();
        if (htmlBody != null) {
            stmt.bindString(4, htmlBody);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so its columns can follow
        // others in a wider query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TermsAndCondition readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal; with offset 1, htmlBody comes from column
        // 4. NULL columns become null fields.
        TermsAndCondition entity = new TermsAndCondition( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // version_no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // htmlBody
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TermsAndCondition entity, int offset) {
        // Refills an existing instance from the same positions as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion_no(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHtmlBody(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TermsAndCondition entity, long rowId) {
        // Copies the id SQLite assigned onto the entity, so later updates and deletes find its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TermsAndCondition entity) {
        // Null for a null entity and for one never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Always true for this entity, marking its rows as ones the base class may update in
        // place.
        return true;
    }
    
}
