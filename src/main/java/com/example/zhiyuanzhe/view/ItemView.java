/*
 * View contract that receives JoinRecord lists plus an untyped result passed as Object.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.JoinRecord;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public interface ItemView extends BaseView {

    void showItems(List<JoinRecord> joinRecords);

    void showResult(Object result);
}
