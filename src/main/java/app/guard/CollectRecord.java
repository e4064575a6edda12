/*
 * Row type mapped to the collect_table database table through column annotations. Each field is
 * stored under a prefixed column name and has a plain getter and setter.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.db.annotation.Column;
import com.ixnetec.sdk.xutils.db.annotation.Table;

@Table(name = "collect_table")
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CollectRecord {
    /**
     * Primary key produced by the database on insert, so its value comes from the database rather
     * than from the caller.
     */
    @Column(isId = true, autoGen = true, name = "_id")
    public long id;
    @Column(name = "c_data")
    public String data;
    @Column(name = "c_timestamp")
    public long timestamp;
    @Column(name = "c_type")
    public int type;
    @Column(name = "c_expint1")
    public int expint1;
    @Column(name = "c_expand1")
    public String expand1;
    @Column(name = "c_expand2")
    public String expand2;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExpint1() {
        return expint1;
    }

    public void setExpint1(int expint1) {
        this.expint1 = expint1;
    }

    public String getExpand1() {
        return expand1;
    }

    public void setExpand1(String expand1) {
        this.expand1 = expand1;
    }

    public String getExpand2() {
        return expand2;
    }

    public void setExpand2(String expand2) {
        this.expand2 = expand2;
    }

    /**
     * Only id, data, timestamp and type appear in the text; expint1, expand1 and expand2 are left
     * out.
     */
    @Override
    public String toString() {
        return "DataDbBean{" +
                "id=" + id +
                ", data='" + data + '\'' +
                ", timestamp=" + timestamp +
                ", type=" + type +
                '}';
    }
}
