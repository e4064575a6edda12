package com.veldazo.library.httpapi.bean;

/** Reply whose data is one object. */
public class ObjectResponse<T> extends BaseResponse<T> {
}
