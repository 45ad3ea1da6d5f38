/*
 * Connects an AddAddressActivity to its layout. It looks up each annotated view in the source and
 * stores it in the activity's field. Clicks on the bottom card and the city chooser are sent to
 * the activity's onClick. unbind reverses this and may run only once.
 */
package com.torteren.secondmoveliveproject.activity.shop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torteren.secondmoveliveproject.R;

import www.linwg.org.lib.LCardView;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  private View llBootomView;

  private View chooseCityView;

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type.
    target.text_add = Utils.findRequiredViewAsType(source, R.id.text_add, "field 'text_add'", TextView.class);
    target.editReceiver = Utils.findRequiredViewAsType(source, R.id.edit_Receiver, "field 'editReceiver'", EditText.class);
    target.editTelphone = Utils.findRequiredViewAsType(source, R.id.edit_telphone, "field 'editTelphone'", EditText.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", TextView.class);
    target.editIndoaddress = Utils.findRequiredViewAsType(source, R.id.edit_indoaddress, "field 'editIndoaddress'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_bootom, "field 'llBootom' and method 'onClick'");
    target.llBootom = Utils.castView(view, R.id.ll_bootom, "field 'llBootom'", LCardView.class);
    llBootomView = view;
    // The debouncing listener filters rapid repeated taps, so one fast double tap does not submit
    // the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // The city chooser has no field, only a click route to onClick.
    view = Utils.findRequiredView(source, R.id.choose_city, "method 'onClick'");
    chooseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_add = null;
    target.editReceiver = null;
    target.editTelphone = null;
    target.edit_address = null;
    target.editIndoaddress = null;
    target.llBootom = null;
    target.checkbox = null;

    // Removing the listeners stops the views from holding a reference to the activity.
    llBootomView.setOnClickListener(null);
    llBootomView = null;
    chooseCityView.setOnClickListener(null);
    chooseCityView = null;
  }
}
