/*
 * Tracks which fragment the main activity's container shows and swaps it on request. Building the
 * model shows the splash fragment at once, so the activity must be ready for fragment transactions
 * by then. Back presses are passed on to the current fragment.
 */
package pedometer.pacer.counter.ui.models;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.ui.activityes.MainActivity;
import pedometer.pacer.counter.ui.fragments.BaseFragment;

public class MainActivityModel {
    private MainActivity mMainActivity;
    private BaseFragment mCurrentFragment;
    private FragmentEnum mCurrentFragmentEnum;

    public MainActivityModel(MainActivity mainActivity) {
        mMainActivity = mainActivity;
        switchFragment(FragmentEnum.SPLASH_FRAGMENT,null);
    }

    public void switchFragment(FragmentEnum fragmentEnum, Bundle args) {
        BaseFragment fragment = fragmentEnum.getFragment(args);
        // An enum value that yields no fragment leaves the screen and the recorded current
        // fragment unchanged.
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mMainActivity.getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

            mCurrentFragment = fragment;
            mCurrentFragmentEnum = fragmentEnum;
            fragmentTransaction.replace(R.id.fragment_container, mCurrentFragment);
            // Allowing state loss lets a switch requested after the activity saved its state still
            // go through, but that change is not kept in the saved state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public FragmentEnum getCurrentFragmentEnum(){
        return mCurrentFragmentEnum;
    }

    public boolean onBackPressed(){
        // Returns true while nothing is shown yet, and otherwise the current fragment's own answer
        // decides.
        return (mCurrentFragment == null) || mCurrentFragment.onBackPressed();
    }
}
