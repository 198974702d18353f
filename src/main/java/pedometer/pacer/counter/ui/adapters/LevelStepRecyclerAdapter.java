/*
 * Shows a progress task's ladder of thresholds as rows, one per value in the task's progress data.
 * Each row has the threshold number and an icon that ProgressTaskEnum chooses from the row
 * position and the current value. updateData feeds in new values, and the adapter keeps the next
 * threshold to reach in mMaxValue. All rows are redrawn only when that threshold is met, so icons
 * change at level crossings rather than on every update. Row text color is taken from the theme
 * when each row view is created.
 */
package pedometer.pacer.counter.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.ProgressTaskEnum;
import pedometer.pacer.counter.enums.ThemeEnum;

public class LevelStepRecyclerAdapter extends RecyclerView.Adapter<LevelStepRecyclerAdapter.ViewHolder> {
    private Context mContext;

    private ProgressTaskEnum mProgressTaskEnum;

    /**
     * The threshold the current value must reach before rows are redrawn; it starts at the entry
     * ProgressTaskEnum picks for a value of 0.
     */
    private int mMaxValue;
    /**
     * Passed to getIcon for every row on bind.
     */
    private int mCurrentValue;

    public LevelStepRecyclerAdapter(Context context, ProgressTaskEnum progressTaskEnum) {
        mContext = context;
        mProgressTaskEnum = progressTaskEnum;
        mMaxValue = mProgressTaskEnum.getListProgressData()[mProgressTaskEnum.getPositionCurrentProgressMax(0)];
        mCurrentValue = 0;
    }


    @Override
    public LevelStepRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelStepRecyclerAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_level_step, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row position indexes straight into the progress data, so row order follows that
        // array.
        holder.mValueLevel.setText(String.valueOf(mProgressTaskEnum.getListProgressData()[position]));
        holder.mIconLevel.setImageResource(mProgressTaskEnum.getIcon(position, mCurrentValue));
    }

    @Override
    public int getItemCount() {
        return mProgressTaskEnum == null ? 0 : mProgressTaskEnum.getListProgressData().length;
    }

    /**
     * The list is redrawn only when the value reaches the current target, and then the next target
     * is found. Once a previous value has passed the last threshold, the rows stop refreshing.
     */
    public void updateData(int currentValue) {
        // Kept before overwriting so the last-threshold check below uses the value from before
        // this update.
        int previousValue = mCurrentValue;
        mCurrentValue = currentValue;
        // Values below the target change nothing visible: with a target of 5000, 4999 is stored
        // but no redraw happens, while 5000 picks the next target.
        if (mCurrentValue >= mMaxValue) {
            mMaxValue = mProgressTaskEnum.getListProgressData()[mProgressTaskEnum.getPositionCurrentProgressMax(currentValue)];
            // Strict comparison: if the last threshold is 10000, a previous value of 10000 or
            // 12000 means no refresh.
            if (mProgressTaskEnum.getListProgressData()[mProgressTaskEnum.getListProgressData().length - 1] > previousValue) {
                notifyDataSetChanged();
            }
        }
    }

     /**
      * Non-static so setStyle can read the outer adapter's context.
      */
     class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mValueLevel;
        private ImageView mIconLevel;

        ViewHolder(View itemView) {
            super(itemView);

            mValueLevel = itemView.findViewById(R.id.value_level);
            mIconLevel = itemView.findViewById(R.id.icon_level);

            setStyle(itemView);
        }

        private void setStyle(View view) {
            // The color is applied once, when the row is created, and bound data reuses that row.
            mValueLevel.setTextColor(mContext.getResources().getColor(ThemeEnum.COLOR_VALUE_BLOCK_TASK_PROGRESS_FRAGMENT.getRes()));
        }
    }
}
