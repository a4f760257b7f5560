/*
 * Connects an orientation sensor to a camera host. bindOrientation starts the sensor with a
 * listener, and each reported state becomes an operation on the host's executor that sets that
 * state as the selected camera's display orientation. The nested classes are the listener and the
 * per-state operation, written as Kotlin function objects so the sensor can call invoke. Both
 * parameters are checked for null first. The selected camera is looked up when the operation runs,
 * not when the state arrives, so a camera selected in between receives the state.
 */
package app.orientation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.device.CameraExecutor;
import app.device.CameraHost;
import app.device.OrientationSensor;
import app.device.OrientationState;

public abstract class OrientationBinding {
   /**
    * Each reported state is handed to the receiver as a queued operation, not applied inside the
    * sensor callback.
    */
   public static final void bindOrientation(final CameraHost receiver, OrientationSensor orientationSensor) {
      Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
      Intrinsics.checkParameterIsNotNull(orientationSensor, "orientationSensor");

      final class OrientationListener extends Lambda implements Function1 {
         OrientationListener() {
            // The argument to super is the function's arity: one argument, the state.
            super(1);
         }

         public final void onOrientationChanged(final OrientationState orientationState) {
            Intrinsics.checkParameterIsNotNull(orientationState, "orientationState");

            final class ApplyOrientation extends Lambda implements Function0 {
               ApplyOrientation() {
                  // Arity zero: the queued operation takes no arguments.
                  super(0);
               }

               @Override
               public Object invoke() {
                  applyOrientation();
                  return Unit.INSTANCE;
               }

               public final void applyOrientation() {
                  // Captures the state of this callback, so each queued operation applies the
                  // state it was created for, not the latest one.
                  receiver.getSelectedCamera().setDisplayOrientation(orientationState);
               }
            }

            // Applying the new orientation is queued as a cancellable operation.
            receiver.getExecutor().execute(new CameraExecutor.Operation(true, new ApplyOrientation()));
         }

         @Override
         public Object invoke(Object orientationState) {
            // Casts the untyped argument; a value of any other type fails here with
            // ClassCastException.
            onOrientationChanged((OrientationState) orientationState);
            return Unit.INSTANCE;
         }
      }

      orientationSensor.start(new OrientationListener());
   }
}
