/*
 * Collects the settings for an audio track: a TrackFormat fixed at construction, plus an encoding,
 * output device, session id, content type and usage that callers set through chained setters and
 * read back through getters. No setter validates anything; each one stores its argument and
 * returns the same builder.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioTrackBuilder {
    public final TrackFormat factory;
    public AudioEncoding encoding;
    public AudioDeviceInfo device;
    public int sessionId;
    public int contentType;
    public int usage;

    /**
     * Starts with AudioEncoding.DEFAULT, contentType and usage at -1, sessionId at 0 and no
     * device, and each keeps that value until its setter replaces it.
     */
    public AudioTrackBuilder(TrackFormat factory) {
        this.factory = factory;
        this.encoding = AudioEncoding.DEFAULT;
        this.contentType = -1;
        this.usage = -1;
    }

    public final AudioTrackBuilder setEncoding(AudioEncoding encoding) {
        this.encoding = encoding;
        return this;
    }

    public final AudioTrackBuilder setDevice(AudioDeviceInfo device) {
        this.device = device;
        return this;
    }

    public final AudioTrackBuilder setSessionId(int sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public final AudioTrackBuilder setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public final AudioTrackBuilder setUsage(int usage) {
        this.usage = usage;
        return this;
    }

    public final TrackFormat getFactory() {
        return this.factory;
    }

    public final AudioEncoding getEncoding() {
        return this.encoding;
    }

    public final AudioDeviceInfo getDevice() {
        return this.device;
    }

    public final int getSessionId() {
        return this.sessionId;
    }

    public final int getContentType() {
        return this.contentType;
    }

    public final int getUsage() {
        return this.usage;
    }
}
