/*
 * A camera that starts with a session, closes, and follows device rotation.
 */
package app.device

/** One camera. */
interface CameraDevice {
    fun start(session: Any?)

    fun close(resource: Any?)

    fun setDisplayOrientation(orientationState: OrientationState)
}
