/*
 * ORMLite data access object for stored GPS point rows with Long ids; it adds nothing to the
 * inherited methods, and GpsTrackerDao writes through it.
 */
package pedometer.pacer.counter.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import pedometer.pacer.counter.models.GpsTrackerPointModel;

public class GpsTrackerPointDao extends BaseDaoImpl<GpsTrackerPointModel, Long> {

    public GpsTrackerPointDao(ConnectionSource connectionSource, Class<GpsTrackerPointModel> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

}
