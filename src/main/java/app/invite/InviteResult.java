/*
 * Serializable holder pairing a list of strings, allInvite, with a list of InviteRecord entries;
 * the getters return the stored lists exactly as set, or null before any setter has run.
 */
package app.invite;

import com.lorromex.aijiyuan._activity._center._details.InviteRecord;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class InviteResult implements Serializable {
    public List<String> getAllInvite() {
        return allInvite;
    }

    public List<InviteRecord> getList() {
        return list;
    }

    private List<String> allInvite;

    public void setAllInvite(List<String>  allInvite) {
        this.allInvite = allInvite;
    }

    public void setList(List<InviteRecord> list) {
        this.list = list;
    }

    private List<InviteRecord> list;
}
