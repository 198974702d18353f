/*
 * Persists a finished GPS tracking session as three linked levels of rows: one tracker row, one
 * polyline row per segment, and one point row per recorded location, and it reads tracker rows
 * back. The child DAOs are reached through HelperFactory, so the shared helper must already be set
 * before create is called.
 */
package pedometer.pacer.counter.db.dao;

import android.location.Location;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.models.GpsTrackerModel;
import pedometer.pacer.counter.models.GpsTrackerPointModel;
import pedometer.pacer.counter.models.GpsTrackerPolylineModel;

public class GpsTrackerDao extends BaseDaoImpl<GpsTrackerModel, Long> {

    public GpsTrackerDao(ConnectionSource connectionSource, Class<GpsTrackerModel> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The tracker row is written first because every polyline model is built from it, and each
     * point model is built from its polyline. Any exception makes this return null, but nothing
     * here removes rows already written.
     */
    public GpsTrackerModel create(List<List<Location>> polylines, long trackingDate, int stepCount, double calories, double distance, long trackingTime) {
        GpsTrackerModel gpsTrackerModel = new GpsTrackerModel(trackingDate, trackingTime, stepCount, calories, distance);
        try {
            createOrUpdate(gpsTrackerModel);

            for (List<Location> polyline :  polylines) {
                GpsTrackerPolylineModel polylineModel = new GpsTrackerPolylineModel(gpsTrackerModel);

                HelperFactory.getHelper().getGpsTrackerPolylineDao().createOrUpdate(polylineModel);

                for (Location point : polyline) {
                    HelperFactory.getHelper().getGpsTrackerPointDao().createOrUpdate(
                            new GpsTrackerPointModel(point, polylineModel));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            gpsTrackerModel = null;
        }

        return gpsTrackerModel;
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<GpsTrackerModel> get() {
        List<GpsTrackerModel> gpsTrackerModels = null;

        try {
            gpsTrackerModels = queryForAll();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return gpsTrackerModels;
    }
}
