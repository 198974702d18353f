/*
 * Feeds a ViewPager one page per FragmentEnum entry and keeps its own array of page fragments in
 * step with those entries, so it can reach every live page. Pages are created lazily in getItem,
 * or adopted in instantiateItem when the pager restores them, and in both cases setCallbacks wires
 * them back to this adapter. The adapter then acts as a hub: a settings change, a service state
 * change or new step data is passed to each cached page that implements the matching interface.
 * Page-navigation requests from the today page are forwarded to the outer IViewPagerCallback.
 */
package pedometer.pacer.counter.ui.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;

import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.interfaces.fragment.IPedometerServiceStateCallback;
import pedometer.pacer.counter.interfaces.fragment.ISettingsChangedCallback;
import pedometer.pacer.counter.interfaces.fragment.IViewPagerCallback;
import pedometer.pacer.counter.interfaces.service.IPedometerChangeDataCallback;
import pedometer.pacer.counter.ui.activityes.MainActivity;
import pedometer.pacer.counter.ui.fragments.BaseFragment;
import pedometer.pacer.counter.ui.fragments.SettingsFragment;
import pedometer.pacer.counter.ui.fragments.TodayInfoFragment;

/**
 * Адаптер связывает список фрагментов с ViewPager на MainActivity
 */
public class FragmentsViewPagerAdapter extends FragmentStatePagerAdapter implements ISettingsChangedCallback, IPedometerServiceStateCallback, IViewPagerCallback {
    /**
     * Page order and count come from this array; mTitles and mFragments are indexed by the same
     * position.
     */
    private FragmentEnum[] mFragmentsEnum;
    private String[] mTitles;
    /**
     * Null at a position until that page is created or restored.
     */
    private BaseFragment[] mFragments;
    private IPedometerServiceStateCallback mServiceCallback;
    private IViewPagerCallback mViewPagerCallback;
    private WeakReference<MainActivity> mActivityReference;

    public FragmentsViewPagerAdapter(MainActivity activity, FragmentEnum[] fragmentEnums, IPedometerServiceStateCallback serviceCallback, IViewPagerCallback viewPagerCallback) {
        super(activity.getSupportFragmentManager());
        mFragmentsEnum = fragmentEnums;
        mFragments = new BaseFragment[fragmentEnums.length];
        mTitles = new String[fragmentEnums.length];
        // Titles are looked up once here, and getPageTitle returns these strings for the adapter's
        // lifetime.
        for (int i = 0; i < fragmentEnums.length; i++) {
            mTitles[i] = activity.getResources().getString(fragmentEnums[i].getTitleRes());

        }
        mViewPagerCallback = viewPagerCallback;
        mServiceCallback = serviceCallback;
        mActivityReference = new WeakReference<>(activity);

    }


    @Override
    public Fragment getItem(int position) {

        // Creates the page for a slot at most once; later calls for that position return the
        // cached instance.
        if (mFragments[position] == null) {
            mFragments[position] = mFragmentsEnum[position].getFragment(null);
            setCallbacks(position);
        }
        return mFragments[position];
    }

    /**
     * Pages restored from saved state come back without getItem, so they are cached and wired
     * here as getItem does.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Identity check: the same instance needs no rewiring, while a fragment restored by the
        // FragmentManager replaces the cached one and is wired again.
        if (item != mFragments[position]) {
            mFragments[position] = (BaseFragment) item;
            setCallbacks(position);
        }
        return item;
    }

    /** Wires the page at position to this adapter's callbacks. */
    private void setCallbacks(int position) {
        // The casts rely on the enum's getFragment returning the matching fragment class for these
        // two entries; other entries get no callbacks.
        switch (mFragmentsEnum[position]) {
            case TODAY_INFO_FRAGMENT: {
                TodayInfoFragment fragment = (TodayInfoFragment) mFragments[position];
                fragment.setServiceCallback(mServiceCallback);
                // The today page reports page-navigation requests to this adapter, which forwards
                // them in goToPage.
                fragment.setViewPagerCallback(this);
                break;
            }
            case SETTINGS_FRAGMENT: {
                SettingsFragment settingsFragment = ((SettingsFragment) mFragments[position]);
                // The settings page reports changes to this adapter, which passes them on to every
                // page in onSettingsChanged.
                settingsFragment.setSettingsCallback(this);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        return mFragmentsEnum == null ? 0 : mFragmentsEnum.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    public void updateStepsData() {
        if (mFragments == null) {
            return;
        }
        // Pages never created are null and skipped; each call has its own try, so one throwing
        // page does not stop the loop over the rest.
        for (BaseFragment fragment : mFragments) {
            if (fragment != null && fragment instanceof IPedometerChangeDataCallback) {
                try {
                    ((IPedometerChangeDataCallback) fragment).dataChanged();
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onSettingsChanged() {
        // The settings page is included too if it implements ISettingsChangedCallback.
        for (BaseFragment fragment : mFragments) {
            if (fragment != null && fragment instanceof ISettingsChangedCallback) {
                try {
                    ((ISettingsChangedCallback) fragment).onSettingsChanged();
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onStateChanged() {
        for (BaseFragment fragment : mFragments) {
            if (fragment != null && fragment instanceof IPedometerServiceStateCallback) {
                try {
                    ((IPedometerServiceStateCallback) fragment).onStateChanged();
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void goToPage(int pageNumber) {
        // Does nothing when no pager callback was supplied.
        if (mViewPagerCallback != null) {
            mViewPagerCallback.goToPage(pageNumber);
        }
    }
}
