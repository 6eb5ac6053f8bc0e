// Stands in for Firebase Installations' PersistedInstallationEntry: the stored id, status and tokens.
package installations;

/**
 * Plain fields with no builder, unlike Firebase's AutoValue entry and its builder.
 */
public final class InstallationEntry {
    public static final byte DEFAULT_FLAGS = 3;

    public final String fid;
    public final RegistrationStatus status;
    public final String authToken;
    public final String refreshToken;
    public final long tokenCreationEpochInSecs;
    public final long expiresInSecs;
    public final String fisError;

    public InstallationEntry(String fid, RegistrationStatus status, String authToken, String refreshToken,
            long tokenCreationEpochInSecs, long expiresInSecs, String fisError) {
        this.fid = fid;
        this.status = status;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.expiresInSecs = expiresInSecs;
        this.fisError = fisError;
    }
}
