package pedometer.pacer.counter;

import org.junit.Test;

/**
 * The start, as Android would do it: the real PedometerApplication from the manifest, MainActivity
 * launched, the splash shown, and after its 5 s the next screen. Both screens are saved as PNGs under
 * target/screens. Run it with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        launch();
        System.out.println("splash: " + saveScreen("start-1-splash"));
        advance(5000);
        System.out.println("next screen (" + shown().getClass().getSimpleName() + "): " + saveScreen("start-2-next"));
    }
}
