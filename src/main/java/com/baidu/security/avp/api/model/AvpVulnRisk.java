/*
 * Pairs a vulnerability name with a numeric id. Ordering, equality and hashCode all use the id
 * alone, so two risks with the same id but different names count as equal and collapse to one
 * entry in a hash set.
 */
package com.baidu.security.avp.api.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AvpVulnRisk implements Comparable{
    private String name;
    private int vulnId;

    public AvpVulnRisk(String name, int vulnId) {
        this.name = name;
        this.vulnId = vulnId;
    }

    public String getName() {
        return name;
    }

    public int getVulnId() {
        return vulnId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVulnId(int vulnId) {
        this.vulnId = vulnId;
    }

    @Override
    public int compareTo(Object o) {
        int id = ((AvpVulnRisk) o).vulnId;
        return vulnId - id;
    }

    @Override
    public boolean equals(Object o) {

        if(o instanceof AvpVulnRisk && vulnId == ((AvpVulnRisk) o).vulnId){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return vulnId;
    }
}
