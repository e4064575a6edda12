package app.guard;

public class ConfigBean extends ReportBase {
    public String name;
    public boolean enabled;
    public int count;
}
