/*
 * Holds one GPS coordinate as an ORMLite row in gpsTrackerPointTable, linked to its
 * GpsTrackerPolylineModel through the gpsTrackerPolylineId column.
 */
package pedometer.pacer.counter.models;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "gpsTrackerPointTable")
public class GpsTrackerPointModel {

    @DatabaseField(generatedId = true)
    private long mId;

    @DatabaseField()
    private double mLat;

    @DatabaseField()
    private double mLon;

    /**
     * foreignAutoRefresh makes ORMLite load the whole polyline row when a point is read, not just
     * its id.
     */
    @DatabaseField(foreign = true, columnName = "gpsTrackerPolylineId", foreignAutoRefresh=true)
    private GpsTrackerPolylineModel mPolylineModel;

    public GpsTrackerPointModel() {
    }

    /**
     * Copies only latitude and longitude from the Location; the polyline must already be stored so
     * that its id can be written as the foreign key.
     */
    public GpsTrackerPointModel(Location location, GpsTrackerPolylineModel polylineModel) {
        mLat = location.getLatitude();
        mLon = location.getLongitude();
        mPolylineModel = polylineModel;
    }

    public long getId() {
        return mId;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double lat) {
        this.mLat = lat;
    }

    public double getLon() {
        return mLon;
    }

    public void setLon(double lon) {
        this.mLon = lon;
    }

    public GpsTrackerPolylineModel getPolylineModel() {
        return mPolylineModel;
    }

    public void setPolylineModel(GpsTrackerPolylineModel polylineModel) {
        this.mPolylineModel = polylineModel;
    }

    /**
     * Builds a new LatLng on each call from the stored coordinates, in the form the Maps API
     * draws.
     */
    public LatLng getLatLng() {
        return new LatLng(mLat, mLon);
    }
}
