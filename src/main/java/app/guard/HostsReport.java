package app.guard;

import java.util.List;

/** Names the device resolves to a local address (DnsTamperCheckTask), or other apps' processes (ProcessListTask). */
public class HostsReport extends ReportBase {
    public List<String> items;
}
