/*
 * Connects a MessageCenterActivity to its layout: it fills the six view fields from the source
 * view and routes clicks on the two entry views, ep and et, to onViewClicked. The entry views are
 * kept in fields so unbind can detach their listeners. unbind clears both the fields and the
 * listeners and can be called once.
 */
package com.garvibex.customer.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvibex.customer.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View activityEntryView;
  private View notificationEntryView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set, as
   * MessageCenterActivity does before binding.
   */
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    target.ivActivityNum = Utils.findRequiredViewAsType(source, R.id.eq, "field 'ivActivityNum'", ImageView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.er, "field 'tvActivityTitle'", TextView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.es, "field 'tvActivityTime'", TextView.class);
    target.ivNotificationNum = Utils.findRequiredViewAsType(source, R.id.eu, "field 'ivNotificationNum'", ImageView.class);
    target.tvNotificationTitle = Utils.findRequiredViewAsType(source, R.id.ev, "field 'tvNotificationTitle'", TextView.class);
    target.tvNotificationTime = Utils.findRequiredViewAsType(source, R.id.ew, "field 'tvNotificationTime'", TextView.class);

    // One local is reused for both entry views; each is also saved in its own field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.ep, "method 'onViewClicked'");
    activityEntryView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap opens one list rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so onViewClicked can branch on its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.et, "method 'onViewClicked'");
    notificationEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivityNum = null;
    target.tvActivityTitle = null;
    target.tvActivityTime = null;
    target.ivNotificationNum = null;
    target.tvNotificationTitle = null;
    target.tvNotificationTime = null;

    // Clearing the listeners drops the anonymous listeners' reference to the target activity.
    activityEntryView.setOnClickListener(null);
    activityEntryView = null;
    notificationEntryView.setOnClickListener(null);
    notificationEntryView = null;
  }
}
