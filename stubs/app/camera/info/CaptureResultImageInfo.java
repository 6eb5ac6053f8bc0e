// Stands in for CameraX CameraCaptureResultImageInfo: image info carrying the capture result.
package app.camera.info;

import app.camera.CaptureResult;
import app.camera.core.CameraImageInfo;

import camera.impl.Tags;

public class CaptureResultImageInfo implements CameraImageInfo {
    public final CaptureResult captureResult;

    public CaptureResultImageInfo(CaptureResult captureResult) {
        this.captureResult = captureResult;
    }

    // No request metadata travels with this capture result, so its tag bundle is the empty one (camera-pipe's fallback).
    @Override
    public Object getTags() { return Tags.DEFAULT; }
}
