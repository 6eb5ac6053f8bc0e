// Stands in for camera-pipe's AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk (a device quirk marker).
package androidx.camera.camera2.compat.quirk;

public final class AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk implements camera.impl.Quirk {}
