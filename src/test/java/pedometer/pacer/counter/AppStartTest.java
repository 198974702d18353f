package pedometer.pacer.counter;

import org.junit.Test;

import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.fragments.MainFragment;
import pedometer.pacer.counter.ui.fragments.SexFragment;
import pedometer.pacer.counter.ui.fragments.SplashFragment;

import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestBase {

    @Test
    public void freshInstallGoesFromSplashToSexStep() {
        launch();
        assertTrue(shown() instanceof SplashFragment);
        advance(5000);
        assertTrue(shown() instanceof SexFragment);
    }

    @Test
    public void enteredInputGoesToMainScreen() {
        SharedPreferences.setIsInputDataEntered(true);
        launch();
        advance(5000);
        assertTrue(shown() instanceof MainFragment);
    }
}
