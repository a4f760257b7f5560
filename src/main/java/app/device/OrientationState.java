/*
 * An immutable holder for one reported rotation, in degrees.
 */
package app.device;

/** The device's rotation, clockwise in degrees: 0, 90, 180 or 270. */
public final class OrientationState {
    public final int rotation;

    public OrientationState(int rotation) {
        this.rotation = rotation;
    }
}
