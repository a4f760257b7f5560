/*
 * Whatever runs a camera: the executor for its work, the device in use, and the suspending set-up
 * of sessions and closing resources.
 */
package app.device

/** What runs a camera: its selected device, its executor, and the session set-up of a device. */
interface CameraHost {
    val executor: CameraExecutor

    val selectedCamera: CameraDevice

    /** The session (settings) that device is to start with. */
    suspend fun openSession(device: CameraDevice): Any?

    /** The resource (frame processing) that a device hands back when it closes. */
    suspend fun createResource(): Any?
}
