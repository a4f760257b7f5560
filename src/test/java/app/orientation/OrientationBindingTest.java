/*
 * Checks how the camera code drives a CameraDevice through a CameraHost stub. calls records each
 * device and host call in order. applied is released when setDisplayOrientation runs, so the
 * sensor test can wait for work done on the camera executor. The first test feeds accelerometer
 * events through Robolectric's shadowed SensorManager into OrientationSensor. The second checks
 * the order in which withCameraSession opens, creates, starts and closes.
 */
package app.orientation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import app.camera.CameraSessionKt;
import app.device.CameraDevice;
import app.device.CameraExecutor;
import app.device.CameraHost;
import app.device.OrientationSensor;
import app.device.OrientationState;
import kotlin.coroutines.Continuation;

@RunWith(RobolectricTestRunner.class)
public class OrientationBindingTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * Counts down once, on the first orientation the camera applies.
     */
    private final CountDownLatch applied = new CountDownLatch(1);

    private final CameraDevice camera = new CameraDevice() {
        @Override
        public void start(Object session) {
            calls.add("start " + session);
        }

        @Override
        public void close(Object resource) {
            calls.add("close " + resource);
        }

        @Override
        public void setDisplayOrientation(OrientationState state) {
            // Records the thread too, so the test can check the call ran on the executor's thread,
            // named camera.
            calls.add(state.rotation + " on " + Thread.currentThread().getName());
            applied.countDown();
        }
    };

    private final CameraHost host = new CameraHost() {
        // One executor per host, returned on every call.
        private final CameraExecutor executor = new CameraExecutor();

        @Override
        public CameraExecutor getExecutor() {
            return executor;
        }

        @Override
        public CameraDevice getSelectedCamera() {
            return camera;
        }

        @Override
        public Object openSession(CameraDevice device, Continuation<? super Object> continuation) {
            calls.add("open");
            return "session";
        }

        @Override
        public Object createResource(Continuation<? super Object> continuation) {
            calls.add("create");
            return "resource";
        }
    };

    @Test
    public void aTurnOfTheDeviceReachesTheCameraUntilTheSensorStops() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registers an accelerometer, so OrientationSensor has a sensor to listen to.
        shadowOf(sensors).addSensor(accelerometer);
        OrientationSensor sensor = new OrientationSensor(RuntimeEnvironment.getApplication());

        OrientationBinding.bindOrientation(host, sensor);
        // Gravity along the device's x axis: turned a quarter to the left, 270 degrees.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[] {SensorManager.GRAVITY_EARTH, 0, 0}).setTimestamp(1).build());
        // Waits up to five seconds for the camera thread to apply the rotation.
        assertEquals(true, applied.await(5, TimeUnit.SECONDS));

        SensorControl.stopSensor(sensor);
        // Gravity along y arrives after stopSensor, so no second rotation may be recorded.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[] {0, SensorManager.GRAVITY_EARTH, 0}).setTimestamp(2).build());
        // Only the first event's rotation reached the camera, and on the camera thread.
        assertEquals(List.of("270 on camera"), calls);
    }

    @Test
    public void aSessionStartsTheDeviceThenTheResourceIsHandedBack() {
        // withCameraSession is a top-level Kotlin function, called from Java through its generated
        // CameraSessionKt class.
        CameraSessionKt.withCameraSession(host, camera);
        // The session is opened before the resource is created. start gets the session and close
        // gets the resource.
        assertEquals(List.of("open", "create", "start session", "close resource"), calls);
    }
}
