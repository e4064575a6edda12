package com.lorromex.aijiyuan._activity._center._details;

import java.io.Serializable;

/** One invitation in app.invite.InviteResult's list; no member is read. */
public class InviteRecord implements Serializable {
}
