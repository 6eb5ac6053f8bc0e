/*
 * A CameraRequest subclass holding one CameraHandle, with data-class equality and copy.
 */
package app.camera2

data class RequestClose(val activeCamera: CameraHandle) : CameraRequest()
