/*
 * Walks the first-run flow from the splash through the sex step and the profile step to the main
 * screen, and checks both the text shown and the values left in SharedPreferences. toSexStep
 * closes the launch dialog and advances 5000 ms past the splash, so each test starts on
 * SexFragment. Height and weight are entered through NumberPicker dialogs. The stored values are
 * checked in centimetres and kilograms whichever unit system is picked, so an imperial entry goes
 * through that storage and is shown back converted.
 */
package pedometer.pacer.counter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import org.junit.Test;

import pedometer.pacer.counter.enums.NumeralSystemUnitsEnum;
import pedometer.pacer.counter.enums.SexEnum;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.fragments.MyProfileFragment;
import pedometer.pacer.counter.ui.fragments.SexFragment;
import pedometer.pacer.counter.utils.ConverterUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OnboardingTest extends AppTestBase {

    private void toSexStep() {
        launch();
        // The launch dialog is closed first, and advance(5000) then moves the clock past the 5 s
        // splash.
        dialog().findViewById(R.id.btn_close_dialog).performClick();
        advance(5000);
        assertTrue(shown() instanceof SexFragment);
    }


    @Test
    public void pickSexThenHeightAndWeightInMetricAndStart() {
        toSexStep();
        // The start button stays invisible until a sex is chosen, so without a choice the only way
        // forward is the skip button.
        assertEquals(View.INVISIBLE, view(R.id.start_button).getVisibility());
        click(R.id.woman_layout);
        assertEquals(View.VISIBLE, view(R.id.start_button).getVisibility());
        click(R.id.start_button);
        assertTrue(shown() instanceof MyProfileFragment);
        assertEquals(SexEnum.FEMALE, SharedPreferences.getSex());

        click(R.id.growth_layout);
        pick(dialog().findViewById(R.id.growth_picker), 180);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The shown text uses tab characters as separators, so the assertion pins the exact string
        // and not only the number.
        assertEquals("180\tcm\t", text(R.id.growth_text_view));

        click(R.id.weight_layout);
        // Weight is split into a whole-kilogram picker and a tenths picker: 72 and 5 give 72.5 kg.
        pick(dialog().findViewById(R.id.kilogram_picker), 72);
        pick(dialog().findViewById(R.id.gram_picker), 5);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // String.format uses the default locale, so the decimal separator matches what the app
        // writes on screen.
        assertEquals(String.format("%.1f\tkg\t", 72.5), text(R.id.weight_text_value));

        click(R.id.start_button);
        assertTrue(shown() instanceof MainFragment);
        assertTrue(SharedPreferences.isInputDataEntered());
        assertEquals(NumeralSystemUnitsEnum.METER_UNITS, SharedPreferences.getSystemUnitIndex());
        assertEquals(180f, SharedPreferences.getGrowth(), 0.01);
        assertEquals(72.5f, SharedPreferences.getWeight(), 0.01);
        // With no step length set by hand, the step length is derived from the height, so it must
        // equal the converter's result for 180 cm.
        assertEquals((float) ConverterUtils.getStepLengthFromGrowth(180), SharedPreferences.getStepLength(), 0.01);
    }

    @Test
    public void imperialHeightAndWeightShowInFeetAndPounds() {
        toSexStep();
        click(R.id.btn_skip);
        assertEquals(SexEnum.NONE, SharedPreferences.getSex());

        click(R.id.growth_layout);
        NumberPicker units = dialog().findViewById(R.id.growth_units_picker);
        // Setting the units picker to the imperial ordinal turns the height picker into feet and
        // makes the inch picker visible.
        pick(units, NumeralSystemUnitsEnum.IMPERIAL_UNITS.ordinal());
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.growth_inch_picker).getVisibility());
        pick(dialog().findViewById(R.id.growth_picker), 6);
        pick(dialog().findViewById(R.id.growth_inch_picker), 0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("6\t\tft\t0\t\tin\t\t", text(R.id.growth_text_view));

        click(R.id.weight_layout);
        pick(dialog().findViewById(R.id.kilogram_picker), 160);
        pick(dialog().findViewById(R.id.gram_picker), 0);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // the code keeps kilograms cut to one decimal: 160 lb is stored as 72.5 kg and shown back as 159.8 lb
        assertEquals(String.format("%.1f\t\tlb\t\t", 159.8), text(R.id.weight_text_value));

        click(R.id.btn_skip);
        assertTrue(shown() instanceof MainFragment);
        assertEquals(NumeralSystemUnitsEnum.IMPERIAL_UNITS, SharedPreferences.getSystemUnitIndex());
        // 6 ft 0 in is 72 in, and 72 × 2.54 = 182.88 cm, which is kept as 183.
        assertEquals(183f, SharedPreferences.getGrowth(), 0.01);
        // Skipping the sex step stores SexEnum.NONE, but the profile values are still saved when
        // the second skip is pressed.
        assertEquals(72.5f, SharedPreferences.getWeight(), 0.01);
    }

    @Test
    public void backFromProfileReturnsToSexStep() {
        toSexStep();
        click(R.id.btn_skip);
        assertTrue(shown() instanceof MyProfileFragment);
        // Back from the profile step returns to SexFragment and leaves the activity running, so
        // the sex step must still be on the back stack.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof SexFragment);
        assertTrue(!activity.isFinishing());
    }
}
