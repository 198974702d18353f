/*
 * First onboarding screen, where the user picks male or female or skips the choice. A tap on
 * either option layout goes through setSex, which stores the selection and derives every related
 * visual from it. The start button appears only once a sex is chosen. Confirming or skipping
 * writes the result to preferences and opens the profile fragment. Analytics events for
 * impression, tap and skip are sent only on the first launch. Colors follow the theme LiveData
 * through onChanged.
 */
package pedometer.pacer.counter.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import pedometer.pacer.counter.R;
import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.enums.SexEnum;
import pedometer.pacer.counter.enums.ThemeEnum;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.utils.metrics.YandexMetricaHelper;

public class SexFragment extends BaseFragment implements View.OnClickListener, Observer<Integer> {

    /**
     * Check marks that mark the chosen option; setSex shows at most one of them.
     */
    private ImageView mManSelectionImageView, mWomanSelectionImageView;
    /**
     * Current choice, read when the start button is pressed; it stays NONE until an option layout
     * is tapped.
     */
    private SexEnum mSex;
    private AppCompatButton mNextButton;

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_sex_input, container, false);
        mWomanSelectionImageView = mRootView.findViewById(R.id.woman_selection_image_view);
        mManSelectionImageView = mRootView.findViewById(R.id.man_selection_image_view);
        mNextButton = mRootView.findViewById(R.id.start_button);
        mNextButton.setOnClickListener(this);
        mRootView.findViewById(R.id.man_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.woman_layout).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_skip).setOnClickListener(this);

        // The fragment is both lifecycle owner and observer, so onChanged recolors the texts
        // whenever the theme LiveData emits while the fragment is active.
        ThemeEnum.getLiveDataTheme().observe(this, this);
        // Starting from NONE hides the start button, so the user must pick an option or skip.
        setSex(SexEnum.NONE);
        // A launch count of 1 identifies the first launch, and the impression event is sent only
        // then.
        if (SharedPreferences.getLaunchCount() == 1) {
            YandexMetricaHelper.sendEvent("firststart","gender", "impression");
        }
    }

    /**
     * Every visual depends only on the argument. For example, with MALE the start button is
     * visible, the man check is visible, the woman check is invisible, the man circle gets the
     * filled background and the woman circle gets the transparent one.
     */
    private void setSex(SexEnum sex) {
        mSex = sex;
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when a
        // choice is made.
        mNextButton.setVisibility(sex == SexEnum.NONE ? View.INVISIBLE : View.VISIBLE);
        mWomanSelectionImageView.setVisibility(sex == SexEnum.FEMALE ? View.VISIBLE : View.INVISIBLE);
        mManSelectionImageView.setVisibility(sex == SexEnum.MALE ? View.VISIBLE : View.INVISIBLE);
        mRootView.findViewById(R.id.man_image_view).setBackgroundResource(sex == SexEnum.MALE ? R.drawable.circle_icon_sex : R.drawable.circle_icon_sex_transparent);
        mRootView.findViewById(R.id.woman_image_view).setBackgroundResource(sex == SexEnum.FEMALE ? R.drawable.circle_icon_sex : R.drawable.circle_icon_sex_transparent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_skip: {
                // Skipping stores NONE explicitly, which replaces any sex saved earlier.
                SharedPreferences.setSex(SexEnum.NONE);
                switchFragment(FragmentEnum.MY_PROFILE_FRAGMENT);
                if (SharedPreferences.getLaunchCount() == 1) {
                    YandexMetricaHelper.sendEvent("firststart","gender", "skip");
                }
                break;
            }
            case R.id.start_button: {
                // When mSex is NONE no case matches, so nothing is saved and the screen stays put.
                switch (mSex) {
                    case FEMALE:
                    case MALE:
                        SharedPreferences.setSex(mSex);
                        switchFragment(FragmentEnum.MY_PROFILE_FRAGMENT);
                        if (SharedPreferences.getLaunchCount() == 1) {
                            YandexMetricaHelper.sendEvent("firststart","gender", "tap");
                        }
                        break;
                }
                break;
            }
            case R.id.man_layout:
                setSex(SexEnum.MALE);
                break;
            case R.id.woman_layout:
                setSex(SexEnum.FEMALE);
                break;
        }
    }

    @Override
    public void onChanged(Integer integer) {
        // The emitted integer is ignored; every color is read from the ThemeEnum resources.
        mRootView.setBackgroundResource(ThemeEnum.COLOR_BG_MAIN_FRAGMENT.getRes());

        ((TextView)mRootView.findViewById(R.id.title_setting_step_one)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE_SETTING_STEP.getRes()));
        ((TextView)mRootView.findViewById(R.id.title_sex)).setTextColor(getResources().getColor(ThemeEnum.COLOR_TITLE.getRes()));
        ((TextView)mRootView.findViewById(R.id.description_sex)).setTextColor(getResources().getColor(ThemeEnum.COLOR_DESCRIPTION.getRes()));
        ((TextView)mRootView.findViewById(R.id.btn_skip)).setTextColor(getResources().getColor(ThemeEnum.COLOR_BTN_SKIP.getRes()));
    }
}
