package app.guard;

import java.util.Objects;

/**
 * A file change FileMonitor saw: name, path under the watched root, directory flag ("1"/"0"),
 * event type and time.
 */
public class MonitorFile {
    public String keyOne;
    public String keyTwo;
    public String keyThree;
    public String valueFour;
    public String valueFive;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MonitorFile)) {
            return false;
        }
        MonitorFile f = (MonitorFile) o;
        return Objects.equals(keyTwo, f.keyTwo) && Objects.equals(valueFour, f.valueFour);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyTwo, valueFour);
    }
}
