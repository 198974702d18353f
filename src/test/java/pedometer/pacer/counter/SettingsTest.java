/*
 * Exercises the settings tab and its profile screen. Each test launches to the main screen,
 * selects the profile item and advances 1000 ms, then changes a setting through its dialog and
 * checks both SharedPreferences and the text on screen. In the target and units dialogs the radio
 * buttons use the value or the unit ordinal as their view id. Heights and weights are stored in
 * centimetres and kilograms. The tests enter metric and imperial values, read them back in the
 * chosen unit, and check that the today page and the report charts redraw after a units change.
 */
package pedometer.pacer.counter;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import org.junit.Test;

import pedometer.pacer.counter.db.HelperFactory;
import pedometer.pacer.counter.models.HourStepsModel;
import pedometer.pacer.counter.utils.DateTimeUtils;

import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.SexEnum;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.fragments.SettingProfileFragment;
import pedometer.pacer.counter.ui.views.CustomViewPager;
import pedometer.pacer.counter.utils.ConverterUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    private void toSettings() {
        launchToMain();
        ((BottomNavigationView) view(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_item_profile);
        advance(1000);
    }


    @Test
    public void targetUnitsSensitivityAndFeedbackAreChangedFromSettings() {
        toSettings();
        click(R.id.target_step_count_layout);
        ((RadioButton) dialog().findViewById(8000)).performClick();
        idle();
        assertEquals(8000, SharedPreferences.getTargetStepCount());
        assertEquals("8000", text(R.id.target_step_count_text_view));
        // the today page hears the change through the settings callback
        assertEquals("Steps left: 8000", text(R.id.result_achievement));

        click(R.id.units_layout);
        ((RadioButton) dialog().findViewById(NumeralSystemUnitsEnum.IMPERIAL_UNITS.ordinal())).performClick();
        idle();
        assertEquals(NumeralSystemUnitsEnum.IMPERIAL_UNITS, SharedPreferences.getSystemUnitIndex());
        assertEquals("Imperial (ft, lb)", text(R.id.units_text_view));

        click(R.id.sensitivity_setting_btn);
        SeekBar bar = dialog().findViewById(R.id.sensitivity_seek_bar);
        // setProgress calls the seek bar's change listener, which updates the value label in the
        // dialog before anything is saved.
        bar.setProgress(8);
        assertEquals("8", ((TextView) dialog().findViewById(R.id.value_sensitivity_block)).getText().toString());
        dialog().findViewById(R.id.btn_save).performClick();
        // The stored position is read back after btn_save.
        assertEquals(8, SharedPreferences.getSensitivityPositionValue());

        click(R.id.feedback_btn);
        // Feedback opens a chooser that wraps a SENDTO intent with a mailto: URI, the form that
        // offers mail apps only.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void unitsChangeRedrawsTodayPageAndReportInMiles() throws Exception {
        HelperFactory.setHelper(app());
        long hour = DateTimeUtils.getHourMillis(System.currentTimeMillis());
        // One row of 3000 steps in the current hour is today's only data.
        HelperFactory.getHelper().getHourStepsDao().create(new HourStepsModel(hour, 3000, 0L));
        toSettings();
        // 3000 steps show as 2.1 in metric and, after the switch, as 1.3, since 2.1 km × 0.621 ≈
        // 1.30 mi.
        assertEquals("2.1", text(R.id.distance));
        click(R.id.units_layout);
        ((RadioButton) dialog().findViewById(NumeralSystemUnitsEnum.IMPERIAL_UNITS.ordinal())).performClick();
        idle();
        assertEquals("1.3", text(R.id.distance));
        assertEquals("mi", text(R.id.distance_units));
        // The whole days since the week start give the index of today's bar: an hour two days
        // after the week start gives 2.
        int today = (int) ((hour - DateTimeUtils.getCurrentStartEndWeekMillis()[0]) / (24 * 3600000L));
        BarDataSet distance = ((BarChart) view(R.id.distance_graph_view)).getData().getDataSetByIndex(0);
        // The report's distance chart shows miles at that index without the tab being reopened, so
        // it redraws on the units change.
        assertEquals(1.3f, distance.getEntryForIndex(today).getY(), 0.001);
    }

    @Test
    public void profileHeightIsStoredAndShownWhenReopened() {
        toSettings();
        click(R.id.setting_profile_btn);
        click(R.id.growth_layout);
        // In metric the height picker works in whole centimetres.
        pick(dialog().findViewById(R.id.growth_picker), 172);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(172f, SharedPreferences.getGrowth(), 0.01);
        activity.onBackPressed();
        idle();
        click(R.id.setting_profile_btn);
        // The profile summary writes number and unit with no separator, unlike the onboarding
        // texts.
        assertEquals("172cm", text(R.id.step_growth_value));

        click(R.id.growth_layout);
        pick(dialog().findViewById(R.id.growth_units_picker), NumeralSystemUnitsEnum.IMPERIAL_UNITS.ordinal());
        pick(dialog().findViewById(R.id.growth_picker), 5);
        pick(dialog().findViewById(R.id.growth_inch_picker), 5);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // 5 ft 5 in is 65 in, and 65 × 2.54 = 165.1 cm, which is kept as 165.
        assertEquals(165f, SharedPreferences.getGrowth(), 0.01);
    }

    @Test
    public void womanIsPickedWhenNoSexIsSet() {
        toSettings();
        click(R.id.setting_profile_btn);
        click(R.id.sex_layout);
        // With no sex stored the woman option starts unchecked. Choosing it stores FEMALE and
        // closes the dialog at once, with no confirm button.
        assertFalse(((RadioButton) dialog().findViewById(R.id.woman_layout)).isChecked());
        ((RadioButton) dialog().findViewById(R.id.woman_layout)).performClick();
        idle();
        assertEquals(SexEnum.FEMALE, SharedPreferences.getSex());
        assertEquals("Female", text(R.id.sex_text_value));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void profileValuesAreStoredInCentimetresAndKilogramsAndShownInUnits() {
        toSettings();
        click(R.id.setting_profile_btn);
        assertTrue(shown() instanceof SettingProfileFragment);

        click(R.id.sex_layout);
        ((RadioButton) dialog().findViewById(R.id.man_layout)).performClick();
        idle();
        assertEquals(SexEnum.MALE, SharedPreferences.getSex());
        assertEquals("Male", text(R.id.sex_text_value));

        click(R.id.step_length_layout);
        pick(dialog().findViewById(R.id.step_length_picker), 80);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(80f, SharedPreferences.getStepLength(), 0.01);
        // Setting a step length by hand leaves the switch with id growth_picker unchecked on this
        // screen.
        assertFalse(((SwitchCompat) view(R.id.growth_picker)).isChecked());
        assertEquals("80cm", text(R.id.step_length_value));

        click(R.id.growth_layout);
        pick(dialog().findViewById(R.id.growth_picker), 190);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A new height works out the step length again, replacing the 80 cm set by hand, and turns
        // the switch back on.
        assertEquals((float) ConverterUtils.getStepLengthFromGrowth(190), SharedPreferences.getStepLength(), 0.01);
        assertTrue(SharedPreferences.isCalculatedStepLength());
        assertTrue(((SwitchCompat) view(R.id.growth_picker)).isChecked());
        assertEquals("190cm", text(R.id.step_growth_value));

        click(R.id.weight_layout);
        pick(dialog().findViewById(R.id.kilogram_picker), 72);
        pick(dialog().findViewById(R.id.gram_picker), 2);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // reopened, the dialog shows the weight it saved: 72.2, stored as 72.19999
        click(R.id.weight_layout);
        assertEquals(2, ((android.widget.NumberPicker) dialog().findViewById(R.id.gram_picker)).getValue());
        // Switching the weight dialog to imperial also changes the app-wide unit system, so the
        // height is shown in feet and inches afterwards.
        pick(dialog().findViewById(R.id.weight_units_picker), NumeralSystemUnitsEnum.IMPERIAL_UNITS.ordinal());
        pick(dialog().findViewById(R.id.kilogram_picker), 176);
        pick(dialog().findViewById(R.id.gram_picker), 0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // 176 lb / 2.2046 ≈ 79.83 kg, stored cut to 79.8. Shown back, 79.8 kg is about 175.9 lb.
        assertEquals(79.8f, SharedPreferences.getWeight(), 0.01);
        assertEquals(NumeralSystemUnitsEnum.IMPERIAL_UNITS, SharedPreferences.getSystemUnitIndex());
        // 190 cm is 74.8 in, shown as 6 ft 2 in.
        assertEquals("6ft 2in", text(R.id.step_growth_value));
        assertEquals(String.format("%.1flb", 175.9), text(R.id.weight_text_value));

        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof MainFragment);
        // Back from the profile screen returns to pager index 4, the settings tab.
        assertEquals(4, ((CustomViewPager) view(R.id.view_pager)).getCurrentItem());
    }
}
