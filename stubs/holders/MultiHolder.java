// Stands in for three-slot library holders; as media3's LoudnessCodecController: first the codecs, third the platform controller.
package holders;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

import java.util.Set;

public class MultiHolder {
    public Object first;
    public Object second;
    public Object third;

    public MultiHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @SuppressWarnings("unchecked")
    public void unregisterCodec(MediaCodec codec) {
        if (((Set<MediaCodec>) first).remove(codec) && third != null) {
            ((LoudnessCodecController) third).removeMediaCodec(codec);
        }
    }
}
