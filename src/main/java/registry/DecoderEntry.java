package registry;

import com.bumptech.glide.load.Encoder;

/** One registered encoder with the data class it accepts. */
public final class DecoderEntry {
    public final Class dataClass;
    public final Encoder decoder;

    public DecoderEntry(Class dataClass, Encoder decoder) {
        this.dataClass = dataClass;
        this.decoder = decoder;
    }
}
