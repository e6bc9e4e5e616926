/*
 * Holds one session's DAO: it copies the master's config for AudioFileInfoDao, gives that copy its
 * own identity scope of the requested type, and registers the DAO so session-level calls on
 * AudioFileInfo objects reach it.
 */
package belvivo.sdk.soundrecord.sqlDTO;

import belvivo.sdk.soundrecord.db.AudioFileInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig AudioFileInfoDaoConfig;

    private final AudioFileInfoDao audioFileInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions sharing the
        // master's map.
        AudioFileInfoDaoConfig = daoConfigMap.get(AudioFileInfoDao.class).clone();
        AudioFileInfoDaoConfig.initIdentityScope(type);

        audioFileInfoDao = new AudioFileInfoDao(AudioFileInfoDaoConfig, this);

        registerDao(AudioFileInfo.class, audioFileInfoDao);
    }

}
