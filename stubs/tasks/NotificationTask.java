// Stands in for a library helper giving MediaStore's Downloads collection (API 29+).
package tasks;

public final class NotificationTask {
  public static android.net.Uri downloadsUri() {
    return android.provider.MediaStore.Downloads.getContentUri("external_primary");
  }
}
