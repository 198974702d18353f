/*
 * Counts steps from accelerometer events and calls IStepListener.onStep for each one.
 * onSensorChanged averages the three axes into one scaled value and finds the turning points of
 * that signal. A step is accepted when the swing between a peak and a trough exceeds the mLimit
 * threshold and is similar in size to the previous swing. setSensitivity changes that threshold.
 * All detection state is kept in the per-instance arrays and mLastMatch, so one detector should
 * serve one sensor stream.
 */
package pedometer.pacer.counter.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import pedometer.pacer.counter.interfaces.service.IStepListener;

public class StepAccelerometerDetector implements SensorEventListener {

    /**
     * Default threshold for the swing between extremes, in the scaled units of onSensorChanged.
     */
    private float mLimit = 6.66f;
    private float[] mLastValues = new float[3*2];
    private float[] mScale = new float[2];
    private float mYOffset;
    private float[] mLastDirections = new float[3*2];
    private float[][] mLastExtremes = {new float[3*2], new float[3*2]};
    private float[] mLastDiff = new float[3*2];
    /**
     * Type of the extreme at which the last step was accepted (0 for a minimum, 1 for a maximum),
     * or -1 when none.
     */
    private int mLastMatch = -1;

    private IStepListener mStepListener;

    public StepAccelerometerDetector(IStepListener stepListener) {
        mStepListener = stepListener;
        int h = 480;
        mYOffset = h * 0.5f;
        // Works out to -(240 / 19.6133), about -12.24 per m/s², with an offset of 240.
        mScale[0] = - (h * 0.5f * (1 / (SensorManager.STANDARD_GRAVITY * 2)));
        mScale[1] = - (h * 0.5f * (1 / (SensorManager.MAGNETIC_FIELD_EARTH_MAX)));
    }

    /**
     * Sets the threshold for acceleration change in a single direction.
     *
     * @param sensitivity the threshold (a positive number) at which steps should be
     *        detected; lower values result in detection of smaller movements
     */
    public void setSensitivity(float sensitivity) {
        mLimit = sensitivity;
    }

    public void setStepListener(IStepListener stepListener) {
        mStepListener = stepListener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Keeps concurrent sensor callbacks from interleaving their updates of the shared arrays.
        synchronized (this) {
            Sensor sensor = sensorEvent.sensor;
            float[] values = sensorEvent.values;
            // For the accelerometer j is 1, so each axis is scaled by mScale[1], which is -240 /
            // 60 = -4, since MAGNETIC_FIELD_EARTH_MAX is 60. Readings of (0, 0, 9.81) give 240,
            // 240 and 200.76, which average to 226.92. Other sensor types are ignored.
            int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1 : 0;
            if (j == 1) {
                float vSum = 0;
                for (int i=0 ; i<3 ; i++) {
                    final float v = mYOffset + values[i] * mScale[j];
                    vSum += v;
                }
                int k = 0;
                float v = vSum / 3;

                // Gives 1 for a rising signal, -1 for a falling one and 0 for a flat one.
                float direction = (v > mLastValues[k] ? 1 : (v < mLastValues[k] ? -1 : 0));
                // A turning point is found when the direction exactly reverses. Because -0 equals
                // 0, a flat reading that follows another flat reading also passes this test.
                if (direction == - mLastDirections[k]) {
                    // Direction changed
                    int extType = (direction > 0 ? 0 : 1); // minumum or maximum?
                    // The previous value was the turn: rising now means it was a minimum (slot 0),
                    // falling now means a maximum (slot 1).
                    mLastExtremes[extType][k] = mLastValues[k];
                    float diff = Math.abs(mLastExtremes[extType][k] - mLastExtremes[1 - extType][k]);

                    // With a scale of -4 averaged over three axes, the default 6.66 needs about 5
                    // m/s² of combined change between a peak and a trough.
                    if (diff > mLimit) {

                        // Both swings must be comparable. With a previous swing of 12 and a
                        // current one of 9, 9 > 8 and 12 > 3, so both tests pass.
                        boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff[k]*2/3);
                        boolean isPreviousLargeEnough = mLastDiff[k] > (diff/3);
                        // After a step at one type of extreme, the next opposite extreme cannot
                        // count; it resets mLastMatch to -1 instead.
                        boolean isNotContra = (mLastMatch != 1 - extType);

                        if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {

                            if (mStepListener != null) {
                                mStepListener.onStep();
                            }

                            mLastMatch = extType;
                        }
                        else {
                            mLastMatch = -1;
                        }
                    }
                    // Every turning point updates the previous swing, even when it fell below the
                    // threshold.
                    mLastDiff[k] = diff;
                }
                mLastDirections[k] = direction;
                mLastValues[k] = v;
            }


        }

    }

}
