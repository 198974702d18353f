/*
 * Binds a list of recorded GPS tracking sessions to history rows, each showing a cached map
 * snapshot, the date, the tracked duration, steps, distance and calories. Step length and the unit
 * system are read from preferences once in the constructor, while weight is read on every bind.
 * Calories therefore follow a weight change, but distance units do not until a new adapter is
 * made. Distances are treated as centimeters and converted to miles or kilometers for display.
 */
package pedometer.pacer.counter.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.models.GpsTrackerModel;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.utils.CacheUtils;
import pedometer.pacer.counter.utils.ConverterUtils;
import pedometer.pacer.counter.utils.DateTimeUtils;

public class GpsTrackerHistoryRecyclerViewAdapter extends RecyclerView.Adapter<GpsTrackerHistoryRecyclerViewAdapter.ViewHolder> {
    private List<GpsTrackerModel> mGpsTrackerModels;
    private float mStepLength;
    private SimpleDateFormat mDateFormat;
    private NumeralSystemUnitsEnum mUnitsEnum;

    public GpsTrackerHistoryRecyclerViewAdapter(List<GpsTrackerModel> gpsTrackerModels) {
        mGpsTrackerModels = gpsTrackerModels;
        mStepLength = SharedPreferences.getStepLength();
        mUnitsEnum = SharedPreferences.getSystemUnitIndex();
        // The pattern gives a two-digit day, the full month name in the default locale and a
        // four-digit year.
        mDateFormat = new SimpleDateFormat("dd MMMM yyyy");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout_ parameters of the item's root, which is
        // why the ViewHolder sets its own width and height.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_gps_history, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The snapshot is looked up in the cache by the session id followed by .png.
        Picasso.get().load(CacheUtils.getCachedFile(holder.itemView.getContext(), mGpsTrackerModels.get(holder.getAdapterPosition()).getId() + ".png")).into(holder.mSnapshotImageView);
        int[] timeArray = DateTimeUtils.getTimeArrayFromMillis(mGpsTrackerModels.get(holder.getAdapterPosition()).getTrackingTime());
        if (timeArray != null) {
            // Elements are printed in the order 2, 1, 0 as zero-padded fields; when the array is
            // null the time view is left as it was.
            holder.mTimeTextView.setText(String.format("%02d:%02d:%02d", timeArray[2], timeArray[1], timeArray[0]));
        }

        holder.mDateTextView.setText(mDateFormat.format(mGpsTrackerModels.get(holder.getAdapterPosition()).getTrackingDate()));
        // Calories come from the step count, the step length read in the constructor and the
        // weight read now.
        double calories = ConverterUtils.getCalories(mGpsTrackerModels.get(holder.getAdapterPosition()).getStepCount(), mStepLength, SharedPreferences.getWeight());

        String distanceUnits;
        double distance;
        // Any unit other than IMPERIAL_UNITS falls to kilometers; for example, 250,000 cm becomes
        // 2.5 km and is shown as 2.5.
        switch (mUnitsEnum) {
            case IMPERIAL_UNITS: {
                distance = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER, ConverterUtils.LengthUnits.MILE, mGpsTrackerModels.get(holder.getAdapterPosition()).getDistance(), true);
                distanceUnits = holder.itemView.getResources().getString(R.string.mile_short_text);
                break;
            }
            default: {
                distance = ConverterUtils.convertLength(ConverterUtils.LengthUnits.CENTIMETER, ConverterUtils.LengthUnits.KILOMETER, mGpsTrackerModels.get(holder.getAdapterPosition()).getDistance(), true);
                distanceUnits = holder.itemView.getResources().getString(R.string.kilometer_short_text);
                break;
            }
        }

        // Lowercasing with Locale.ROOT applies to the whole formatted text, including the steps
        // label, so 1200 Steps becomes 1200 steps.
        holder.mStepsCountTextView.setText(String.format("%d %s", mGpsTrackerModels.get(holder.getAdapterPosition()).getStepCount(), holder.itemView.getResources().getString(R.string.steps_text)).toLowerCase(Locale.ROOT));
        // One decimal place, formatted with the default locale, so the separator may be a comma.
        holder.mDistanceTextView.setText(String.format("%.1f", distance));
        holder.mDistanceUnitsTextView.setText(distanceUnits);
        holder.mCaloriesTextView.setText(String.format("%.1f %s", calories, holder.itemView.getResources().getString(R.string.calories_short_text)));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mGpsTrackerModels == null ? 0 : mGpsTrackerModels.size();
    }

    /**
     * Класс ViewHolder'a
     */
     class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mDateTextView;
        private TextView mTimeTextView;
        private TextView mStepsCountTextView;
        private TextView mCaloriesTextView;
        private TextView mDistanceTextView;
        private TextView mDistanceUnitsTextView;
        private ImageView mSnapshotImageView;

        ViewHolder(View itemView) {
            super(itemView);
            // The item was inflated without a parent, so these parameters make rows fill the list
            // width and size to their content.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mSnapshotImageView = itemView.findViewById(R.id.snapshot_image_view);
            mDateTextView = itemView.findViewById(R.id.date_text_view);
            mTimeTextView = itemView.findViewById(R.id.time_text_view);
            mStepsCountTextView = itemView.findViewById(R.id.steps_text_view);
            mCaloriesTextView = itemView.findViewById(R.id.calories_text_view);
            mDistanceTextView = itemView.findViewById(R.id.distance_text_view);
            mDistanceUnitsTextView = itemView.findViewById(R.id.distance_units_text_view);
        }
    }

}
