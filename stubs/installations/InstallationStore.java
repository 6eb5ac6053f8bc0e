// Stands in for Firebase Installations (FirebaseInstallations): its PersistedInstallation file.
package installations;

import java.io.File;

public class InstallationStore {
    // PersistedInstallation: the JSON file the installation entry is kept in.
    public static class Persistence {
        public final File file;

        public Persistence(File file) {
            this.file = file;
        }

        public File dataFile() {
            return file;
        }
    }

    public final Persistence persistence;

    public InstallationStore(File dataFile) {
        this.persistence = new Persistence(dataFile);
    }
}
