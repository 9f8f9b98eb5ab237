package app.ui.dropdown;

import androidx.appcompat.widget.ListPopupWindow;

import android.view.View;
import android.widget.AdapterView;

/**
 * Writes the clicked item into the owner's text, forwards the click to the owner's own listener,
 * then dismisses the popup.
 */
public class DropdownItemClickListener implements AdapterView.OnItemClickListener {
  public final DropdownAutoComplete owner;
  public DropdownItemClickListener(DropdownAutoComplete owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ListPopupWindow dropdown;
    Object listSelection;
    // A negative position means no row was clicked, so the item comes from the popup list's
    // selection instead, or null when dropdown.isShowing() is false.
    boolean valid = position >= 0;
    if (valid)
      listSelection = owner.getAdapter().getItem(position);
    else {
      dropdown = DropdownAutoComplete.getPopup(owner);
      listSelection = !dropdown.isShowing() ? null : dropdown.getListView().getSelectedItem();
    }
    DropdownAutoComplete.applySelection(owner, listSelection);
    AdapterView.OnItemClickListener listClickListener = owner.getOnItemClickListener();
    if (listClickListener != null) {
      // Without a clicked row, report the popup's current selection instead
      if (view == null || !valid) {
        dropdown = DropdownAutoComplete.getPopup(owner);
        view = !dropdown.isShowing() ? null : dropdown.getListView().getSelectedView();
        position = !dropdown.isShowing() ? -1 : dropdown.getListView().getSelectedItemPosition();
        // When dropdown.isShowing() is false, -1 and Long.MIN_VALUE stand for no position and no id.
        id = !dropdown.isShowing() ? Long.MIN_VALUE : dropdown.getListView().getSelectedItemId();
      }
      listClickListener.onItemClick(DropdownAutoComplete.getPopup(owner).getListView(), view, position, id);
    }

    // Runs after the forwarded call, which still reads from the popup's list.
    DropdownAutoComplete.getPopup(owner).dismiss();
  }
}
