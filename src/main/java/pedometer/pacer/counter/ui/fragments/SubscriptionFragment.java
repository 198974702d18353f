/*
 * Subscription screen that reads an optional page index and event key from its arguments. The
 * subscribe button hands the host activity to SubscriptionUtils. The close button and the back
 * press both return to the main fragment with the stored page index, so the main screen reopens on
 * the page it came from. Text and background colors follow the theme LiveData.
 */
package pedometer.pacer.counter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.utils.SubscriptionUtils;

public final class SubscriptionFragment extends BaseFragment implements View.OnClickListener, Observer<Integer> {

    /**
     * Main-screen page to restore on exit. It is 0 when there are no arguments or the
     * "page_adapter" key is absent, because an int field starts at 0.
     */
    private int mPageKey;
    /**
     * Taken from the "KEY_EVENT" argument, and null when that key is absent.
     */
    private String mKeyEvent;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_subscription, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("page_adapter")) {
                mPageKey = bundle.getInt("page_adapter");
            }
            if (bundle.containsKey("KEY_EVENT")) {
                mKeyEvent = bundle.getString("KEY_EVENT");
            }
        } else {
            // Only reached with no arguments; mPageKey is reset to the first page.
            mPageKey = 0;
        }
        findViewById(R.id.btn_close).setOnClickListener(this);
        ThemeEnum.getLiveDataTheme().observe(this, this);

        findViewById(R.id.btn_subscribe).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close: {
                // Close reuses the back logic, so both exits send the same page key.
                onBackPressed();
                break;
            }
            case R.id.btn_subscribe: {
                SubscriptionUtils.showSubscribeView(mListenerActivity);
                break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        // For example, a screen opened with page_adapter 2 hands 2 back, and the main fragment
        // reopens on page 2.
        bundle.putInt("page_adapter", mPageKey);
        switchFragment(FragmentEnum.MAIN_FRAGMENT, bundle);
        return false;
    }

    @Override
    public void onChanged(Integer integer) {

        // The root is found by its id instead of through mRootView, so the layout must contain a
        // view with the id root.
        findViewById(R.id.root).setBackgroundResource(ThemeEnum.BG_SUBSCRIPTION_FRAGMENT.getRes());
        ((TextView) findViewById(R.id.title_subscription_one)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_SUBSCRIPTION_ONE.getRes()));
        ((TextView) findViewById(R.id.title_subscription_two)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_SUBSCRIPTION_TWO.getRes()));
        ((TextView) findViewById(R.id.description_subscription)).setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION_SUBSCRIPTION.getRes()));
        ((TextView) findViewById(R.id.money_subscription)).setTextColor(getResources().getColor(ThemeEnum.COLOR_MONEY_SUBSCRIPTION.getRes()));
    }
}
