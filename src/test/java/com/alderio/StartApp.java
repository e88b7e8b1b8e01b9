package com.alderio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints the screen; then takes the steps in the "steps"
 * property (split by ";"), printing the screen after each. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device device = new Device();
        System.out.println("== start\n" + device.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            if (device.activity() == null) {
                break;
            }
            if (!step.trim().isEmpty()) {
                device.step(step.trim());
                System.out.println("== " + step.trim() + "\n" + device.screen());
            }
        }
    }
}
