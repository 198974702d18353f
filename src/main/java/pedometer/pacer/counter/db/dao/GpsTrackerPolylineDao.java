/*
 * ORMLite data access object for polyline rows with Long ids; it relies only on inherited methods,
 * and GpsTrackerDao writes one row per recorded segment through it.
 */
package pedometer.pacer.counter.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import pedometer.pacer.counter.models.GpsTrackerPolylineModel;

public class GpsTrackerPolylineDao extends BaseDaoImpl<GpsTrackerPolylineModel, Long> {

    public GpsTrackerPolylineDao(ConnectionSource connectionSource, Class<GpsTrackerPolylineModel> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

}
