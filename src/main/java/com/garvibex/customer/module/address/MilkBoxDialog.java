/*
 * Dialog fragment that asks whether a milk box is present, with yes and no radio buttons
 * preselected from the argument given to newInstance. If the host activity implements
 * OnChoiceListener it receives the answer, and the dialog closes on either tap.
 */
package com.garvibex.customer.module.address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlaria.base.BaseDialogFragment;
import com.garvibex.customer.R;

public class MilkBoxDialog extends BaseDialogFragment {

  @BindView(R.id.ej) RadioGroup radioGroup;
  @BindView(R.id.gv) RadioButton rBtnYes;
  @BindView(R.id.gw) RadioButton rBtnNo;
  Unbinder unbinder;

  private OnChoiceListener listener;

  public static MilkBoxDialog newInstance(boolean hasMilkBox) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("hasMilkBox", hasMilkBox);
    MilkBoxDialog dialog = new MilkBoxDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);

    // A host that does not implement OnChoiceListener gets no callback, but a tap still dismisses
    // the dialog.
    if (context instanceof OnChoiceListener) {
      listener = (OnChoiceListener) context;
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.b9, container, false);
    unbinder = ButterKnife.bind(this, view);

    // getArguments is filled only when the dialog is built through newInstance. Checking a button
    // here does not run onViewClicked, which reacts only to clicks.
    if (getArguments().getBoolean("hasMilkBox")) {
      rBtnYes.setChecked(true);
    } else {
      rBtnNo.setChecked(true);
    }

    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Releases the bound views when the fragment's view is torn down; they are bound again in the
    // next onCreateView.
    unbinder.unbind();
  }

  @OnClick({ R.id.gv, R.id.gw }) public void onViewClicked(View view) {
    if (listener != null) {
      switch (view.getId()) {
        case R.id.gv:
          listener.onChoice(true);
          break;
        case R.id.gw:
          listener.onChoice(false);
          break;
      }
    }
    dismiss();
  }

  public interface OnChoiceListener {
    void onChoice(boolean hasMilkBox);
  }
}
