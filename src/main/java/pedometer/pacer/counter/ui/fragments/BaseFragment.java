/*
 * Base for fragments hosted in MainActivity: onCreateView delegates to initView, which subclasses
 * implement and which must assign mRootView, since that field is what gets returned. The host
 * captured in onAttach is what both switchFragment overloads forward to.
 */
package pedometer.pacer.counter.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.ui.activityes.MainActivity;

public abstract class BaseFragment extends Fragment {

    protected MainActivity mListenerActivity;
    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when it is a MainActivity; otherwise mListenerActivity stays
        // unset.
        if (context instanceof MainActivity)
            this.mListenerActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container, savedInstanceState);
        return mRootView;
    }

    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public boolean onBackPressed() {
        return true;
    }

    protected <T extends View> T  findViewById(int id) {
        // Returns null until initView has assigned mRootView.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    protected void switchFragment(FragmentEnum fragment) {
        mListenerActivity.switchFragment(fragment);
    }

    protected void switchFragment(FragmentEnum fragment, Bundle data) {
        mListenerActivity.switchFragment(fragment, data);
    }
}
