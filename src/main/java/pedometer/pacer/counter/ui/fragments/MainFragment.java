/*
 * Hosts the main screen: a view pager of five page fragments driven by a bottom navigation bar,
 * and the link between the pedometer service and those pages. initView builds the pager around a
 * FragmentsViewPagerAdapter, which also serves as the service state callback, and picks the start
 * page from the PAGE_KEY argument. Each resume, settings change, service state change or
 * application alarm runs setUpServiceState, which starts, attaches to or stops the service by the
 * saved preference and then tells the adapter; each pause detaches the listener again. Step data
 * from the service goes on to the adapter, and theme changes restyle the root and navigation bar.
 */
package pedometer.pacer.counter.ui.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pedometer.pacer.counter.PedometerApplication;
import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.interfaces.fragment.IPedometerServiceStateCallback;
import pedometer.pacer.counter.interfaces.fragment.IServiceAlarmCallback;
import pedometer.pacer.counter.interfaces.fragment.ISettingsChangedCallback;
import pedometer.pacer.counter.interfaces.fragment.IViewPagerCallback;
import pedometer.pacer.counter.interfaces.service.IPedometerChangeDataCallback;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.adapters.FragmentsViewPagerAdapter;
import pedometer.pacer.counter.ui.views.CustomViewPager;
import pedometer.pacer.counter.utils.AdvertisingUtils;
import pedometer.pacer.counter.utils.metrics.AdjustEventRepositoryImpl;
import pedometer.pacer.counter.utils.metrics.AdjustHelper;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class MainFragment extends BaseFragment implements IPedometerChangeDataCallback,
        ISettingsChangedCallback, IPedometerServiceStateCallback, IViewPagerCallback,
        Observer<Integer>, IServiceAlarmCallback {

    /**
     * Argument key for the page index, a FragmentEnum ordinal, to open on; if it is absent, the
     * today page opens.
     */
    public static final String PAGE_KEY = "page_adapter";

    /**
     * The same object as mPagerAdapter, seen only as the state callback; it stays null until
     * initView runs, which setUpServiceState checks.
     */
    private IPedometerServiceStateCallback mServiceStateCallback;

    private FragmentsViewPagerAdapter mPagerAdapter;
    private CustomViewPager mViewPager;
    private BottomNavigationView mBottomNavigationView;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int activePage = FragmentEnum.TODAY_INFO_FRAGMENT.ordinal();
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.containsKey(PAGE_KEY)) {
            activePage = bundle.getInt(PAGE_KEY);
        }

        // Pages are addressed by FragmentEnum ordinals throughout this class, so each entry must
        // sit at the index equal to its own ordinal.
        FragmentEnum[] fragments = new FragmentEnum[]{FragmentEnum.TODAY_INFO_FRAGMENT,
                FragmentEnum.GPS_TRACKER_FRAGMENT,
                FragmentEnum.REPORT_FRAGMENT,
                FragmentEnum.PROGRESS_FRAGMENT,
                FragmentEnum.SETTINGS_FRAGMENT};

        mRootView = inflater.inflate(R.layout.fragment_main, container, false);

        mBottomNavigationView = findViewById(R.id.bottom_navigation);
        // This is set before the listener below is attached, while mViewPager and mPagerAdapter
        // are still unassigned.
        mBottomNavigationView.setSelectedItemId(getNavigationItemId(activePage));
        // Each tap switches the pager to the matching page; the result tab also refreshes the
        // progress page's data and logs an impression. Every tap, known id or not, then asks for
        // an interstitial, and returning true keeps the tapped item selected.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_item_result:
                    mViewPager.setCurrentItem(FragmentEnum.PROGRESS_FRAGMENT.ordinal());
                    ProgressFragment progressFragment
                            = (ProgressFragment) mPagerAdapter.getItem(FragmentEnum.PROGRESS_FRAGMENT.ordinal());
                    progressFragment.dataChanged();
                    YandexMetricaHelper.sendEvent("screen", "achievments", "impression");
                    break;
                case R.id.navigation_item_profile:
                    mViewPager.setCurrentItem(FragmentEnum.SETTINGS_FRAGMENT.ordinal());
                    break;
                case R.id.navigation_item_gps:
                    mViewPager.setCurrentItem(FragmentEnum.GPS_TRACKER_FRAGMENT.ordinal());
                    break;
                case R.id.navigation_item_main:
                    mViewPager.setCurrentItem(FragmentEnum.TODAY_INFO_FRAGMENT.ordinal());
                    break;
                case R.id.navigation_item_report:
                    mViewPager.setCurrentItem(FragmentEnum.REPORT_FRAGMENT.ordinal());
                    break;
                default:
                    break;
            }
            AdvertisingUtils.showInterstitial("ad.impression.interstitial", "placement", "GPS_stop");
            return true;
        });

        // Taps are handled on the main thread only after initView returns, so the listener above
        // always finds the adapter and pager assigned.
        mServiceStateCallback = mPagerAdapter = new FragmentsViewPagerAdapter(mListenerActivity, fragments, this, this);

        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setPagingEnabled(false);
        // A limit of 5 on each side covers more than the four other pages, so the pager keeps
        // every page's fragment created instead of destroying distant ones.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setCurrentItem(activePage);

        // Observation follows this fragment's lifecycle, and LiveData replays the current value
        // when it becomes active, so onChanged also styles the screen the first time once a theme
        // value exists.
        ThemeEnum.getLiveDataTheme().observe(this, this);

        // Lets the application reach this fragment through startService; cleared again in
        // onDestroyView.
        PedometerApplication.serviceAlarmCallback = this;

        // One-shot flag: the main-screen events are sent once and the flag is cleared so later
        // creations skip them.
        if (SharedPreferences.getNeedToSendMainScreenShown()) {
            YandexMetricaHelper.sendEvent("screen_main");
            AdjustHelper.sendEvent(AdjustEventRepositoryImpl.getInstance().getMainScreenShown());
            SharedPreferences.setNeedToSendMainScreenShown(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpServiceState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each resume adds this listener again, so each pause removes it.
        if (PedometerApplication.getPedometerService() != null) {
            PedometerApplication.getPedometerService().removeServiceListener(this);
        }
    }

    /**
     * Flag on with the service up re-attaches this listener; flag on with it down starts it with
     * this as listener; flag off with it up stops it; flag off with it down does nothing. The
     * adapter is told afterwards in every case.
     */
    private void setUpServiceState() {
        if (SharedPreferences.isPedometerServiceRunning()) {
            if (PedometerApplication.getPedometerService() != null) {
                PedometerApplication.getPedometerService().setServiceListener(this);
            } else {
                PedometerApplication.startPedometerService(mListenerActivity.getApplicationContext(), this);
            }
        } else {
            if (PedometerApplication.getPedometerService() != null) {
                PedometerApplication.stopPedometerService(mListenerActivity.getApplicationContext());
            }
        }

        if (mServiceStateCallback != null) {
            mServiceStateCallback.onStateChanged();
        }
    }

    @Override
    public void dataChanged() {
        // Forwards each step update from the service to the pages through the adapter.
        mPagerAdapter.updateStepsData();
    }

    @Override
    public void onSettingsChanged() {
        setUpServiceState();
    }

    @Override
    public void onStateChanged() {
        // setUpServiceState notifies the adapter, not this fragment, so this call does not loop
        // back here.
        setUpServiceState();
    }

    @Override
    public void goToPage(int page) {
        // The null checks allow a call before initView has assigned the views.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(page);
        }
        if (mBottomNavigationView != null) {
            mBottomNavigationView.setSelectedItemId(getNavigationItemId(page));
        }
    }

    /**
     * Each page has its own bottom navigation item; the settings page, and any other number,
     * selects the profile item.
     */
    private static int getNavigationItemId(int page) {
        if (page == FragmentEnum.TODAY_INFO_FRAGMENT.ordinal()) return R.id.navigation_item_main;
        if (page == FragmentEnum.GPS_TRACKER_FRAGMENT.ordinal()) return R.id.navigation_item_gps;
        if (page == FragmentEnum.REPORT_FRAGMENT.ordinal()) return R.id.navigation_item_report;
        if (page == FragmentEnum.PROGRESS_FRAGMENT.ordinal()) return R.id.navigation_item_result;
        return R.id.navigation_item_profile;
    }

    @Override
    public void onChanged(Integer integer) {
        // The Integer value is not read; every colour comes from the current resources of the
        // ThemeEnum constants.
        findViewById(R.id.root).setBackgroundResource(ThemeEnum.COLOR_BG.getRes());
        mBottomNavigationView.setItemBackgroundResource(ThemeEnum.COLOR_BG_BOTTOM_NAVIGATION.getRes());
        mBottomNavigationView.setBackgroundResource(ThemeEnum.COLOR_BG_BOTTOM_NAVIGATION.getRes());
        mBottomNavigationView
                .setItemTextColor(ColorStateList.valueOf(getResources().getColor(ThemeEnum.COLOR_NAVIGATION_ICON_TEXT.getRes())));
        mBottomNavigationView
                .setItemIconTintList(ColorStateList.valueOf(getResources().getColor(ThemeEnum.COLOR_NAVIGATION_ICON_TEXT.getRes())));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference so the application no longer calls into this fragment once
        // its view is gone.
        PedometerApplication.serviceAlarmCallback = null;
    }

    @Override
    public void startService() {
        // Alarm path from the application, reusing the same start, attach or stop logic as resume.
        setUpServiceState();
    }
}
