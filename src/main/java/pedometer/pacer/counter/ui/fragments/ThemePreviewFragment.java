/*
 * Preview screen for the theme index passed in by ThemeFragment. It shows that theme's preview
 * image and an apply button. Applying marks the theme as purchased in preferences, switches the
 * active theme through ThemeEnum and opens the main fragment on the today page, while back returns
 * to the theme list. The coin text is refreshed on each resume, and colors follow the theme
 * LiveData.
 */
package pedometer.pacer.counter.ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;

public final class ThemePreviewFragment extends BaseFragment implements View.OnClickListener, Observer<Integer> {

    /**
     * These keys must keep the same strings that ThemeFragment uses when it builds the bundle.
     */
    private final static String INDEX_CLICK_THEME = "INDEX_CLICK_THEME";
    private final static String COIN_THEME = "COIN_THEME";


    private Toolbar mToolbar;
    private TextView mTitleToolBar;
    /**
     * Index of the theme being previewed. It is 0 when the argument is missing, so theme 0's
     * preview is shown.
     */
    private int mIndexClickTheme;
    /**
     * Coin price for the theme, read from the COIN_THEME argument.
     */
    private int mCoinsTheme;
    private Boolean[] mPurchasedThemeArray;
    private TextView mCoinsText;
    private LinearLayout mSetTheme;
    private TextView mTitleBtn;


    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_theme_preview, container, false);

        // Preferences are initialized before the purchased array is read.
        SharedPreferences.init(getContext());

        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey(INDEX_CLICK_THEME)) {
                mIndexClickTheme = bundle.getInt(INDEX_CLICK_THEME);
            }
            if (bundle.containsKey(COIN_THEME)) {
                mCoinsTheme = bundle.getInt(COIN_THEME);
            }
        }

        mPurchasedThemeArray = SharedPreferences.getPurchasedThemeArray();

        mToolbar = findViewById(R.id.toolbar);

        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }


        mTitleToolBar = findViewById(R.id.title_toolbar);
        mTitleToolBar.setText(getResources().getString(R.string.title_theme_fragment));

        findViewById(R.id.block_coins).setVisibility(View.GONE);
        mCoinsText = findViewById(R.id.coins_text);

        ((ImageView) findViewById(R.id.ic_preview_theme)).setImageResource(getResources().getIdentifier("preview_theme_" + mIndexClickTheme, "drawable", mListenerActivity.getPackageName()));

        mSetTheme = findViewById(R.id.set_theme);
        mTitleBtn = findViewById(R.id.title_btn);
        mSetTheme.setOnClickListener(this);

        mTitleBtn.setText(getResources().getString(R.string.btn_title_apply_theme));

        ThemeEnum.getLiveDataTheme().observe(this, this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is refreshed on every resume, so a balance changed while the fragment was
        // paused shows when it returns.
        if (mCoinsText != null)
            mCoinsText.setText(String.valueOf(SharedPreferences.getCoins()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_theme:
                    // The clicked index is flagged and the whole array is saved back to
                    // preferences before the active theme is switched.
                    mPurchasedThemeArray[mIndexClickTheme] = true;
                    SharedPreferences.savePurchasedThemeArray(mPurchasedThemeArray);
                    // The active theme is switched to the clicked index through ThemeEnum.
                    ThemeEnum.themeChanged(mIndexClickTheme);
                    Bundle bundle = new Bundle();
                    bundle.putInt(MainFragment.PAGE_KEY, FragmentEnum.TODAY_INFO_FRAGMENT.ordinal());
                    switchFragment(FragmentEnum.MAIN_FRAGMENT, bundle);
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back goes to the theme list without arguments.
        switchFragment(FragmentEnum.THEME_FRAGMENT);
        return false;
    }

    @Override
    public void onChanged(Integer integer) {
        if (mToolbar != null) {
            mToolbar.setBackgroundResource(ThemeEnum.COLOR_BG_TOOL_BAR.getRes());

            getResources().getDrawable(R.drawable.ic_back).setColorFilter(getResources().getColor(ThemeEnum.COLOR_BACK_ICON.getRes()), PorterDuff.Mode.SRC_IN);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
        }

        mTitleToolBar.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_TOOL_BAR.getRes()));
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_THEME_FRAGMENT.getRes());
        mSetTheme.setBackgroundResource(ThemeEnum.COLOR_BUTTON_SET_THEME.getRes());
        // The button text stays white whatever the theme is.
        mTitleBtn.setTextColor(getResources().getColor(android.R.color.white));
        mCoinsText.setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));

    }
}
