/*
 * Open helper whose onUpgrade drops SKB_ENTITY and recreates it empty, discarding every stored
 * pool on any schema version change.
 */
package cn.net.dratelix.pdu.dp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据池数据库: 升级时重建表, 池内容由服务器重新同步
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        // The inherited onCreate creates the table with ifNotExists false, which is valid because
        // the table was just dropped.
        onCreate(db);
    }
}
