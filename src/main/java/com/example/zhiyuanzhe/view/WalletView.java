/*
 * View contract with two list inputs: TuanSummary entries through showWallets and RecordEntry
 * entries through showWalletRecords.
 */
package com.example.zhiyuanzhe.view;

import com.example.zhiyuanzhe.base.BaseView;
import com.example.zhiyuanzhe.model.RecordEntry;
import com.example.zhiyuanzhe.model.TuanSummary;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("comom_home")
public interface WalletView extends BaseView {

    void showWallets(List<TuanSummary> tuanSummaries);

    void showWalletRecords(List<RecordEntry> recordEntries);
}
