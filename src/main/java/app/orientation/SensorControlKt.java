package app.orientation;

import kotlin.jvm.internal.Intrinsics;

import z4.d_2;

public abstract class SensorControlKt {
   /**
    * Throws on a null receiver before f is called.
    */
   public static final void stopSensor(d_2 receiver) {
      Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
      receiver.f();
   }
}
