/*
 * Builds one array of StreamProcessors from the caller's processors followed by its own
 * TimeProcessor and ScaleProcessor, and lets callers tune those two through the chain. applyScale
 * and applyFlag push settings into them and echo their input, applyTime scales a duration through
 * the scale processor, and getLastTime reads the time processor.
 */
package unnamed;

/**
 * Chains multiple {@link StreamProcessor}s.
 */
public final class ProcessorChain {

  public final StreamProcessor[] processors;
  public final TimeProcessor timeProcessor;
  public final ScaleProcessor scaleProcessor;

  public ProcessorChain(StreamProcessor... processors) {
    timeProcessor = new TimeProcessor();
    scaleProcessor = new ScaleProcessor();
    // Example: three caller processors give an array of five, with the time processor at index 3
    // and the scale processor at index 4.
    this.processors = new StreamProcessor[processors.length + 2];
    System.arraycopy(processors, 0, this.processors, 0, processors.length);
    this.processors[processors.length] = timeProcessor;
    this.processors[processors.length + 1] = scaleProcessor;
  }

  public final StreamProcessor[] getProcessors() {
    return processors;
  }

  public final ScaleSettings applyScale(ScaleSettings pixelAspectRatio) {
    scaleProcessor.setPrimary(pixelAspectRatio.primary);
    scaleProcessor.setSecondary(pixelAspectRatio.secondary);
    return pixelAspectRatio;
  }

  public final boolean applyFlag(boolean skipSilenceEnabled) {
    timeProcessor.setEnabled(skipSilenceEnabled);
    return skipSilenceEnabled;
  }

  public final long applyTime(long endOfStreamOutputDurationUs) {
    // While the scale processor is inactive the duration passes through unchanged.
    if (scaleProcessor.isActive()) {
      endOfStreamOutputDurationUs = scaleProcessor.scaleTime(endOfStreamOutputDurationUs);
    }
    return endOfStreamOutputDurationUs;
  }

  public final long getLastTime() {
    return timeProcessor.getProcessedTime();
  }
}
