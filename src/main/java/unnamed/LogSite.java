/*
 * Abstract description of a logging call site, with a shared NO_OP instance. Subclasses supply the
 * class, method, line and file name, while the file path defaults to null. toString adds file and
 * filePath only when they are non-null.
 */
package unnamed;

public abstract class LogSite implements LogSiteSource {
    public static final LogSite NO_OP = new NoOpLogSite();

    public abstract String getClassName();

    public abstract String getFileName();

    public String getFilePath() {
        return null;
    }

    public abstract int getLineNumber();

    public abstract String getMethodName();

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LogSite{ class=");
        builder.append(getClassName());
        builder.append(", method=");
        builder.append(getMethodName());
        builder.append(", line=");
        builder.append(getLineNumber());
        if (getFileName() != null) {
            builder.append(", file=");
            builder.append(getFileName());
        }
        if (getFilePath() != null) {
            builder.append(", filePath=");
            builder.append(getFilePath());
        }
        builder.append(" }");
        return builder.toString();
    }
}
