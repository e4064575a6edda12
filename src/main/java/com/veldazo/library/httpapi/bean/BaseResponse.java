package com.veldazo.library.httpapi.bean;

import java.io.Serializable;

/** Server reply: code (200 = ok), msg, data and the points awarded with it. */
public class BaseResponse<T> implements Serializable {
    private int code;
    private String msg;
    private T data;
    private Point point;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Point getPoint() {
        return point;
    }

    public static class Point implements Serializable {
        private int point;

        public int getPoint() {
            return point;
        }
    }
}
