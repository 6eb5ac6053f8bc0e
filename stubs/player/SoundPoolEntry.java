// Stands in for audioplayers' SoundPoolWrapper: one SoundPool and the sample ids it has loaded.
package player;

import android.media.SoundPool;

import java.util.HashSet;
import java.util.Set;

public final class SoundPoolEntry {
    public final SoundPool pool;
    public final Set<Integer> loadedSamples = new HashSet<>();

    public SoundPoolEntry(SoundPool pool) {
        this.pool = pool;
    }
}
