/*
 * Maps a database row to stack_record_table through the xutils annotations. It holds a method
 * name, a stack MD5 string, an extra integer and an app version.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.db.annotation.Column;
import com.ixnetec.sdk.xutils.db.annotation.Table;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
@Table(name = "stack_record_table")
public class StackRecord {
    /**
     * The primary key column _id is generated by the database on insert.
     */
    @Column(isId = true, autoGen = true, name = "_id")
    public long id;
    @Column(name = "c_name")
    public String methodName;
    @Column(name = "c_md")
    public String stackMd5;
    @Column(name = "c_expint1")
    public int expint1;
    @Column(name = "c_version")
    public String app_version;
}
