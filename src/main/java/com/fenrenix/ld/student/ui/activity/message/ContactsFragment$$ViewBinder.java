/*
 * Binds the contacts expandable list into a ContactsFragment by id, failing with the field name if
 * it is missing, and clears that field on unbind.
 */
package com.fenrenix.ld.student.ui.activity.message;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.fenrenix.ld.R;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contacts_expandable_lv, "field 'contactsExpandableLv'");
    target.contactsExpandableLv = finder.castView(view, R.id.contacts_expandable_lv, "field 'contactsExpandableLv'");
  }

  @Override public void unbind(T target) {
    target.contactsExpandableLv = null;
  }
}
