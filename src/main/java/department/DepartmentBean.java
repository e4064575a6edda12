package department;

import java.io.Serializable;

/** A department citizens can address a question to: its name and the admin who answers. */
public class DepartmentBean implements Serializable {
    private String field;
    private String personId;

    public String getField() {
        return field;
    }

    public String getPersonId() {
        return personId;
    }
}
