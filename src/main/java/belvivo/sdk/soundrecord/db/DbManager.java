/*
 * Wraps one lazily created greenDAO session over the AudioFileInfo table and offers the lookups
 * and updates the recording code needs. init must run first: it picks the database file from the
 * package name and opens the session that every other method reads, so calling anything earlier
 * fails with a NullPointerException. Single-row updates follow a read-modify-write pattern: find
 * the row by file path through queryByFilePath, change fields on the returned object, then write
 * it back with update. Group queries select rows sharing a groupid, filtered by upload and record
 * status codes and often ordered by record start time.
 */
package belvivo.sdk.soundrecord.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.soundrecord.constatns.SoundConstants;
import belvivo.sdk.soundrecord.util.SoundLog;
import belvivo.sdk.soundrecord.util.TimeUtil;
import belvivo.sdk.soundrecord.sqlDTO.AudioFileInfoDao;
import belvivo.sdk.soundrecord.sqlDTO.DaoMaster;
import belvivo.sdk.soundrecord.sqlDTO.DaoSession;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.WhereCondition;

public class DbManager {
    public static final String TAG = "DbManager";
    private static DbManager ourInstance;
    //DaoSession数据库操作
    private DaoSession mDaoSession;
    private Context mContext;

    private DbManager() {

    }

    /**
     * Checks for null outside the lock so later calls skip locking, then checks again inside it so
     * two threads racing on the first call cannot both construct an instance.
     */
    public static DbManager getInstance() {
        if (ourInstance == null) {
            synchronized (DbManager.class) {
                if (ourInstance == null) {
                    ourInstance = new DbManager();
                }
            }
        }
        return ourInstance;
    }


