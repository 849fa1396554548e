/*
 * Holds typed references to every view with an id in the activity_feedback layout, so callers can
 * reach them without doing their own lookups. A caller either uses one of the inflate methods,
 * which build the view tree and then pass it to bind, or calls bind directly on a tree it already
 * has. bind resolves each id in a fixed order and reaches the private constructor only after all
 * forty-five views are found; otherwise it throws, so no instance ever holds a null field. getRoot
 * then returns the top ConstraintLayout for the owner to display.
 */
package com.tutk.kalay2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.tutk.kalay.R;
import com.tutk.kalay2.widget.ActionbarLayout;
import com.tutk.kalay2.widget.GridRadioGroup;

/**
 * Implementing ViewBinding lets code that only knows the interface still call getRoot on an
 * instance of this class.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
   /**
    * This is the same view object that bind searched and then cast, kept private and reachable
    * only through getRoot; every public field below is a descendant found under it.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final MaterialButton btnNext;

   /**
    * btnUpAdd1 to btnUpAdd3 form a numbered set with cardView, imageUp, imageDelete and layoutUp 1
    * to 3. Each number is resolved from the id with the same suffix, for example btn_up_add_2 for
    * btnUpAdd2, so swapping suffixes in the layout swaps which field receives which view.
    */
   @NonNull
   public final AppCompatImageView btnUpAdd1;

   @NonNull
   public final AppCompatImageView btnUpAdd2;

   @NonNull
   public final AppCompatImageView btnUpAdd3;

   @NonNull
   public final MaterialCardView cardView1;

   @NonNull
   public final MaterialCardView cardView2;

   @NonNull
   public final MaterialCardView cardView3;

   @NonNull
   public final AppCompatEditText editPhone;

   /**
    * This field is a plain EditText, unlike the AppCompatEditText fields editPhone and editUdid.
    * The field type sets the cast that bind applies, so the view class in the layout must stay
    * assignable to EditText or bind throws ClassCastException.
    */
   @NonNull
   public final EditText editTextFeedback;

   @NonNull
   public final AppCompatEditText editUdid;

   @NonNull
   public final AppCompatImageView imageDelete1;

   @NonNull
   public final AppCompatImageView imageDelete2;

   @NonNull
   public final AppCompatImageView imageDelete3;

   @NonNull
   public final AppCompatImageView imageScan;

   @NonNull
   public final AppCompatImageView imageUp1;

   @NonNull
   public final AppCompatImageView imageUp2;

   @NonNull
   public final AppCompatImageView imageUp3;

   /**
    * The feedback success binding resolves the same layout_actionbar id, but each lookup searches
    * only under its own rootView, so the two bindings never pick up each other's view.
    */
   @NonNull
   public final ActionbarLayout layoutActionbar;

   @NonNull
   public final ConstraintLayout layoutContent;

   @NonNull
   public final ConstraintLayout layoutDevice;

   @NonNull
   public final ConstraintLayout layoutEditTextFeedback;

   @NonNull
   public final ConstraintLayout layoutFeedback;

   @NonNull
   public final ConstraintLayout layoutInputUdid;

   @NonNull
   public final ConstraintLayout layoutUp1;

   @NonNull
   public final ConstraintLayout layoutUp2;

   @NonNull
   public final ConstraintLayout layoutUp3;

   @NonNull
   public final ConstraintLayout layoutUpImage;

   @NonNull
   public final RadioButton radioAppProblem;

   @NonNull
   public final RadioButton radioDeviceProblem;

   /**
    * The group is held apart from the four RadioButton fields; bind requires all five views to
    * exist but never checks that the buttons sit inside this group.
    */
   @NonNull
   public final GridRadioGroup radioGroup;

   @NonNull
   public final RadioButton radioOther;

   @NonNull
   public final RadioButton radioProductSuggestion;

   @NonNull
   public final RecyclerView recyclerViewDevice;

   @NonNull
   public final NestedScrollView scrollview;

   @NonNull
   public final TextView textViewCount;

   @NonNull
   public final AppCompatTextView tvConnection;

   @NonNull
   public final AppCompatTextView tvConnectionHint;

   @NonNull
   public final AppCompatTextView tvFeedback;

   @NonNull
   public final AppCompatTextView tvFeedbackHint;

   @NonNull
   public final AppCompatTextView tvMyDevice;

   @NonNull
   public final AppCompatTextView tvOtherDevice;

   @NonNull
   public final AppCompatTextView tvOtherDeviceHint;

   @NonNull
   public final AppCompatTextView tvProblem;

   @NonNull
   public final AppCompatTextView tvProblemHint;

   @NonNull
   public final AppCompatTextView tvUpImage;

   /**
    * The constructor is private, so instances come only from bind, which calls it once every
    * lookup has succeeded. The argument order in bind must match this parameter order exactly,
    * because many neighbours share a type, for example the three AppCompatImageView btnUpAdd
    * parameters. A swap would still compile but would wire the wrong view to a field.
    */
   private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnNext, @NonNull AppCompatImageView btnUpAdd1, @NonNull AppCompatImageView btnUpAdd2, @NonNull AppCompatImageView btnUpAdd3, @NonNull MaterialCardView cardView1, @NonNull MaterialCardView cardView2, @NonNull MaterialCardView cardView3, @NonNull AppCompatEditText editPhone, @NonNull EditText editTextFeedback, @NonNull AppCompatEditText editUdid, @NonNull AppCompatImageView imageDelete1, @NonNull AppCompatImageView imageDelete2, @NonNull AppCompatImageView imageDelete3, @NonNull AppCompatImageView imageScan, @NonNull AppCompatImageView imageUp1, @NonNull AppCompatImageView imageUp2, @NonNull AppCompatImageView imageUp3, @NonNull ActionbarLayout layoutActionbar, @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutDevice, @NonNull ConstraintLayout layoutEditTextFeedback, @NonNull ConstraintLayout layoutFeedback, @NonNull ConstraintLayout layoutInputUdid, @NonNull ConstraintLayout layoutUp1, @NonNull ConstraintLayout layoutUp2, @NonNull ConstraintLayout layoutUp3, @NonNull ConstraintLayout layoutUpImage, @NonNull RadioButton radioAppProblem, @NonNull RadioButton radioDeviceProblem, @NonNull GridRadioGroup radioGroup, @NonNull RadioButton radioOther, @NonNull RadioButton radioProductSuggestion, @NonNull RecyclerView recyclerViewDevice, @NonNull NestedScrollView scrollview, @NonNull TextView textViewCount, @NonNull AppCompatTextView tvConnection, @NonNull AppCompatTextView tvConnectionHint, @NonNull AppCompatTextView tvFeedback,
       @NonNull AppCompatTextView tvFeedbackHint, @NonNull AppCompatTextView tvMyDevice,
       @NonNull AppCompatTextView tvOtherDevice, @NonNull AppCompatTextView tvOtherDeviceHint,
       @NonNull AppCompatTextView tvProblem, @NonNull AppCompatTextView tvProblemHint,
       @NonNull AppCompatTextView tvUpImage) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnUpAdd1 = btnUpAdd1;
    this.btnUpAdd2 = btnUpAdd2;
    this.btnUpAdd3 = btnUpAdd3;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.editPhone = editPhone;
    this.editTextFeedback = editTextFeedback;
    this.editUdid = editUdid;
    this.imageDelete1 = imageDelete1;
    this.imageDelete2 = imageDelete2;
    this.imageDelete3 = imageDelete3;
    this.imageScan = imageScan;
    this.imageUp1 = imageUp1;
    this.imageUp2 = imageUp2;
    this.imageUp3 = imageUp3;
    this.layoutActionbar = layoutActionbar;
    this.layoutContent = layoutContent;
    this.layoutDevice = layoutDevice;
    this.layoutEditTextFeedback = layoutEditTextFeedback;
    this.layoutFeedback = layoutFeedback;
    this.layoutInputUdid = layoutInputUdid;
    this.layoutUp1 = layoutUp1;
    this.layoutUp2 = layoutUp2;
    this.layoutUp3 = layoutUp3;
    this.layoutUpImage = layoutUpImage;
    this.radioAppProblem = radioAppProblem;
    this.radioDeviceProblem = radioDeviceProblem;
    this.radioGroup = radioGroup;
    this.radioOther = radioOther;
    this.radioProductSuggestion = radioProductSuggestion;
    this.recyclerViewDevice = recyclerViewDevice;
    this.scrollview = scrollview;
    this.textViewCount = textViewCount;
    this.tvConnection = tvConnection;
    this.tvConnectionHint = tvConnectionHint;
    this.tvFeedback = tvFeedback;
    this.tvFeedbackHint = tvFeedbackHint;
    this.tvMyDevice = tvMyDevice;
    this.tvOtherDevice = tvOtherDevice;
    this.tvOtherDeviceHint = tvOtherDeviceHint;
    this.tvProblem = tvProblem;
    this.tvProblemHint = tvProblemHint;
    this.tvUpImage = tvUpImage;
  }

  /**
   * Returns the ConstraintLayout that bind cast and stored, typed more narrowly than the View the
   * interface declares so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root is not attached and its layout attributes are not
   * resolved against any parent.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is then
   * called on it directly.
   */
  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent only supplies layout parameters
    // for the root. Attaching here instead would make the inflater return the parent rather than
    // this layout's root, and bind must receive the root itself.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, keeping the layout parameters it received
      // during inflation.
      parent.addView(root);
    }
    // bind runs after attaching, so if a required id is missing, the root is already inside parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Inflates nothing itself; it works on any existing tree, but the root must be a
   * ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved, so after any break it names the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below; the only
    // normal exit is the return at the end of the block.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id. The result is cast to the local's declared type on assignment, so a view of another
      // class throws ClassCastException instead of breaking out.
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_up_add_1;
      AppCompatImageView btnUpAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (btnUpAdd1 == null) {
        break missingId;
      }

      id = R.id.btn_up_add_2;
      AppCompatImageView btnUpAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (btnUpAdd2 == null) {
        break missingId;
      }

      id = R.id.btn_up_add_3;
      AppCompatImageView btnUpAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (btnUpAdd3 == null) {
        break missingId;
      }

      // Lookups run strictly in this order and only the first missing id is reported. For example,
      // if btn_next and btn_up_add_1 to btn_up_add_3 are present but cardView_1 is absent, id
      // equals R.id.cardView_1 at the break and no later id is checked.
      id = R.id.cardView_1;
      MaterialCardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardView_2;
      MaterialCardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView_3;
      MaterialCardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      AppCompatEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.editTextFeedback;
      EditText editTextFeedback = ViewBindings.findChildViewById(rootView, id);
      if (editTextFeedback == null) {
        break missingId;
      }

      id = R.id.edit_udid;
      AppCompatEditText editUdid = ViewBindings.findChildViewById(rootView, id);
      if (editUdid == null) {
        break missingId;
      }

      id = R.id.image_delete_1;
      AppCompatImageView imageDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (imageDelete1 == null) {
        break missingId;
      }

      id = R.id.image_delete_2;
      AppCompatImageView imageDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (imageDelete2 == null) {
        break missingId;
      }

      id = R.id.image_delete_3;
      AppCompatImageView imageDelete3 = ViewBindings.findChildViewById(rootView, id);
      if (imageDelete3 == null) {
        break missingId;
      }

      id = R.id.image_scan;
      AppCompatImageView imageScan = ViewBindings.findChildViewById(rootView, id);
      if (imageScan == null) {
        break missingId;
      }

      id = R.id.image_up_1;
      AppCompatImageView imageUp1 = ViewBindings.findChildViewById(rootView, id);
      if (imageUp1 == null) {
        break missingId;
      }

      id = R.id.image_up_2;
      AppCompatImageView imageUp2 = ViewBindings.findChildViewById(rootView, id);
      if (imageUp2 == null) {
        break missingId;
      }

      id = R.id.image_up_3;
      AppCompatImageView imageUp3 = ViewBindings.findChildViewById(rootView, id);
      if (imageUp3 == null) {
        break missingId;
      }

      id = R.id.layout_actionbar;
      ActionbarLayout layoutActionbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionbar == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_device;
      ConstraintLayout layoutDevice = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevice == null) {
        break missingId;
      }

      id = R.id.layout_editTextFeedback;
      ConstraintLayout layoutEditTextFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditTextFeedback == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      ConstraintLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_input_udid;
      ConstraintLayout layoutInputUdid = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputUdid == null) {
        break missingId;
      }

      id = R.id.layout_up_1;
      ConstraintLayout layoutUp1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutUp1 == null) {
        break missingId;
      }

      id = R.id.layout_up_2;
      ConstraintLayout layoutUp2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutUp2 == null) {
        break missingId;
      }

      id = R.id.layout_up_3;
      ConstraintLayout layoutUp3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutUp3 == null) {
        break missingId;
      }

      id = R.id.layout_up_image;
      ConstraintLayout layoutUpImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpImage == null) {
        break missingId;
      }

      id = R.id.radio_app_problem;
      RadioButton radioAppProblem = ViewBindings.findChildViewById(rootView, id);
      if (radioAppProblem == null) {
        break missingId;
      }

      id = R.id.radio_device_problem;
      RadioButton radioDeviceProblem = ViewBindings.findChildViewById(rootView, id);
      if (radioDeviceProblem == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      GridRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_other;
      RadioButton radioOther = ViewBindings.findChildViewById(rootView, id);
      if (radioOther == null) {
        break missingId;
      }

      id = R.id.radio_product_suggestion;
      RadioButton radioProductSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (radioProductSuggestion == null) {
        break missingId;
      }

      id = R.id.recycler_view_device;
      RecyclerView recyclerViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDevice == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.tv_connection;
      AppCompatTextView tvConnection = ViewBindings.findChildViewById(rootView, id);
      if (tvConnection == null) {
        break missingId;
      }

      id = R.id.tv_connection_hint;
      AppCompatTextView tvConnectionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionHint == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      AppCompatTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_feedback_hint;
      AppCompatTextView tvFeedbackHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackHint == null) {
        break missingId;
      }

      id = R.id.tv_my_device;
      AppCompatTextView tvMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevice == null) {
        break missingId;
      }

      id = R.id.tv_other_device;
      AppCompatTextView tvOtherDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDevice == null) {
        break missingId;
      }

      id = R.id.tv_other_device_hint;
      AppCompatTextView tvOtherDeviceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherDeviceHint == null) {
        break missingId;
      }

      id = R.id.tv_problem;
      AppCompatTextView tvProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvProblem == null) {
        break missingId;
      }

      id = R.id.tv_problem_hint;
      AppCompatTextView tvProblemHint = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemHint == null) {
        break missingId;
      }

      id = R.id.tv_up_image;
      AppCompatTextView tvUpImage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpImage == null) {
        break missingId;
      }

      // Reached only when all forty-five lookups returned a view. The lookups never check the
      // root's own type, so a root that is not a ConstraintLayout fails here with
      // ClassCastException, after every child was found.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, btnNext, btnUpAdd1, btnUpAdd2,
          btnUpAdd3, cardView1, cardView2, cardView3, editPhone, editTextFeedback, editUdid,
          imageDelete1, imageDelete2, imageDelete3, imageScan, imageUp1, imageUp2, imageUp3,
          layoutActionbar, layoutContent, layoutDevice, layoutEditTextFeedback, layoutFeedback,
          layoutInputUdid, layoutUp1, layoutUp2, layoutUp3, layoutUpImage, radioAppProblem,
          radioDeviceProblem, radioGroup, radioOther, radioProductSuggestion, recyclerViewDevice,
          scrollview, textViewCount, tvConnection, tvConnectionHint, tvFeedback, tvFeedbackHint,
          tvMyDevice, tvOtherDevice, tvOtherDeviceHint, tvProblem, tvProblemHint, tvUpImage);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message names
    // the first missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the fixed prefix followed by that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
