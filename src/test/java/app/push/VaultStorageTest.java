/*
 * Tests VaultStorage and its tasks against a temporary folder exposed as a documents tree by
 * FolderDocumentsProvider. Reads and writes go through the content resolver and land as real files
 * the test can check. Each task takes a method call whose arguments carry the tree URI plus
 * per-test pairs such as caminho and conteudo. The tests cover path parsing, writes that create
 * folders, existence checks, listing, and the five-mebibyte size limit.
 */
package app.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.net.Uri;
import io.flutter.plugin.common.MethodCall;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VaultStorageTest {
  @Rule public TemporaryFolder temp = new TemporaryFolder();
  private File folder;
  private Uri tree;
  private VaultStorage storage;

  @Before
  public void setUp() {
    folder = temp.getRoot();
    // Registers the provider over this test's fresh temporary folder and keeps the tree URI that
    // every call carries.
    tree = FolderDocumentsProvider.register(folder);
    storage = new VaultStorage(Robolectric.buildActivity(Activity.class).get());
  }

  private MethodCall call(Object... pairs) {
    Map<String, Object> args = new java.util.HashMap<>();
    args.put("uri", tree.toString());
    // Extra arguments come as alternating keys and values, on top of the uri key.
    for (int i = 0; i < pairs.length; i += 2) args.put((String) pairs[i], pairs[i + 1]);
    return new MethodCall("x", args);
  }

  @Test
  public void parsePathSplitsOnBothSlashesAndRefusesDotSegments() {
    // Leading, doubled and backslash separators all split, and empty segments are dropped.
    assertEquals(Arrays.asList("a", "b", "c.md"), VaultStorage.Companion.parsePath(call("caminho", "/a//b\\c.md"), false));
    // With false, the refused paths are a ".." or "." segment, an empty path, and paths starting
    // in the two dot folders listed.
    for (String refused : new String[] {"a/../b", "./a", "", ".obsidian/app.json", ".trash/x.md"}) {
      assertThrows(refused, IllegalArgumentException.class, () -> VaultStorage.Companion.parsePath(call("caminho", refused), false));
    }
    // With true, the same dot-folder path is accepted.
    assertEquals(Arrays.asList(".obsidian", "app.json"), VaultStorage.Companion.parsePath(call("caminho", ".obsidian/app.json"), true));
  }

  @Test
  public void writesCreatingFoldersThenReadsBackAndRefusesCreateOverExisting() throws Exception {
    // diario and diario/2026 do not exist yet and are created along the way; the non-ASCII letter
    // checks UTF-8 on both write and read.
    new NoteWriteTask(storage, call("caminho", "diario/2026/hoje.md", "conteudo", "olá")).invoke();
    assertEquals("olá", new String(Files.readAllBytes(new File(folder, "diario/2026/hoje.md").toPath()), StandardCharsets.UTF_8));
    // The constructor taking the call first reads the note as text; the kind 3 form checks
    // existence and kind 2 returns raw bytes.
    assertEquals("olá", new VaultTask(call("caminho", "diario/2026/hoje.md"), storage).invoke());
    // Kind 3 reports true for an existing folder and false for a missing note.
    assertEquals(true, new VaultTask(storage, call("caminho", "diario/2026"), 3).invoke());
    assertEquals(false, new VaultTask(storage, call("caminho", "diario/ontem.md"), 3).invoke());

    // With criar set to true, writing over an existing note is refused.
    assertThrows(IllegalArgumentException.class,
        () -> new NoteWriteTask(storage, call("caminho", "diario/2026/hoje.md", "conteudo", "x", "criar", true)).invoke());
    // Without criar, a shorter text replaces the note with no tail of the old bytes.
    new NoteWriteTask(storage, call("caminho", "diario/2026/hoje.md", "conteudo", "x")).invoke();
    // Reading raw bytes shows exactly one byte left.
    assertArrayEquals(new byte[] {'x'}, (byte[]) new VaultTask(storage, call("caminho", "diario/2026/hoje.md"), 2).invoke());
  }

  @Test
  public void listsNotesInAnyCaseSkippingMetadataFoldersAtTheRoot() throws Exception {
    // A note inside the root dot folder, an upper-case .MD note two folders deep, and a png that
    // is not a note.
    new File(folder, ".obsidian").mkdir();
    Files.write(new File(folder, ".obsidian/x.md").toPath(), new byte[0]);
    new File(folder, "a/b").mkdirs();
    Files.write(new File(folder, "a/b/C.MD").toPath(), new byte[0]);
    Files.write(new File(folder, "a/foto.png").toPath(), new byte[0]);
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> notes = (List<Map<String, Object>>) new VaultTask(storage, call(), 0).invoke();
    assertEquals(1, notes.size());
    assertEquals("a/b/C.MD", notes.get(0).get("caminho"));
  }

  @Test
  public void refusesNotesAndAttachmentsOverFiveMebibytes() throws Exception {
    // One byte over 5 × 1024 × 1024 = 5,242,880 bytes.
    byte[] big = new byte[5 * 1024 * 1024 + 1];
    assertThrows(IllegalArgumentException.class,
        () -> new AttachmentWriteTask(call("caminho", "anexo.bin", "bytes", big), storage).invoke());
    Files.write(new File(folder, "grande.md").toPath(), big);
    // It also applies to reading a note already on disk.
    assertThrows(IllegalArgumentException.class, () -> new VaultTask(call("caminho", "grande.md"), storage).invoke());
    // Exactly 5,242,880 bytes is still allowed, so the limit includes its own value.
    new AttachmentWriteTask(call("caminho", "anexo.bin", "bytes", Arrays.copyOf(big, big.length - 1)), storage).invoke();
    assertEquals(big.length - 1, new File(folder, "anexo.bin").length());
  }
}
