/*
 * Groups GPS points into one polyline row in gpsTrackerPolylineTable, which sits between a
 * GpsTrackerModel and its GpsTrackerPointModel rows.
 */
package pedometer.pacer.counter.models;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "gpsTrackerPolylineTable")
public class GpsTrackerPolylineModel  {

    @DatabaseField(generatedId = true)
    private long mId;

    /**
     * Stored as the parent record's id in gpsTrackerModelId; foreignAutoRefresh loads the full
     * record when this row is read.
     */
    @DatabaseField(foreign = true, columnName = "gpsTrackerModelId", foreignAutoRefresh = true)
    private GpsTrackerModel mGpsTrackerModel;

    /**
     * ORMLite fills this from point rows whose gpsTrackerPolylineId matches this id; the
     * constructors leave it null.
     */
    @ForeignCollectionField
    private ForeignCollection<GpsTrackerPointModel> mPointModels;

    public GpsTrackerPolylineModel() {
    }

    public GpsTrackerPolylineModel(GpsTrackerModel gpsTrackerModel) {
        mGpsTrackerModel = gpsTrackerModel;
    }

    public long getId() {
        return mId;
    }

    public GpsTrackerModel getGpsTrackerModel() {
        return mGpsTrackerModel;
    }

    public void setGpsTrackerModel(GpsTrackerModel gpsTrackerModel) {
        this.mGpsTrackerModel = gpsTrackerModel;
    }

    public ForeignCollection<GpsTrackerPointModel> getPointModels() {
        return mPointModels;
    }

    public void setPointModels(ForeignCollection<GpsTrackerPointModel> pointModels) {
        this.mPointModels = pointModels;
    }
}