    public void init(Context context) {
        mContext = context;
        String dbName;
        // The database file name depends on the host package, so that one package keeps its rows
        // in a different file from all others.
        if (TextUtils.equals(context.getPackageName(), "cn.belvivo.user")) {
            dbName = "record.db";
        } else {
            dbName = "audioFile.db";
        }
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, dbName);
        SQLiteDatabase writableDatabase = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(writableDatabase);
        mDaoSession = daoMaster.newSession();
    }

    public void insert(AudioFileInfo fileInfo) {
        SoundLog.info(TAG, "insert()=" + fileInfo);
        // insertOrReplace overwrites an existing row for the same object instead of failing on a
        // duplicate.
        mDaoSession.insertOrReplace(fileInfo);
    }

    public List<AudioFileInfo> queryAll() {
        return mDaoSession.loadAll(AudioFileInfo.class);
    }

    /**
     * 查询开始时间早于当前时间且未上传的记录,按开始时间升序,最多1000条
     */
    public List<AudioFileInfo> queryByNotuploadAndStartTimeLtCurrent() {
        // The current time is read once per call, so rows with a start time in the future are
        // excluded; at most 1000 rows come back, oldest first.
        return mDaoSession.queryBuilder(AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.RecordStartTime.lt(TimeUtil.currentTimeMillis()))
                .where(AudioFileInfoDao.Properties.AudioFileUploadStatus.eq(0))
                .orderAsc(AudioFileInfoDao.Properties.RecordStartTime)
                .limit(1000).list();
    }

    /**
     * 查询开始时间早于当前时间且未上传成功的记录,按开始时间降序,最多1000条
     */
    public List<AudioFileInfo> queryByNotuploadSuccAndStartTimeLtCurrentAndDesc() {
        return mDaoSession.queryBuilder(AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.RecordStartTime.lt(TimeUtil.currentTimeMillis()))
                .where(AudioFileInfoDao.Properties.AudioFileUploadStatus.notEq(2))
                .orderDesc(AudioFileInfoDao.Properties.RecordStartTime)
                .limit(1000).list();
    }


    /**
     * Returns null for a null or empty path and when nothing matches; if several rows share the
     * path, it logs an error and returns the first, whose choice is not fixed because the query
     * has no ordering.
     */
    public AudioFileInfo queryByFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        List<AudioFileInfo> list = mDaoSession.queryBuilder(AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.AudioFilePath.eq(filePath))
                .list();
        if (list == null || list.size() == 0) {
            SoundLog.info(TAG, "queryByFilePath() 查询结果为null");
            return null;
        }
        if (list.size() > 1) {
            SoundLog.error(TAG, "queryByFilePath 长度异常 ->" + list);
        }
        AudioFileInfo dto = list.get(0);
        SoundLog.info(TAG, "queryByFilePath() -> " + dto);
        return dto;
    }


    /**
     * Does nothing when no row has this path.
     */
    public void queryByFilePathAndUpdateUploadStatus(String filePath, int uploadStatus) {
        AudioFileInfo audioFileInfo = queryByFilePath(filePath);
        if (audioFileInfo == null) {
            return;
        }
        audioFileInfo.setAudioFileUploadStatus(uploadStatus);
        mDaoSession.update(audioFileInfo);
    }

    public void queryByFilePathAndUpdatePosition(String filePath, long position) {
        AudioFileInfo audioFileInfo = queryByFilePath(filePath);
        if (audioFileInfo == null) {
            return;
        }
        // Stores the number as decimal text, e.g. 4096 becomes "4096", which
        // queryPreviousPositionByFileInfo later converts back.
        audioFileInfo.setPosition(String.valueOf(position));
        mDaoSession.update(audioFileInfo);
    }

    /**
     * Looks the row up again by path, so only the upload status is written; other edits made on
     * the passed object are not saved.
     */
    public void queryByFilePathAndUpdateUploadStatus(AudioFileInfo audioFileInfo, int uploadStatus) {
        queryByFilePathAndUpdateUploadStatus(audioFileInfo.getAudioFilePath(), uploadStatus);
    }

    public void queryByFilePathAndUpdateUploadStatusAndPosition(String filePath, int uploadStatus, long position) {
        AudioFileInfo audioFileInfo = queryByFilePath(filePath);
        if (audioFileInfo == null) {
            return;
        }
        audioFileInfo.setAudioFileUploadStatus(uploadStatus);
        audioFileInfo.setPosition(position + "");
        mDaoSession.update(audioFileInfo);
    }


    public List<AudioFileInfo> queryByGruopId(String groupid) {
        return mDaoSession.queryBuilder(
                AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.Groupid.eq(groupid))
                .list();
    }


    /**
     * Unlike the next method, this one does not check recordStatus, so segments still being
     * recorded are included.
     */
    public List<AudioFileInfo> queryByGroupIdAndNotUploadAndReturnAsc(String groupid) {
        List<AudioFileInfo> list = mDaoSession.queryBuilder(
                AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.Groupid.eq(groupid))
                .where(AudioFileInfoDao.Properties.AudioFileUploadStatus.eq(0))
                .orderAsc(AudioFileInfoDao.Properties.RecordStartTime)
                .list();
        SoundLog.info(TAG, "queryByGroupIdAndNotUploadAndReturnAsc() -> " + list);
        return list;
    }

    /**
     * 查询已经录制完成,但是没有上传的所有数据
     *
     * @param groupid 分组id
     * @return list
     */
    public List<AudioFileInfo> queryByGroupIdAndRecordDoneAndNotUploadAndReturnAsc(String groupid) {
        List<AudioFileInfo> list = mDaoSession.queryBuilder(
                AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.Groupid.eq(groupid))
                .where(AudioFileInfoDao.Properties.RecordStatus.eq(2))
                .where(AudioFileInfoDao.Properties.AudioFileUploadStatus.eq(0))
                .orderAsc(AudioFileInfoDao.Properties.RecordStartTime)
                .list();
        SoundLog.info(TAG, "queryByGroupIdAndRecordDoneAndNotUploadAndReturnAsc() -> " + list);
        return list;
    }


    public List<AudioFileInfo> queryByGroupIdAndNotUploadDone(String groupid) {
        List<AudioFileInfo> list = mDaoSession.queryBuilder(
                AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.Groupid.eq(groupid))
                //  排除上传状态为2的记录
                .where(AudioFileInfoDao.Properties.AudioFileUploadStatus.notEq(2))
                .list();
        SoundLog.info(TAG, "queryByGroupIdAndNotUploadDone() -> " + list);
        return list;
    }

    public void queryFilePathAndPosition0UpdateUploadStatus(List<String> deleteFilePath, int uploadStatus) {
        for (String filePath : deleteFilePath) {
            AudioFileInfo audioFileInfo = queryByFilePath(filePath);
            // Only rows whose position is exactly "0" change; unknown paths and rows with a null
            // or any other position are skipped, because TextUtils.equals(null, "0") is false.
            if (audioFileInfo != null && TextUtils.equals(audioFileInfo.getPosition(), SoundConstants.DEFAULT_POSITION)) {
                audioFileInfo.setAudioFileUploadStatus(uploadStatus);
                update(audioFileInfo);
            }

        }
    }

    // 上传状态为2的记录按groupid分组,按开始时间降序,返回其groupid集合
    public Set<String> queryGroudIdList() {
        List<AudioFileInfo> list = mDaoSession.queryBuilder(AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.AudioFileUploadStatus.eq(2))
                .where(new WhereCondition.StringCondition("1 GROUP BY groupid"))
                .orderDesc(AudioFileInfoDao.Properties.RecordStartTime)
                .list();
        SoundLog.info(TAG, "queryGroudIdList() ->list_8=" + list);
        // The set removes duplicate ids and does not keep the descending order of the query.
        HashSet<String> strings = new HashSet<>();
        for (AudioFileInfo dto : list) {
            strings.add(dto.getGroupid());
        }
        return strings;
    }

    public void deleteGroup(String groupid) {
        // Deletes every row of the group in one statement; objects already loaded in the session's
        // cache stay there and are not detached.
        mDaoSession.queryBuilder(AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.Groupid.eq(groupid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    public void update(AudioFileInfo fileInfo) {
        mDaoSession.update(fileInfo);
    }


    /**
     * A group with no rows is a no-op; otherwise the flag is set on every row and each row is
     * written back with its own update.
     */
    public void updateGroupTaskByGruopId(String groupid, boolean grouptask) {
        List<AudioFileInfo> list = mDaoSession.queryBuilder(AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.Groupid.eq(groupid))
                .list();
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setGroupTask(grouptask);
        }
        for (AudioFileInfo dto : list) {
            mDaoSession.update(dto);
        }
    }


    /**
     * Returns the earliest start time in the group, taken from the first row in ascending order,
     * or 0 if the group has no rows.
     */
    public long queryStartTimeStampByGroupId(String groupId) {
        List<AudioFileInfo> list = mDaoSession.queryBuilder(AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.Groupid.eq(groupId))
                .orderAsc(AudioFileInfoDao.Properties.RecordStartTime)
                .list();
        if (list == null || list.size() == 0) {
            SoundLog.error(TAG, "queryStartTimeStampByGroupId() 查询数量为0");
            return 0;
        }
        AudioFileInfo fileInfo = list.get(0);
        return fileInfo.getRecordStartTime();
    }

    /**
     * Gives the stored position of the preceding segment in the same group. For example,
     * extraCount 3 selects the row with extraCount 2; if its position is "4096", the result is
     * 4096. The result is 0 for a null info, an extraCount of 0, no matching row, or an empty
     * position.
     */
    public long queryPreviousPositionByFileInfo(AudioFileInfo fileInfo) {
        if (fileInfo == null || fileInfo.getExtraCount() == 0) {
            return 0;
        }
        // 查找上一条数据的结束位置
        int lastExtraCount = fileInfo.getExtraCount() - 1;
        List<AudioFileInfo> list3 = mDaoSession.queryBuilder(AudioFileInfo.class)
                .where(AudioFileInfoDao.Properties.Groupid.eq(fileInfo.getGroupid()))
                .where(AudioFileInfoDao.Properties.ExtraCount.eq(lastExtraCount))
                .list();
        SoundLog.info(TAG, "queryPreviousPositionByFileInfo() -> 查询结果 list3=" + list3);
        if (list3 == null || list3.size() == 0) {
            SoundLog.error(TAG, "queryPreviousPositionByFileInfo() -> 查询出来的状态异常 长度为0" + fileInfo.getAudioFilePath());
            return 0;
        }
        if (list3.size() > 1) {
            SoundLog.error(TAG, "queryPreviousPositionByFileInfo() -> 查询出来的状态异常, 长度>1 list3=" + list3);
        }
        // When several rows share the previous extraCount, the first returned is used after the
        // error is logged.
        AudioFileInfo audioFileInfo = list3.get(0);
        String position = audioFileInfo.getPosition();
        if (TextUtils.isEmpty(position)) {
            return 0;
        }
        return NumberUtil.toLong(position);
    }
}
