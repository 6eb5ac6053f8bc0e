/*
 * Checks that TestingOverrideChecker takes its answer from a boolean in the application's manifest
 * meta-data, and that having no meta-data at all reads as disabled. The checker is built before
 * any meta-data is installed, so it must look the value up when asked rather than at construction.
 */
package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestingOverrideCheckerTest {
    @Test
    public void readsFlagFromManifestMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        TestingOverrideChecker checker = new TestingOverrideChecker(app);
        Bundle metaData = new Bundle();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertFalse(checker.isTestingOverrideEnabled());
        // Setting the key on the same Bundle after the first check flips the answer, so the Bundle
        // reached through the package manager is read again on each call.
        metaData.putBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", true);
        assertTrue(checker.isTestingOverrideEnabled());
    }

    @Test
    public void missingMetaDataReadsAsOff() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertFalse(new TestingOverrideChecker(app).isTestingOverrideEnabled());
    }
}
