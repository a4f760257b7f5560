/*
 * Opens a camera session and creates a resource, starts the device with that session, then closes
 * the resource, blocking the calling thread until all of this finishes.
 */
package app.camera

import app.device.CameraDevice
import app.device.CameraHost
import kotlinx.coroutines.runBlocking

fun CameraHost.withCameraSession(cameraDevice: CameraDevice) {
    runBlocking {
        val session = openSession(cameraDevice)
        val resource = createResource()
        cameraDevice.start(session)
        cameraDevice.close(resource)
    }
}
