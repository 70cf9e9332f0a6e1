package transcode;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/** One registered transcoder: from a resource class to a result class. */
public final class TranscoderEntry {
    public final Class sourceClass;
    public final Class resultClass;
    public final ResourceTranscoder transcoder;

    public TranscoderEntry(Class sourceClass, Class resultClass, ResourceTranscoder transcoder) {
        this.sourceClass = sourceClass;
        this.resultClass = resultClass;
        this.transcoder = transcoder;
    }
}
