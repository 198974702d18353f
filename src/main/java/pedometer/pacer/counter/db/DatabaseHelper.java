package pedometer.pacer.counter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import pedometer.pacer.counter.db.dao.GpsTrackerDao;
import pedometer.pacer.counter.db.dao.GpsTrackerPointDao;
import pedometer.pacer.counter.db.dao.GpsTrackerPolylineDao;
import pedometer.pacer.counter.db.dao.HourStepsDao;
import pedometer.pacer.counter.models.GpsTrackerModel;
import pedometer.pacer.counter.models.GpsTrackerPointModel;
import pedometer.pacer.counter.models.GpsTrackerPolylineModel;
import pedometer.pacer.counter.models.HourStepsModel;

/**
 * Manages local DataBase
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file
    private static final String DATABASE_NAME = "pedometerDB.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 2;

    /**
     * DAOs are built lazily by the synchronized getters below and cached for the life of this
     * helper.
     */
    private HourStepsDao mHourStepsDao;
    private GpsTrackerDao mGpsTrackerDao;
    private GpsTrackerPolylineDao mGpsTrackerPolylineDao;
    private GpsTrackerPointDao mGpsTrackerPointDao;

    public DatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * This is called when the database is first created. Usually you should call createTable statements here to create
     * the tables that will store your data.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // If any createTable throws, the tables after it are skipped and the error is only
        // printed. onCreate still returns normally, so the file is marked as DATABASE_VERSION with
        // tables missing.
        try {
            TableUtils.createTable(connectionSource, HourStepsModel.class);
            TableUtils.createTable(connectionSource, GpsTrackerModel.class);
            TableUtils.createTable(connectionSource, GpsTrackerPolylineModel.class);
            TableUtils.createTable(connectionSource, GpsTrackerPointModel.class);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is called when your application is upgraded and it has a higher version number. This allows you to adjust
     * the various data to match the new version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only the step up from version 1 is handled. Version 1 already had the hour-steps table,
        // so only the three GPS tables are added and existing step rows are kept. Any other
        // oldVersion does nothing, so a higher DATABASE_VERSION needs its own branch here.
        if (oldVersion == 1) {
            try {
                TableUtils.createTable(connectionSource, GpsTrackerModel.class);
                TableUtils.createTable(connectionSource, GpsTrackerPolylineModel.class);
                TableUtils.createTable(connectionSource, GpsTrackerPointModel.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null if the DAO constructor throws. The field then stays null, so the next call
     * tries again. Synchronized so concurrent callers get one shared instance.
     */
    public synchronized HourStepsDao getHourStepsDao() {
        if (mHourStepsDao == null) {
            try {
                mHourStepsDao = new HourStepsDao(getConnectionSource(), HourStepsModel.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mHourStepsDao;
    }

    /**
     * Same lazy, cached pattern as getHourStepsDao: may return null on failure and retries on the
     * next call.
     */
    public synchronized GpsTrackerDao getGpsTrackerDao() {
        if (mGpsTrackerDao == null) {
            try {
                mGpsTrackerDao = new GpsTrackerDao(getConnectionSource(), GpsTrackerModel.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mGpsTrackerDao;
    }

    /**
     * Same lazy, cached pattern as getHourStepsDao: may return null on failure and retries on the
     * next call.
     */
    public synchronized GpsTrackerPolylineDao getGpsTrackerPolylineDao() {
        if (mGpsTrackerPolylineDao == null) {
            try {
                mGpsTrackerPolylineDao = new GpsTrackerPolylineDao(getConnectionSource(), GpsTrackerPolylineModel.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mGpsTrackerPolylineDao;
    }

    /**
     * Same lazy, cached pattern as getHourStepsDao: may return null on failure and retries on the
     * next call.
     */
    public synchronized GpsTrackerPointDao getGpsTrackerPointDao() {
        if (mGpsTrackerPointDao == null) {
            try {
                mGpsTrackerPointDao = new GpsTrackerPointDao(getConnectionSource(), GpsTrackerPointModel.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mGpsTrackerPointDao;
    }
}
