/*
 * Single callback receiving a target, a set of values and a label.
 */
package unnamed;

import java.util.Set;

public interface ReportSink {
    void report(ReportTarget target, Set values, String label);
}
