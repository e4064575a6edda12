/*
 * Holds one identity record as a Serializable bean with a plain getter and setter for each field.
 * The fields are an int state, the ID number and user name, three image paths (two ID card sides
 * and a head photo), and the field, reason and telphone strings. AuthPresenter.loadAuthInfo
 * receives it and passes it to AuthView.onInfoLoaded.
 */
package app.auth;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class AuthInfo implements Serializable {
    /**
     * state : 0
     * field : string
     * idCard : string
     * userName : string
     * idCardPositive : string
     * idCardNegative : string
     * headPath : string
     */

    private int state;
    /**
     * state is a primitive int, so an instance whose state was never set reports 0 rather than
     * null; this class gives no meaning to any state number.
     */
    private String field;
    private String reason;
    private String idCard;
    private String userName;
    private String idCardPositive;
    private String idCardNegative;
    private String headPath;

    public String getField() {
        return field;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdCardNegative() {
        return idCardNegative;
    }

    public String getIdCardPositive() {
        return idCardPositive;
    }

    public String getReason() {
        return reason;
    }

    public int getState() {
        return state;
    }

    /**
     * Declared among the getters, but it is an ordinary instance field like the others; where it
     * sits does not change access or serialization.
     */
    private String telphone;

    public String getTelphone() {
        return telphone;
    }

    public String getUserName() {
        return userName;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdCardNegative(String idCardNegative) {
        this.idCardNegative = idCardNegative;
    }

    public void setIdCardPositive(String idCardPositive) {
        this.idCardPositive = idCardPositive;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
