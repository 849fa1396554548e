/*
 * Holds typed references to the three child views of the activity_vsaas_contract_bind layout: an
 * ActionbarLayout, a RecyclerView and a text view. inflate creates the view tree from that layout
 * and passes its root to bind. bind resolves each child by id and fails fast with the resource
 * name of the first one it cannot find.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityVsaasContractBindBinding implements ViewBinding {
  public final ActionbarLayout layoutActionbar;

  public final RecyclerView recyclerView;

  public final ConstraintLayout rootView;

  public final AppCompatTextView tipsBinding;

  public ActivityVsaasContractBindBinding(ConstraintLayout rootView,
      ActionbarLayout layoutActionbar, RecyclerView recyclerView, AppCompatTextView tipsBinding) {
    this.rootView = rootView;
    this.layoutActionbar = layoutActionbar;
    this.recyclerView = recyclerView;
    this.tipsBinding = tipsBinding;
  }

  public static ActivityVsaasContractBindBinding bind(View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = rootView.findViewById(id);
      if (layoutActionbar == null) {
        break missingId;
      }

      // ActivityVsaasContractInfoBinding looks up the same id name, but each lookup is scoped to
      // its own root, so the two never collide.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tips_binding;
      AppCompatTextView tipsBinding = rootView.findViewById(id);
      if (tipsBinding == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout, matching the type
      // getRoot returns; any other type throws ClassCastException.
      return new ActivityVsaasContractBindBinding((ConstraintLayout) rootView, layoutActionbar,
          recyclerView, tipsBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityVsaasContractBindBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload passes null and false and so never attaches. Passing true with a
   * null parent throws at addView.
   */
  public static ActivityVsaasContractBindBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vsaas_contract_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
