/*
 * greenDAO mapping between PoolRecord and SKB_ENTITY. Column 0 is KEY, a text primary key, and
 * column 1 is VALUE, nullable text. bindValues writes a record into a statement. The readEntity
 * overloads build or refill a record from a cursor row, starting at a given column offset.
 */
package cn.net.dratelix.pdu.dp.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.net.dratelix.pdu.PoolRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 数据池表 SKB_ENTITY: KEY 为主键(池名), VALUE 为编码后的池内容
 */
public class SKBEntityDao extends AbstractDao<PoolRecord, String> {

    public static final String TABLENAME = "SKB_ENTITY";

    public static class Properties {
        /**
         * The property ordinal matches the column position used in bindValues and the offsets in
         * readEntity.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
    }

    public SKBEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The primary key is NOT NULL, so a PoolRecord needs a key to be stored; bindString also
        // rejects null.
        db.execSQL("CREATE TABLE " + constraint + "\"SKB_ENTITY\" (\"KEY\" TEXT PRIMARY KEY NOT NULL, \"VALUE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SKB_ENTITY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PoolRecord entity) {
        // Clearing first matters because statements are reused. A null value then stays unbound
        // and is written as SQL NULL instead of a leftover binding.
        stmt.clearBindings();
        stmt.bindString(1, entity.getKey());
        if (entity.getValue() != null) {
            stmt.bindString(2, entity.getValue());
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    protected PoolRecord readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row; a NULL VALUE becomes a null field.
        return new PoolRecord(cursor.getString(offset), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected void readEntity(Cursor cursor, PoolRecord entity, int offset) {
        entity.setKey(cursor.getString(offset));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(PoolRecord entity, long rowId) {
        // The key is the KEY string itself, so the rowid returned by the insert is not used.
        return entity.getKey();
    }

    @Override
    protected String getKey(PoolRecord entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
