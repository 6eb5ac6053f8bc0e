package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LazyInitKindsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
        @Override public void onCreate(SupportSQLiteDatabase db) { db.execSQL("CREATE TABLE k (v TEXT)"); }

        @Override public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {}
    };

    @Test
    public void openHelperIsBuiltLazilyInTheNoBackupFolderWhenAsked() {
        e5.i_2 noBackup = new e5.i_2(context, "cache.db", callback, true, false);
        noBackup.setWriteAheadLoggingEnabled(true);
        assertFalse(noBackup.e0.isInitialized());
        e5.FrameworkDatabase db = noBackup.a();
        assertSame(db, noBackup.a());
        SQLiteOpenHelper helper = (SQLiteOpenHelper) noBackup.e0.getValue();
        assertEquals(new File(context.getNoBackupFilesDir(), "cache.db").getAbsolutePath(), helper.getDatabaseName());
        assertTrue(db.isWriteAheadLoggingEnabled());
        db.B();
        db.execSQL("INSERT INTO k VALUES ('x')");
        db.y();
        db.M();
        assertEquals(1L, db.compileStatement("SELECT count(*) FROM k").simpleQueryForLong());

        SQLiteOpenHelper plain = (SQLiteOpenHelper) new w0_2(2, new e5.i_2(context, "plain.db", callback, false, false)).invoke();
        assertEquals("plain.db", plain.getDatabaseName());
    }

    @Test
    public void peerCertificatesBecomeAnEmptyListWhenUnverified() {
        assertEquals(Collections.emptyList(), new w0_2(() -> { throw sneaky(new SSLPeerUnverifiedException("no peer")); }).invoke());
        assertEquals("certs", new w0_2(() -> "certs").invoke());
    }

    private static RuntimeException sneaky(Exception e) {
        return LazyInitKindsTest.<RuntimeException>rethrow(e);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Exception> T rethrow(Exception e) throws T {
        throw (T) e;
    }

    @Test
    public void dataStoreFileChecks() {
        File prefs = new File(context.getFilesDir(), "settings.preferences_pb");
        synchronized (t1.a0_2.d) { t1.a0_2.c.add(prefs.getAbsolutePath()); }
        new w0_2(4, prefs).invoke();
        assertFalse(t1.a0_2.c.contains(prefs.getAbsolutePath()));

        assertEquals(prefs.getAbsoluteFile(), new w0_2(8, new ba.c_2(() -> prefs)).invoke());
        assertNull(new w0_2(8, new ba.c_2(() -> new File("settings.json"))).invoke());
        assertNull(new w0_2(8, new ba.c_2(() -> new File("preferences_pb"))).invoke());
    }
}
