package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import installations.InstallationEntry;
import installations.RegistrationStatus;
import platform.AppInstance;

@RunWith(RobolectricTestRunner.class)
public class MediaHolderInstallationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void kind5WritesReadsBackAndLocksTheInstallation() {
        MediaHolder holder = new MediaHolder(new AppInstance(app, "W0RFRkFVTFRd+MTox"));
        InstallationEntry entry = new InstallationEntry("fid-1", RegistrationStatus.REGISTERED, "auth", "refresh", 1700000000L, 3600L, null);
        holder.writeInstallation(entry);

        File file = holder.getInstallationFile();
        assertEquals(new File(app.getNoBackupFilesDir(), "PersistedInstallation.W0RFRkFVTFRd+MTox.json"), file);
        assertTrue(file.exists());
        InstallationEntry read = new MediaHolder(new AppInstance(app, "W0RFRkFVTFRd+MTox")).readInstallation();
        assertEquals("fid-1", read.fid);
        assertEquals(RegistrationStatus.REGISTERED, read.status);
        assertEquals("auth", read.authToken);
        assertEquals("refresh", read.refreshToken);
        assertEquals(1700000000L, read.tokenCreationEpochInSecs);
        assertEquals(3600L, read.expiresInSecs);
        assertNull(read.fisError);

        MediaHolder lock = MediaHolder.createCrossProcessLock(app);
        assertNotNull(lock);
        FileLock fileLock = (FileLock) lock.secondary;
        assertTrue(fileLock.isValid());
        assertTrue(new File(app.getFilesDir(), "generatefid.lock").exists());
        lock.releaseLock();
        assertFalse(fileLock.isValid());
        assertFalse(((FileChannel) lock.primary).isOpen());
    }

    @Test
    public void aBackedUpFileMovesToNoBackupAndAMalformedOneReadsAsDefaults() throws Exception {
        File backedUp = new File(app.getFilesDir(), "PersistedInstallation.k.json");
        try (FileOutputStream out = new FileOutputStream(backedUp)) {
            out.write("{\"Fid\":".getBytes(StandardCharsets.UTF_8));
        }
        MediaHolder holder = new MediaHolder(new AppInstance(app, "k"));
        File file = holder.getInstallationFile();
        assertEquals(app.getNoBackupFilesDir(), file.getParentFile());
        assertTrue(file.exists());
        assertFalse(backedUp.exists());

        InstallationEntry read = holder.readInstallation();
        assertNull(read.fid);
        assertEquals(RegistrationStatus.ATTEMPT_MIGRATION, read.status);
        assertEquals(0L, read.expiresInSecs);
    }
}
