/*
 * greenDAO schema root for the single SKB_ENTITY table. Static helpers create or drop the table.
 * The constructor registers SKBEntityDao's config for the given database, and newSession builds
 * sessions from that config. OpenHelper creates the table when the database is first created and
 * leaves onUpgrade to subclasses.
 */
package cn.net.dratelix.pdu.dp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes Android call onUpgrade on databases created
     * with an older value.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        SKBEntityDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        SKBEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SKBEntityDao.class);
    }

    public DaoSession newSession() {
        // With IdentityScopeType.None, each load builds a new PoolRecord instead of returning a
        // cached instance.
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // ifNotExists is false because onCreate only runs for a newly created database file,
            // where the table cannot exist yet.
            createAllTables(db, false);
        }
    }
}
