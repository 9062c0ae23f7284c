/*
 * Turns WAV PCM data into timestamped samples. The constructor checks the header's block size and
 * derives the output format, init publishes a seek map, the format and the duration, and
 * sampleData buffers bytes and emits them as whole-frame samples. bufferedBytes and framesWritten
 * carry over between sampleData calls until reset sets a new start position and clears them.
 */
package unnamed;

import java.math.RoundingMode;

public final class WavAudioWriter implements OutputWriter {

    public final SampleOutput output;
    public final WavHeader header;
    public final OutputSink trackOutput;
    public final TrackFormat outputFormat;
    public final int maxInputSize;
    public int bufferedBytes;
    public long framesWritten;
    public long framePosition;

    public WavAudioWriter(OutputSink trackOutput, SampleOutput output, WavHeader header, String mime, int encoding)
            throws ContainerParseException {
        this.trackOutput = trackOutput;
        this.output = output;
        this.header = header;
        int bitsPerSample = header.bitsPerSample;
        int channels = header.numChannels;
        int frameSize = (bitsPerSample * channels) / 8;
        int blockSize = header.blockSize;
        // The header's block size must equal bits per sample times channels divided by 8; for
        // example, 16-bit stereo gives 4. Any other block size rejects the container.
        if (blockSize != frameSize) {
            int frameSizeLen = String.valueOf(frameSize).length();
            int blockSizeLen = String.valueOf(blockSize).length();
            // 28 covers the two fixed pieces of the message, 21 and 7 characters, and the digit
            // counts of both numbers are added to it.
            StringBuilder sb = new StringBuilder(28 + frameSizeLen + blockSizeLen);
            sb.append("Expected block size: ")
                    .append(frameSize)
                    .append("; got: ")
                    .append(blockSize);
            String details = sb.toString();
            throw ContainerParseException.malformedContainer(details, null);
        }
        int bytesPerSecond = header.frameRateHz * frameSize;
        int bitrate = bytesPerSecond * 8;
        // Caps one sample at a tenth of a second of audio, but never below one frame. 44100 Hz
        // 16-bit stereo gives 176400 bytes per second, a 1411200 bitrate and a 17640-byte maximum.
        int inputSize = Math.max(frameSize, bytesPerSecond / 10);
        this.maxInputSize = inputSize;
        FormatBuilder format = new FormatBuilder();
        format.setContainerMimeType("audio/wav");
        format.setSampleMimeType(mime);
        format.setAverageBitrate(bitrate);
        format.setPeakBitrate(bitrate);
        format.setMaxInputSize(inputSize);
        format.setChannelCount(header.numChannels);
        format.setChannelLayout(ChannelLayouts.fromCode(header.layoutCode));
        format.setSampleRate(header.frameRateHz);
        format.setPcmEncoding(encoding);
        this.outputFormat = format.build();
    }

    @Override
    public final void reset(long framePosition) {
        this.framePosition = framePosition;
        this.bufferedBytes = 0;
        this.framesWritten = 0L;
    }

    @Override
    public final void init(int position, long framePosition) {
        WavSeekMap seekMap = new WavSeekMap(this.header, 1, position, framePosition);
        trackOutput.seekMap(seekMap);
        output.format(outputFormat);
        output.durationUs(seekMap.getDurationUs());
    }

    @Override
    public final boolean sampleData(ExtractorInput stream, long bytesLeft) {
        while (bytesLeft > 0) {
            // Stops reading once a full sample is buffered. A read of -1 ends the loop and zeroes
            // bytesLeft, so the method returns true.
            if (bufferedBytes >= maxInputSize) {
                break;
            }
            int used = (int) Math.min(maxInputSize - bufferedBytes, bytesLeft);
            int read = output.sampleData(stream, used, true);
            if (read == -1) {
                bytesLeft = 0L;
                break;
            }
            bufferedBytes += read;
            bytesLeft -= read;
        }
        int blockSize = header.blockSize;
        // Only whole frames are emitted: with 17642 buffered bytes and a 4-byte block, 4410 frames
        // make a 17640-byte sample and 2 bytes stay buffered for the next call.
        int frames = bufferedBytes / blockSize;
        if (frames > 0) {
            // The time is framePosition plus the frames written so far, scaled to microseconds at
            // the header's frame rate and rounded down; 44100 frames at 44100 Hz add 1000000.
            long timeUs = framePosition
                    + TimeScaling.scale(
                            framesWritten,
                            1000000L,
                            header.frameRateHz,
                            RoundingMode.DOWN);
            int totalBytes = frames * blockSize;
            int partial = bufferedBytes - totalBytes;
            output.sampleMetadata(timeUs, 1, totalBytes, partial, null);
            framesWritten += frames;
            bufferedBytes = partial;
        }
        // Returns false when the buffer filled before bytesLeft was used up.
        return bytesLeft <= 0;
    }
}
