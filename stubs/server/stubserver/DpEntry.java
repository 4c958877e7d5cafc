// Part of the stand-in for the app's server: one data-pool value and the server second it changed.
package stubserver;

public class DpEntry {
    public final Object value;
    public final long second;

    public DpEntry(Object value, long second) {
        this.value = value;
        this.second = second;
    }
}
