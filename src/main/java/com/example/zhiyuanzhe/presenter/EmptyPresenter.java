/*
 * Declares a presenter with no methods of its own, typed on Object.
 */
package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.base.BasePresenter;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("comom_home")

public class EmptyPresenter extends BasePresenter<Object> {
}
