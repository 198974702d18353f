/*
 * Splash screen that waits five seconds and then routes to the main screen, or to sex onboarding
 * if profile data is missing. After routing it shows either a rate-us dialog or an interstitial
 * ad. initView builds the Handler and Runnable, onResume posts the Runnable with a delay, and
 * onDestroy removes it, so navigation cannot happen after the fragment is gone. The background
 * follows the theme LiveData.
 */
package pedometer.pacer.counter.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.dialogs.RateUsDialog;
import pedometer.pacer.counter.utils.AdvertisingUtils;

public class SplashFragment extends BaseFragment implements Observer<Integer> {

    private Handler mSwitchFragmentHandler;
    private Runnable mSwitchFragmentRunnable;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_splash, container, false);
        // The Handler uses the looper of the thread that runs initView, so the delayed runnable
        // runs on that same thread.
        mSwitchFragmentHandler = new Handler();
        mSwitchFragmentRunnable = () -> {
            // Any other pending posts are dropped before navigating, so an earlier queued copy
            // cannot switch fragments a second time.
            mSwitchFragmentHandler.removeCallbacksAndMessages(null);
            mSwitchFragmentHandler.removeCallbacks(mSwitchFragmentRunnable, null);
            if (!SharedPreferences.isInputDataEntered()) {
                switchFragment(FragmentEnum.SEX_FRAGMENT, null);
            } else {
                switchFragment(FragmentEnum.MAIN_FRAGMENT, null);
            }

            // Every third launch asks for a rating until the user has rated; otherwise an interstitial is shown
            if (!SharedPreferences.isRateUs() && SharedPreferences.getLaunchCount() % 3 == 0) {
                RateUsDialog.showRateUsDialog(getContext());
            } else
                AdvertisingUtils.showInterstitial("ad.impression.interstitial","placement", "splash_screen");
        };
        ThemeEnum.getLiveDataTheme().observe(this, this);
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are cleared so the runnable cannot call switchFragment on a destroyed
        // fragment.
        if (mSwitchFragmentHandler != null) {
            mSwitchFragmentHandler.removeCallbacksAndMessages(null);
            mSwitchFragmentHandler.removeCallbacks(mSwitchFragmentRunnable, null);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The five-second wait starts again on each resume, because the delay is posted here and
        // not in initView.
        if (mSwitchFragmentHandler != null && mSwitchFragmentRunnable != null) {
            mSwitchFragmentHandler.postDelayed(mSwitchFragmentRunnable, 5000);
        } else if (SharedPreferences.getLaunchCount() == 1) {
            switchFragment(FragmentEnum.SEX_FRAGMENT, null);
        }
    }

    @Override
    public void onChanged(Integer integer) {
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_SPLASH.getRes());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
