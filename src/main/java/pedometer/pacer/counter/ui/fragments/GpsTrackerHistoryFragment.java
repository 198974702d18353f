/*
 * Shows the stored GPS tracker history as a vertical list and themes its toolbar. initView builds
 * the screen once: the toolbar gets a back handler and a title, the list gets an adapter filled
 * from a single DAO read, and the fragment subscribes to the theme LiveData, whose onChanged
 * callback recolors the toolbar. Back navigation returns to the main fragment, opened on its
 * settings page.
 */
package pedometer.pacer.counter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.ui.adapters.GpsTrackerHistoryRecyclerViewAdapter;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class GpsTrackerHistoryFragment extends BaseFragment implements Observer<Integer> {

    private Toolbar toolbar;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_gps_tracker_history, container, false);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            toolbar.setTitle(getString(R.string.title_fragment_gps_tracker_history));
        }

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter gets the DAO result once, here. Nothing in this fragment reloads it, so new
        // history rows appear only when the view is built again.
        recyclerView.setAdapter(new GpsTrackerHistoryRecyclerViewAdapter(HelperFactory.getHelper().getGpsTrackerDao().get()));

        // The fragment is both the lifecycle owner and the observer, so onChanged is delivered
        // only while it is active and stops once it is destroyed.
        ThemeEnum.getLiveDataTheme().observe(this, this);

        YandexMetricaHelper.sendEvent("screen", "settings", "history_gps", "impression");
    }

    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        // The bundle carries the settings enum ordinal under PAGE_KEY so the main fragment opens
        // on that page instead of its default one.
        bundle.putInt(MainFragment.PAGE_KEY, FragmentEnum.SETTINGS_FRAGMENT.ordinal());
        switchFragment(FragmentEnum.MAIN_FRAGMENT, bundle);
        return false;
    }

    @Override
    public void onChanged(Integer code) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_TOOL_BAR.getRes()));
            toolbar.setNavigationIcon(R.drawable.ic_back);
        }
    }
}
