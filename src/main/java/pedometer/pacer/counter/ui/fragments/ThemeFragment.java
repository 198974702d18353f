/*
 * Theme picker with three theme buttons. It loads the active theme index and the per-theme
 * purchased flags from preferences. Tapping a theme other than the active one opens the preview
 * fragment with that index and a coin price, which is 0 when the theme is already purchased. Back
 * returns to the main fragment on the today page. onChanged recolors the toolbar and texts and
 * resets each theme's title, check and coin views.
 */
package pedometer.pacer.counter.ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;

public final class ThemeFragment extends BaseFragment implements View.OnClickListener, Observer<Integer> {

    /**
     * Bundle keys whose strings match the constants in ThemePreviewFragment, which reads these
     * arguments.
     */
    private final static String INDEX_CLICK_THEME = "INDEX_CLICK_THEME";
    private final static String COIN_THEME = "COIN_THEME";


    private Toolbar mToolbar;
    private TextView mTitleToolBar;
    private int mIndexCurrentTheme;
    private Boolean[] mPurchasedThemeArray;
    private TextView mCoinsText;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_theme, container, false);
        // Preferences are initialized before the reads below.
        SharedPreferences.init(getContext());
        mIndexCurrentTheme = SharedPreferences.getCurrentNumberTheme();
        mPurchasedThemeArray = SharedPreferences.getPurchasedThemeArray();

        mToolbar = findViewById(R.id.toolbar);

        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        mTitleToolBar = findViewById(R.id.title_toolbar);
        mTitleToolBar.setText(getResources().getString(R.string.title_theme_fragment));

        // The coin block is hidden, but its text is still filled and recolored.
        findViewById(R.id.block_coins).setVisibility(View.GONE);
        mCoinsText = findViewById(R.id.coins_text);
        mCoinsText.setText(String.valueOf(SharedPreferences.getCoins()));

        findViewById(R.id.btn_theme_0).setOnClickListener(this);
        findViewById(R.id.btn_theme_1).setOnClickListener(this);
        findViewById(R.id.btn_theme_2).setOnClickListener(this);

        ThemeEnum.getLiveDataTheme().observe(this, this);
    }


    @Override
    public void onClick(View v) {
        // Starts at the active index, so an unmatched view id leaves newIndex unchanged and
        // nothing happens.
        int newIndex = mIndexCurrentTheme;
        switch (v.getId()) {
            case R.id.btn_theme_0: {
                newIndex = 0;
                break;
            }
            case R.id.btn_theme_1: {
                newIndex = 1;
                break;
            }
            case R.id.btn_theme_2: {
                newIndex = 2;
                break;
            }
        }

        // Tapping the theme that is already active opens no preview.
        if (newIndex != mIndexCurrentTheme) {
            Bundle bundle = new Bundle();
            bundle.putInt(INDEX_CLICK_THEME, newIndex);
            // For example, an unpurchased theme 2 sends COINS_THEME[2] and a purchased one sends
            // 0. The purchased array must therefore have an entry for each button index 0 to 2.
            bundle.putInt(COIN_THEME, mPurchasedThemeArray[newIndex] ? 0 : ThemeEnum.COINS_THEME[newIndex]);
            switchFragment(FragmentEnum.THEME_FRAGMENT_PREVIEW, bundle);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        // The today page is chosen through the ordinal of TODAY_INFO_FRAGMENT, which the main
        // fragment reads under PAGE_KEY.
        bundle.putInt(MainFragment.PAGE_KEY, FragmentEnum.TODAY_INFO_FRAGMENT.ordinal());
        switchFragment(FragmentEnum.MAIN_FRAGMENT, bundle);
        return false;
    }

    @Override
    public void onChanged(Integer integer) {
        if (mToolbar != null) {
            mToolbar.setBackgroundResource(ThemeEnum.COLOR_BG_TOOL_BAR.getRes());

            // The back drawable is tinted with the theme color before the toolbar is given the
            // same resource as its navigation icon.
            getResources().getDrawable(R.drawable.ic_back).setColorFilter(getResources().getColor(ThemeEnum.COLOR_BACK_ICON.getRes()), PorterDuff.Mode.SRC_IN);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
        }

        mTitleToolBar.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_TOOL_BAR.getRes()));
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_THEME_FRAGMENT.getRes());
        mCoinsText.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));

        // Theme views are looked up by index-suffixed resource names
        for (int i = 0; i < ThemeEnum.COINS_THEME.length; i++) {
            TextView titleText = findViewById(getResources().getIdentifier("title_theme_" + i, "id", mListenerActivity.getPackageName()));
            ImageView checkImage = findViewById(getResources().getIdentifier("ic_check_theme_" + i, "id", mListenerActivity.getPackageName()));
            ImageView coinsImage = findViewById(getResources().getIdentifier("ic_coin_theme_" + i, "id", mListenerActivity.getPackageName()));
            // Each pass hides the coin and check icons and applies the unchecked title color to
            // that theme.
            coinsImage.setVisibility(View.INVISIBLE);
            titleText.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_NOT_CHECK_THEME.getRes()));
            checkImage.setVisibility(View.INVISIBLE);
        }

    }

}
