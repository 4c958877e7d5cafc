/*
 * Holds the one SKBEntityDao of a session. The constructor clones the shared DaoConfig so this
 * session gets its own identity scope, then registers the DAO under PoolRecord so generic session
 * calls can find it.
 */
package cn.net.dratelix.pdu.dp.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final SKBEntityDao skbEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the scope set here off the config object shared with other sessions.
        DaoConfig config = daoConfigMap.get(SKBEntityDao.class).clone();
        config.initIdentityScope(type);
        skbEntityDao = new SKBEntityDao(config, this);
        registerDao(cn.net.dratelix.pdu.PoolRecord.class, skbEntityDao);
    }

    public SKBEntityDao getSKBEntityDao() {
        return skbEntityDao;
    }
}
