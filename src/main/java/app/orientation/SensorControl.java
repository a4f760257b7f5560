/*
 * Stops an orientation sensor, the counterpart of the start call in OrientationBinding.
 */
package app.orientation;

import kotlin.jvm.internal.Intrinsics;

import app.device.OrientationSensor;

public abstract class SensorControl {
   /**
    * Throws on a null receiver before stop is called.
    */
   public static final void stopSensor(OrientationSensor receiver) {
      Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
      receiver.stop();
   }
}
