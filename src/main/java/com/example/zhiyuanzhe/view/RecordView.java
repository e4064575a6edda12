/*
 * View contract whose single method receives a list of AccountLog values.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.AccountLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public interface RecordView extends BaseView {

    void showRecords(List<AccountLog> accountLogs);
}
