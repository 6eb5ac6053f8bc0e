// Stands in for the AutoValue builder of PersistedInstallationEntry: status and both times must be set.
package installations;

public final class InstallationEntryBuilder {
    public String fid;
    public RegistrationStatus status;
    public String authToken;
    public String refreshToken;
    public long tokenCreationEpochInSecs;
    public long expiresInSecs;
    public String fisError;
    public byte setFlags;

    public InstallationEntryBuilder setStatus(RegistrationStatus status) {
        if (status == null) throw new NullPointerException("Null registrationStatus");
        this.status = status;
        return this;
    }

    public InstallationEntry build() {
        // The message names no property, while AutoValue's builder adds the name of each missing
        // one.
        if (setFlags != 3 || status == null) {
            throw new IllegalStateException("Missing required properties");
        }
        return new InstallationEntry(fid, status, authToken, refreshToken, tokenCreationEpochInSecs, expiresInSecs, fisError);
    }
}
