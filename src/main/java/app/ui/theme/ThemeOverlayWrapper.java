/*
 * Wraps a context in the materialThemeOverlay style taken from a view's attributes or default
 * style. It then re-applies any theme set on the view itself, so that theme takes precedence over
 * the overlay.
 */
package app.ui.theme;

import androidx.appcompat.view.ContextThemeWrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

public class ThemeOverlayWrapper {
  public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
  public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

  // Wraps the context in the overlay theme unless that overlay is already applied
  public static Context wrap(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
    TypedArray param = context.obtainStyledAttributes(set, overlayAttrs, defStyleAttr, defStyleRes);
    // 0 means no overlay was found, and the context is then returned unchanged.
    int overlay = param.getResourceId(0, 0);
    param.recycle();
    // Comparing with getThemeResId() keeps an already overlaid context from being wrapped a second time.
    boolean contextOverlaid = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlay;
    if(overlay != 0 && !contextOverlaid) {
      ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, overlay);
      param = context.obtainStyledAttributes(set, themeAttrs);
      int androidTheme = param.getResourceId(0, 0);
      int appTheme = param.getResourceId(1, 0);
      param.recycle();
      // android:theme wins over the app theme attribute; for example, androidTheme 0 with appTheme
      // set picks appTheme.
      int theme = androidTheme == 0 ? appTheme : androidTheme;
      // applyStyle with force true lets the view's theme override values the overlay set.
      if (theme != 0) contextThemeWrapper.getTheme().applyStyle(theme, true);
      context = contextThemeWrapper;
    }
    return context;
  }
}
