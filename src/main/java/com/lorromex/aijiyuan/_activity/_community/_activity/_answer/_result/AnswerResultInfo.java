package com.lorromex.aijiyuan._activity._community._activity._answer._result;

import java.io.Serializable;

/** A finished quiz: who, the time used in seconds, the share of right answers (0..1) and the points won. */
public class AnswerResultInfo implements Serializable {
    private String headPath;
    private String nickName;
    private long useTime;
    private double rightRate;
    private int integral;

    public String getHeadPath() {
        return headPath;
    }

    public String getNickName() {
        return nickName;
    }

    public long getUseTime() {
        return useTime;
    }

    public double getRightRate() {
        return rightRate;
    }

    public int getIntegral() {
        return integral;
    }
}
