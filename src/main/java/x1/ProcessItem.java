package x1;

import java.io.Serializable;

/** One step of a live session's process list (app.seat.LiveSession); no member is read. */
public class ProcessItem implements Serializable {
}
