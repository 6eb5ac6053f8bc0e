/*
 * Serves a folder on disk through the documents contract for tests. register points the static
 * folder at a directory, attaches the provider under its authority and returns a tree URI rooted
 * at document "root". query lists one document or a folder's children, call creates files or
 * folders for createDocument requests, and openFile opens the backing file. All three map a
 * document id to a path under the folder. Every instance shares that folder, so register must run
 * before any URI is used.
 */
package app.push;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import org.robolectric.Robolectric;

/**
 * The SAF tree a user would pick: a provider answering the documents contract over a folder (document
 * ids are "root" and "root/a/b"). A plain ContentProvider, since Robolectric's resolver calls the query
 * form that DocumentsProvider refuses.
 */
public final class FolderDocumentsProvider extends ContentProvider {
  public static final String AUTHORITY = "br.com.seldevex.openchatge.teste.documentos";
  /**
   * Shared by every instance and set by register, so the provider serves only the most recently
   * registered folder.
   */
  static File folder;

  /** Registers the provider over the folder and returns the tree URI a folder pick would give. */
  public static Uri register(File folder) {
    FolderDocumentsProvider.folder = folder;
    ProviderInfo info = new ProviderInfo();
    info.authority = AUTHORITY;
    Robolectric.buildContentProvider(FolderDocumentsProvider.class).create(info);
    return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
  }

  private static File file(String documentId) {
    // Drops the four characters of "root", so "root/a/b" maps to a/b under the folder and "root"
    // itself maps to the folder.
    return new File(folder, documentId.substring(4));
  }

  @Override public boolean onCreate() {
    return true;
  }

  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
    // Only the requested columns are built; values added for columns outside the projection are
    // dropped.
    MatrixCursor cursor = new MatrixCursor(projection);
    String documentId = DocumentsContract.getDocumentId(uri);
    // A children URI lists the folder's entries; any other URI gives a single row for the document
    // itself, where null stands for that document.
    String[] names = "children".equals(uri.getLastPathSegment()) ? file(documentId).list() : new String[] {null};
    // list() gives null when the id is not a readable directory, and then the cursor comes back
    // with no rows.
    if (names == null) return cursor;
    for (String name : names) {
      String id = name == null ? documentId : documentId + "/" + name;
      File file = file(id);
      MatrixCursor.RowBuilder row = cursor.newRow();
      row.add(Document.COLUMN_DOCUMENT_ID, id);
      // The root gets no display name; every other document shows its file name.
      row.add(Document.COLUMN_DISPLAY_NAME, id.equals("root") ? null : file.getName());
      // Every plain file reports the markdown type, whatever its extension.
      row.add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "text/markdown");
      row.add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
    }
    return cursor;
  }

  @Override public Bundle call(String method, String arg, Bundle extras) {
    // Only document creation is handled; any other method gets null.
    if (!"android:createDocument".equals(method)) return null;
    Uri parent = extras.getParcelable(DocumentsContract.EXTRA_URI);
    // The new id is the parent's id plus the display name, e.g. parent "root/a" and name "b.md"
    // give "root/a/b.md".
    String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
    try {
      // The directory MIME type makes a folder and anything else an empty file. Both fail when the
      // name already exists, and then null comes back.
      boolean made = Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? file(id).mkdir() : file(id).createNewFile();
      if (!made) return null;
    } catch (IOException e) {
      return null;
    }
    Bundle out = new Bundle();
    // The returned URI keeps the parent's tree, so later calls on it still act under that tree.
    out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parent, id));
    return out;
  }

  @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    // The mode string, such as "r" or "rw", is turned into open flags; a missing file throws
    // FileNotFoundException.
    return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
  }

  @Override public String getType(Uri uri) {
    // Returns null, so MIME types come only from query rows.
    return null;
  }

  @Override public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
