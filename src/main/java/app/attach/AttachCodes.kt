package app.attach

/** Request codes of the screens the attach panel opens for a result. */
enum class AttachCodes(val requestCode: Int) {
    Gallery(3101),
    Camera(3102),
    Video(3103)
}
