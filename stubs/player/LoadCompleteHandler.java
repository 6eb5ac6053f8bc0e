// Stands in for audioplayers' SoundPool load listener: marks the samples that loaded successfully.
package player;

import android.media.SoundPool;

public final class LoadCompleteHandler implements SoundPool.OnLoadCompleteListener {
    public final Object owner;
    public final SoundPoolEntry entry;

    public LoadCompleteHandler(Object owner, SoundPoolEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onLoadComplete(SoundPool pool, int sampleId, int status) {
        if (status == 0) {
            entry.loadedSamples.add(sampleId);
        }
    }
}
