package com.veldazo.library.httpapi.bean;

import java.util.List;

/** Reply whose data is a list. */
public class ListResponse<T> extends BaseResponse<List<T>> {
}
