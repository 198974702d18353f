/*
 * Reads per-hour step rows, each keyed by an mMillis timestamp, for the current hour, a day or a
 * month. Day and month lookups turn a timestamp into start and end bounds through DateTimeUtils
 * and share one inclusive range query.
 */
package pedometer.pacer.counter.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.utils.DateTimeUtils;

public class HourStepsDao extends BaseDaoImpl<HourStepsModel, Long> {

    public HourStepsDao(ConnectionSource connectionSource, Class<HourStepsModel> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Matches only the row whose mMillis equals the current time rounded by
     * DateTimeUtils.getHourMillis, so it returns null both when no row exists for this hour and
     * when the query fails.
     */
    public HourStepsModel getModelFromCurrentTime() {
        HourStepsModel hourStepsModel = null;

        QueryBuilder<HourStepsModel, Long> queryBuilder = queryBuilder();

        try {
            hourStepsModel = queryForFirst(
                    queryBuilder.where().eq("mMillis", DateTimeUtils.getHourMillis(System.currentTimeMillis())).prepare());
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

        return hourStepsModel;
    }

    public List<HourStepsModel> getCurrentDayModels() {
        return getDayModels(System.currentTimeMillis());
    }

    public List<HourStepsModel> getDayModels(long millis) {
        // Index 0 holds the start bound and index 1 the end bound, in the order getModelFromMillis
        // takes them.
        long[] startEndDayMillis = DateTimeUtils.getStartEndDayMillis(millis);

        return getModelFromMillis(startEndDayMillis[0], startEndDayMillis[1]);
    }

    public List<HourStepsModel> getCurrentMonthModels() {
        return getMonthModels(System.currentTimeMillis());
    }

    /**
     * Same as getDayModels but with the month bounds of the given timestamp; the current-month
     * variant passes System.currentTimeMillis().
     */
    public List<HourStepsModel> getMonthModels(long millis) {
        long[] startEndMonthMillis = DateTimeUtils.getStartEndMonthMillis(millis);

        return getModelFromMillis(startEndMonthMillis[0], startEndMonthMillis[1]);
    }

    /**
     * SQL BETWEEN includes both bounds, so a row keyed exactly at endMillis is returned. Returns
     * null if the query fails. "mMillis" must match the model's column name.
     */
    public List<HourStepsModel> getModelFromMillis(long startMillis, long endMillis) {
        List<HourStepsModel> hourStepsModels = null;

        QueryBuilder<HourStepsModel, Long> queryBuilder = queryBuilder();

        try {
            hourStepsModels = query(queryBuilder.where().between("mMillis", startMillis, endMillis).prepare());
        }
        catch (SQLException e) {
            e.printStackTrace();
        }

        return hourStepsModels;
    }

}
