package app.ui.dropdown;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.google.android.material.R;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Auto-complete field that shows its suggestions in its own ListPopupWindow, which gets this view's
 * adapter and item click handling.
 */
public class DropdownAutoComplete extends AppCompatAutoCompleteTextView {
  public final AccessibilityManager accessibilityManager;
  public final ListPopupWindow popup;
  public DropdownAutoComplete(Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.autoCompleteTextViewStyle);
    accessibilityManager = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    popup = new ListPopupWindow(getContext(), null, androidx.appcompat.R.attr.listPopupWindowStyle);
    popup.setModal(true);
    popup.setAnchorView(this);
    // Mode 2 matches INPUT_METHOD_NOT_NEEDED, so showing the popup does not ask for the soft
    // keyboard.
    popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
    // Set here and again in setAdapter, so the popup always lists the same adapter as the field.
    popup.setAdapter(getAdapter());
    popup.setOnItemClickListener(new DropdownItemClickListener(this));
  }

  @Override
  public CharSequence getHint() {
    TextInputLayout textInputLayout = null;
    for (ViewParent tilParent = getParent(); tilParent != null; tilParent = tilParent.getParent()) {
      if (tilParent instanceof TextInputLayout) {
        textInputLayout = (TextInputLayout) tilParent;
        break;
      }
    }
    // Uses the hint of the nearest enclosing TextInputLayout when its isProvidingHint() is true; otherwise the
    // field's own hint.
    if (textInputLayout != null && textInputLayout.isProvidingHint()) return textInputLayout.getHint();
    else return super.getHint();
  }

  public static ListPopupWindow getPopup(DropdownAutoComplete view) {
    return view.popup;
  }

  public static void applySelection(DropdownAutoComplete view, Object object) {
    view.updateText(object);
  }

  public final <T extends ListAdapter & Filterable> void updateText(Object item) {
    // The false flag turns off filtering, so choosing an item does not start a new suggestion
    // search.
    setText(convertSelectionToString(item), false);
  }

  @Override
  public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
    super.setAdapter(adapter);
    popup.setAdapter(getAdapter());
  }

  @Override
  public void showDropDown() {
    boolean showOwnPopup;
    // Only with TYPE_NULL input and touch exploration on does popup.show() show the list; a null
    // accessibility manager falls back to the framework dropdown.
    showOwnPopup = getInputType() == InputType.TYPE_NULL;
    if(showOwnPopup) {
      showOwnPopup = (accessibilityManager != null);
      if (showOwnPopup)
        showOwnPopup = accessibilityManager.isTouchExplorationEnabled();
    }
    
    if (showOwnPopup) popup.show();
    else super.showDropDown();
  }
}
