/*
 * Callbacks a view receives from the subscription presenter: a loaded profile, a failed profile
 * load, or a completed subscription.
 */
package app.user;

import app.base.BaseView;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("APP")
public interface SubscribeView extends BaseView {

  void onUserProfileLoaded(UserProfile userProfile);

  void onOtherFailed(int errorCode, String errorMsg);

  void onSubscribed();
}
