/*
 * Shows a list of progress thresholds from a ProgressTaskEnum as one card per entry, each with a
 * title, the threshold value and an icon that the enum picks from the item position and the
 * current progress value. The constructor and setProgressTaskEnum cache one threshold entry in
 * mMaxValue, chosen by getPositionCurrentProgressMax for the current value. updateData stores each
 * new value but rebinds the list only when the value reaches that cached entry, and then moves the
 * cache on. Distance tasks show kilometres, or miles when the stored unit system is imperial. Card
 * and text colours come from ThemeEnum once per holder.
 */
package pedometer.pacer.counter.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.ProgressTaskEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.utils.ConverterUtils;

public class ProgressRecyclerAdapter extends RecyclerView.Adapter<ProgressRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private ProgressTaskEnum mProgressTaskEnum;
    private int mMaxValue;
    private int mCurrentValue;

    public ProgressRecyclerAdapter(final Context context, final ProgressTaskEnum progressTaskEnum) {
        this.mContext = context;
        this.mProgressTaskEnum = progressTaskEnum;
        // Caches the entry at the position getPositionCurrentProgressMax gives for a value of 0,
        // and updateData compares incoming values against it to decide when to rebind.
        this.mMaxValue = progressTaskEnum.getListProgressData()[progressTaskEnum.getPositionCurrentProgressMax(0)];
        this.mCurrentValue = 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_progress_task, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Other tasks show the raw integer threshold, so 5000 is shown as "5000".
        if (mProgressTaskEnum != ProgressTaskEnum.DISTANCE_TASK) {
            viewHolder.mTitleTask.setText(mContext.getResources().getText(mProgressTaskEnum.getTitleRes()));
            viewHolder.mValueTask.setText(String.valueOf(mProgressTaskEnum.getListProgressData()[position]));
        } else {
            viewHolder.mTitleTask.setText(mContext.getResources().getText(mProgressTaskEnum.getTitleRes()));
            // Distance thresholds are taken as kilometres: imperial shows a converted mile value
            // with two decimals, and any other unit shows the stored number with one decimal, so 5
            // is shown as "5.0".
            switch (SharedPreferences.getSystemUnitIndex()) {
                case IMPERIAL_UNITS:
                    viewHolder.mTitleTask.setText(mContext.getResources().getText(R.string.title_mile_item_distance_task));
                    float miles = (float) ConverterUtils.convertLength(ConverterUtils.LengthUnits.KILOMETER,
                            ConverterUtils.LengthUnits.MILE, mProgressTaskEnum.getListProgressData()[position],
                            false);
                    viewHolder.mValueTask.setText(String.format("%.2f", miles));
                    break;
                default:
                    viewHolder.mTitleTask.setText(mContext.getResources().getText(mProgressTaskEnum.getTitleRes()));
                    float kilometers = mProgressTaskEnum.getListProgressData()[position];
                    viewHolder.mValueTask.setText(String.format("%.1f", kilometers));
                    break;
            }
        }

        // The icon is the only part of the row that depends on mCurrentValue, so it is what
        // changes when updateData rebinds.
        viewHolder.mIconTask.setImageResource(
                mProgressTaskEnum.getIcon(
                        position, mCurrentValue));
    }

    @Override
    public int getItemCount() {
        // With no enum set the list is empty instead of failing on a null array.
        return mProgressTaskEnum == null ? 0 : mProgressTaskEnum.getListProgressData().length;
    }

    /**
     * A value below mMaxValue is stored without a rebind, so icons change only when a threshold is
     * crossed. For example, with mMaxValue at 1000, a move from 900 to 1200 refreshes the cache
     * for 1200 and rebinds, provided the last threshold is above 900.
     */
    public void updateData(int currentValue) {
        int previousValue = mCurrentValue;
        this.mCurrentValue = currentValue;
        if (mCurrentValue >= mMaxValue) {
            mMaxValue = mProgressTaskEnum.getListProgressData()[mProgressTaskEnum.getPositionCurrentProgressMax(currentValue)];
            // Rebinds while the previous value was below the last threshold, so a jump past it
            // still shows; once the value was above it, further updates no longer rebind.
            if (mProgressTaskEnum.getListProgressData()[mProgressTaskEnum.getListProgressData().length - 1] > previousValue) {
                notifyDataSetChanged();
            }
        }
    }

    public void setProgressTaskEnum(ProgressTaskEnum progressTaskEnum) {
        this.mProgressTaskEnum = progressTaskEnum;
        // The cached max follows the new thresholds, as updateData expects.
        this.mMaxValue = progressTaskEnum.getListProgressData()[progressTaskEnum.getPositionCurrentProgressMax(mCurrentValue)];
        notifyDataSetChanged();
    }

    /**
     * Looks up the three views once per inflated item and colours them there, so a bind only sets
     * text and the icon.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTask;
        private TextView mValueTask;
        private ImageView mIconTask;

        ViewHolder(View itemView) {
            super(itemView);

            mTitleTask = itemView.findViewById(R.id.title_task);
            mValueTask = itemView.findViewById(R.id.value_task);
            mIconTask = itemView.findViewById(R.id.icon_task);
            setStyle(itemView);
        }

        /**
         * Colours are read through the adapter's context only when a holder is created, so a theme
         * change reaches new holders only.
         */
        private void setStyle(View itemView) {
            ((CardView) itemView.findViewById(R.id.root)).setCardBackgroundColor(mContext.getResources().getColor(ThemeEnum.BG_CARD_VIEW.getRes()));
            ((CardView) itemView.findViewById(R.id.root)).setCardElevation(ThemeEnum.CARD_VIEW_ELEVATION.getRes());
            mTitleTask.setTextColor(mContext.getResources().getColor(ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
            mValueTask.setTextColor(mContext.getResources().getColor(ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        }
    }
}
