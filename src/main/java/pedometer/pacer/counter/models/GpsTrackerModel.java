/*
 * Stores one tracking record as an ORMLite row in gpsTrackerModelTable: date, tracked time, step
 * count, calories and distance. The record also owns a foreign collection of
 * GpsTrackerPolylineModel rows. Each polyline row points back to it through gpsTrackerModelId, and
 * each GpsTrackerPointModel row points to its polyline, so the data forms a record → polylines →
 * points tree.
 */
package pedometer.pacer.counter.models;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "gpsTrackerModelTable")
public class GpsTrackerModel {

    /**
     * Assigned by the database when the row is created, so it stays 0 on an object that has not
     * been stored yet.
     */
    @DatabaseField(generatedId = true)
    private long mId;
    @DatabaseField()
    private long mTrackingDate;
    @DatabaseField()
    private long mTrackingTime;
    @DatabaseField()
    private int mStepCount;
    @DatabaseField
    private double mCalories;
    @DatabaseField
    private double mDistance;

    /**
     * ORMLite fills this from polyline rows whose gpsTrackerModelId matches this id; neither
     * constructor sets it, so it is null on a freshly built object.
     */
    @ForeignCollectionField
    private ForeignCollection<GpsTrackerPolylineModel> mPolylineModels;

    /**
     * No-argument constructor that ORMLite uses to build objects when reading rows.
     */
    public GpsTrackerModel() {
    }

    public GpsTrackerModel(long currentTime, long trackingTime, int stepsCount, double calories, double distance) {
        mTrackingDate = currentTime;
        mTrackingTime = trackingTime;
        mStepCount = stepsCount;
        mCalories = calories;
        mDistance = distance;
    }

    public long getId() {
        return mId;
    }

    public long getTrackingDate() {
        return mTrackingDate;
    }

    public void setTrackingDate(long trackingDate) {
        this.mTrackingDate = trackingDate;
    }

    public long getTrackingTime() {
        return mTrackingTime;
    }

    public void setTrackingTime(long trackingTime) {
        this.mTrackingTime = trackingTime;
    }

    public int getStepCount() {
        return mStepCount;
    }

    public void setStepCount(int stepCount) {
        this.mStepCount = stepCount;
    }

    public double getCalories() {
        return mCalories;
    }

    public void setCalories(double calories) {
        this.mCalories = calories;
    }

    public double getDistance() {
        return mDistance;
    }

    public void setDistance(double distance) {
        this.mDistance = distance;
    }

    public ForeignCollection<GpsTrackerPolylineModel> getPolylineModels() {
        return mPolylineModels;
    }

    public void setPolylineModels(ForeignCollection<GpsTrackerPolylineModel> polylineModels) {
        this.mPolylineModels = polylineModels;
    }
}
