package app.guard;

import java.util.List;

public class FileListInfo extends ReportBase {
    public List<MonitorFile> steps;
}
