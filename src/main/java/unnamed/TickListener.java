package unnamed;

/**
 * Callbacks for a countdown: one per remaining-time update, one when it ends.
 */
public interface TickListener {
    void onFinished();

    void onTimeUpdate(long millisUntilFinished);
}
