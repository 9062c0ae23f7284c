/*
 * Interface for something that can be shown and hidden on demand.
 */
package unnamed;

public interface Presentable {
    void hide();

    void show();
}
