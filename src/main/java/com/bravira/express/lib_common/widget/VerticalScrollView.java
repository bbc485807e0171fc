/*
 * A ScrollView subclass that passes each of its four constructors straight to ScrollView and adds
 * no behaviour of its own; the two down-position fields start at zero and no shown code writes or
 * reads them.
 */
package com.bravira.express.lib_common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

  /**
   * down时的位置
   **/
  private float mDownPosX = 0;
  private float mDownPosY = 0;


  public VerticalScrollView(Context context) {
    super(context);
  }

  public VerticalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The four-argument super constructor only exists from API 21, which is why this constructor
   * carries the TargetApi mark.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
