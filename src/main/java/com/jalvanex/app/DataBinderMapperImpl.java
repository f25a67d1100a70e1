/*
 * Maps Android layout resource ids and root-view tags to the generated binding classes used by the
 * data binding framework. A layout id is first translated through LAYOUT_IDS into a dense index
 * from 1 to 31. getDataBinder then switches on that index, checks that the root view's tag is
 * exactly "layout/<layout name>_0", and constructs the matching binding around the view.
 * getLayoutId performs the reverse lookup from tag string to resource id through the TagLookup
 * holder. Layout ids and tags that are not in the tables produce null or 0 rather than an
 * exception, and collectDependencies adds the base-adapters library mapper alongside this one.
 */
package com.jalvanex.app;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.jalvanex.app.databinding.BikeReportFormBindingImpl;
import com.jalvanex.app.databinding.PaymentBindingImpl;
import com.jalvanex.app.databinding.ImageUploadBindingImpl;
import com.jalvanex.app.databinding.ForgotPasswordBindingImpl;
import com.jalvanex.app.databinding.MapHomeBindingImpl;
import com.jalvanex.app.databinding.BikeIssueBindingImpl;
import com.jalvanex.app.databinding.InviteCodeBinding;
import com.jalvanex.app.databinding.RecyclerEmptyBinding;
import com.jalvanex.app.databinding.LoginFormBinding;
import com.jalvanex.app.databinding.SegmentPagerBinding;
import com.jalvanex.app.databinding.ProfileEditBinding;
import com.jalvanex.app.databinding.AmountAddBinding;
import com.jalvanex.app.databinding.BikeScannerBinding;
import com.jalvanex.app.databinding.LoginToolbarBinding;
import com.jalvanex.app.databinding.OtpBinding;
import com.jalvanex.app.databinding.RedeemBinding;
import com.jalvanex.app.databinding.RegisterFormBinding;
import com.jalvanex.app.databinding.TermsWebViewBindingImpl;
import com.jalvanex.app.databinding.SubscriptionBindingImpl;
import com.jalvanex.app.databinding.CardBindingImpl;
import com.jalvanex.app.databinding.ImageLayoutBindingImpl;
import com.jalvanex.app.databinding.PackageLayoutBindingImpl;
import com.jalvanex.app.databinding.PaymentLayoutBindingImpl;
import com.jalvanex.app.databinding.TransactionLayoutBindingImpl;
import com.jalvanex.app.databinding.TripLayoutBindingImpl;
import com.jalvanex.app.databinding.CardInfoBindingImpl;
import com.jalvanex.app.databinding.CardListBindingImpl;
import com.jalvanex.app.databinding.GenderSheetBindingImpl;
import com.jalvanex.app.databinding.WelcomeBindingImpl;
import com.jalvanex.app.databinding.AddCardBindingImpl;
import com.jalvanex.app.databinding.HomeDrawerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, because both lookup tables are static and filled once during class
 * initialization, so every instance behaves identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper{

  // Maps each layout resource id to the internal index used by the switch below.
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(31);

  static {
    // The index values here must stay in step with the case labels in getDataBinder and with the
    // keys in TagLookup. Adding a layout therefore takes an entry here, a new case, and a tag
    // entry. Index 0 must never be used, because SparseIntArray.get returns 0 for a missing key
    // and 0 is the "not ours" signal.
    LAYOUT_IDS.put(R.layout.activity_login, 1);
    LAYOUT_IDS.put(R.layout.activity_main, 2);
    LAYOUT_IDS.put(R.layout.adapter_card_list, 3);
    LAYOUT_IDS.put(R.layout.adapter_image_layout, 4);
    LAYOUT_IDS.put(R.layout.adapter_package_layout, 5);
    LAYOUT_IDS.put(R.layout.adapter_payment_layout, 6);
    LAYOUT_IDS.put(R.layout.adapter_transaction_layout, 7);
    LAYOUT_IDS.put(R.layout.adapter_trip_layout, 8);
    LAYOUT_IDS.put(R.layout.dialog_card_info, 9);
    LAYOUT_IDS.put(R.layout.dialog_card_list, 10);
    LAYOUT_IDS.put(R.layout.dialog_gender_bottom_sheet, 11);
    LAYOUT_IDS.put(R.layout.dialog_welcome, 12);
    LAYOUT_IDS.put(R.layout.fragment_add_card, 13);
    LAYOUT_IDS.put(R.layout.fragment_bike_detail, 14);
    LAYOUT_IDS.put(R.layout.fragment_calculate_fee, 15);
    LAYOUT_IDS.put(R.layout.fragment_current_bike, 16);
    LAYOUT_IDS.put(R.layout.fragment_forgot_password, 17);
    LAYOUT_IDS.put(R.layout.fragment_home, 18);
    LAYOUT_IDS.put(R.layout.fragment_improper_lock, 19);
    LAYOUT_IDS.put(R.layout.fragment_invite_friend, 20);
    LAYOUT_IDS.put(R.layout.fragment_list, 21);
    LAYOUT_IDS.put(R.layout.fragment_login, 22);
    LAYOUT_IDS.put(R.layout.fragment_login_signup, 23);
    LAYOUT_IDS.put(R.layout.fragment_my_profile, 24);
    LAYOUT_IDS.put(R.layout.fragment_my_wallet, 25);
    LAYOUT_IDS.put(R.layout.fragment_new_qrscan, 26);
    LAYOUT_IDS.put(R.layout.fragment_otp, 27);
    LAYOUT_IDS.put(R.layout.fragment_points, 28);
    LAYOUT_IDS.put(R.layout.fragment_signup, 29);
    LAYOUT_IDS.put(R.layout.fragment_terms, 30);
    LAYOUT_IDS.put(R.layout.fragment_transaction_list, 31);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that was never registered above yields 0, skips the whole block, and reaches the
    // final return null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // The tag is read only after the layout is known to belong to this mapper, so views from
    // unrelated layouts are never inspected.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails loudly with a RuntimeException instead of
      // returning null, so a view built without its tag is never silently left unbound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single tag string for its layout and otherwise throws
      // IllegalArgumentException naming both the layout and the tag received. For example,
      // R.layout.fragment_home maps to index 18, and a tag of "layout/fragment_home_0" yields a
      // MapHomeBindingImpl, while "layout/fragment_home_1" throws.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the string literal rather than on tag means a tag of any type is
          // compared safely. A non-String tag, such as an Integer, simply fails the match and
          // falls through to the throw below.
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_main_0".equals(tag)) {
            return new HomeDrawerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // Binding class names do not follow the layout names, so adapter_card_list builds a
        // CardBindingImpl. The switch is therefore the only place that records which class belongs
        // to which layout.
        case  3: {
          if ("layout/adapter_card_list_0".equals(tag)) {
            return new CardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_card_list is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/adapter_image_layout_0".equals(tag)) {
            return new ImageLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_image_layout is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/adapter_package_layout_0".equals(tag)) {
            return new PackageLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_package_layout is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/adapter_payment_layout_0".equals(tag)) {
            return new PaymentLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_payment_layout is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/adapter_transaction_layout_0".equals(tag)) {
            return new TransactionLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_transaction_layout is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/adapter_trip_layout_0".equals(tag)) {
            return new TripLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_trip_layout is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/dialog_card_info_0".equals(tag)) {
            return new CardInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_card_info is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/dialog_card_list_0".equals(tag)) {
            return new CardListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_card_list is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/dialog_gender_bottom_sheet_0".equals(tag)) {
            return new GenderSheetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gender_bottom_sheet is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/dialog_welcome_0".equals(tag)) {
            return new WelcomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_welcome is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_add_card_0".equals(tag)) {
            return new AddCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_card is invalid. Received: " + tag);
        }
        // Here too the layout and class names differ: fragment_bike_detail produces a
        // BikeReportFormBindingImpl, and the next two cases pair fragment_calculate_fee with
        // PaymentBindingImpl and fragment_current_bike with ImageUploadBindingImpl.
        case  14: {
          if ("layout/fragment_bike_detail_0".equals(tag)) {
            return new BikeReportFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bike_detail is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_calculate_fee_0".equals(tag)) {
            return new PaymentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calculate_fee is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_current_bike_0".equals(tag)) {
            return new ImageUploadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_current_bike is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new ForgotPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new MapHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_improper_lock_0".equals(tag)) {
            return new BikeIssueBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_improper_lock is invalid. Received: " + tag);
        }
        // From this case through case 29 the constructed classes carry no Impl suffix, for example
        // InviteCodeBinding. They are still built with the same two arguments, the binding
        // component and the root view.
        case  20: {
          if ("layout/fragment_invite_friend_0".equals(tag)) {
            return new InviteCodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite_friend is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_list_0".equals(tag)) {
            return new RecyclerEmptyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new LoginFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_login_signup_0".equals(tag)) {
            return new SegmentPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_signup is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_my_profile_0".equals(tag)) {
            return new ProfileEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_my_wallet_0".equals(tag)) {
            return new AmountAddBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_wallet is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_new_qrscan_0".equals(tag)) {
            return new BikeScannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_qrscan is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_otp_0".equals(tag)) {
            return new OtpBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_points_0".equals(tag)) {
            return new RedeemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_points is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_signup_0".equals(tag)) {
            return new RegisterFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_terms_0".equals(tag)) {
            return new TermsWebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
        }
        // The last index, 31, matches the size passed to the SparseIntArray and HashMap
        // constructors, so a new layout should raise those capacities as well.
        case  31: {
          if ("layout/fragment_transaction_list_0".equals(tag)) {
            return new SubscriptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in LAYOUT_IDS, because every case inside the switch
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This guard must run before views[0] is read. A null or empty array returns null for any
    // layout id, even a registered one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same id-to-index translation as the single-view overload, with 0 again meaning the
    // layout is not registered here.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view in the array has its tag checked, and the remaining views are not read
      // at all.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Once the tag check passes, or when the layout is unknown, this overload returns null for
    // every layout id, so no binding is constructed from a view array.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The explicit null check returns 0 before the map is consulted, so a null tag is treated the
    // same as an unknown one.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_otp_0" returns R.layout.fragment_otp. A tag without the "_0"
    // suffix, or for a layout not listed, is absent from the map.
    Integer tmpVal = TagLookup.LAYOUT_BY_TAG.get(tag);
    // A missing key gives a null Integer here, and it is turned into 0 before unboxing. Without
    // that step the method would throw a NullPointerException for any unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for exactly one entry, since only one dependent mapper is added.
    List<DataBinderMapper> finalMapper = new ArrayList<DataBinderMapper>(1);
    // A fresh instance of the library's own mapper is created on each call rather than cached.
    // This is harmless as long as that mapper, like this one, keeps its tables in static state.
    finalMapper.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return finalMapper;
  }

  /**
   * Keeping the tag map in a nested class means the JVM initializes it only when LAYOUT_BY_TAG is
   * first touched. That happens on the first getLayoutId call with a non-null tag, not when the
   * outer class loads.
   */
  private static class TagLookup {
    /**
     * Each key must match, character for character, the string tested in the corresponding switch
     * case. Otherwise getLayoutId and getDataBinder would disagree about which tags are valid.
     */
    static final HashMap<String, Integer> LAYOUT_BY_TAG = new HashMap<String, Integer>(31);

    static {
      // Together these entries are the inverse of LAYOUT_IDS plus the switch: starting from a tag
      // they give back the resource id that getDataBinder expects. For example,
      // R.layout.activity_login becomes index 1 in LAYOUT_IDS, and its tag maps back to
      // R.layout.activity_login here.
      LAYOUT_BY_TAG.put("layout/activity_login_0", R.layout.activity_login);
      LAYOUT_BY_TAG.put("layout/activity_main_0", R.layout.activity_main);
      LAYOUT_BY_TAG.put("layout/adapter_card_list_0", R.layout.adapter_card_list);
      LAYOUT_BY_TAG.put("layout/adapter_image_layout_0", R.layout.adapter_image_layout);
      LAYOUT_BY_TAG.put("layout/adapter_package_layout_0", R.layout.adapter_package_layout);
      LAYOUT_BY_TAG.put("layout/adapter_payment_layout_0", R.layout.adapter_payment_layout);
      LAYOUT_BY_TAG.put("layout/adapter_transaction_layout_0", R.layout.adapter_transaction_layout);
      LAYOUT_BY_TAG.put("layout/adapter_trip_layout_0", R.layout.adapter_trip_layout);
      LAYOUT_BY_TAG.put("layout/dialog_card_info_0", R.layout.dialog_card_info);
      LAYOUT_BY_TAG.put("layout/dialog_card_list_0", R.layout.dialog_card_list);
      LAYOUT_BY_TAG.put("layout/dialog_gender_bottom_sheet_0", R.layout.dialog_gender_bottom_sheet);
      LAYOUT_BY_TAG.put("layout/dialog_welcome_0", R.layout.dialog_welcome);
      LAYOUT_BY_TAG.put("layout/fragment_add_card_0", R.layout.fragment_add_card);
      LAYOUT_BY_TAG.put("layout/fragment_bike_detail_0", R.layout.fragment_bike_detail);
      LAYOUT_BY_TAG.put("layout/fragment_calculate_fee_0", R.layout.fragment_calculate_fee);
      LAYOUT_BY_TAG.put("layout/fragment_current_bike_0", R.layout.fragment_current_bike);
      LAYOUT_BY_TAG.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      LAYOUT_BY_TAG.put("layout/fragment_home_0", R.layout.fragment_home);
      LAYOUT_BY_TAG.put("layout/fragment_improper_lock_0", R.layout.fragment_improper_lock);
      LAYOUT_BY_TAG.put("layout/fragment_invite_friend_0", R.layout.fragment_invite_friend);
      LAYOUT_BY_TAG.put("layout/fragment_list_0", R.layout.fragment_list);
      LAYOUT_BY_TAG.put("layout/fragment_login_0", R.layout.fragment_login);
      LAYOUT_BY_TAG.put("layout/fragment_login_signup_0", R.layout.fragment_login_signup);
      LAYOUT_BY_TAG.put("layout/fragment_my_profile_0", R.layout.fragment_my_profile);
      LAYOUT_BY_TAG.put("layout/fragment_my_wallet_0", R.layout.fragment_my_wallet);
      LAYOUT_BY_TAG.put("layout/fragment_new_qrscan_0", R.layout.fragment_new_qrscan);
      LAYOUT_BY_TAG.put("layout/fragment_otp_0", R.layout.fragment_otp);
      LAYOUT_BY_TAG.put("layout/fragment_points_0", R.layout.fragment_points);
      LAYOUT_BY_TAG.put("layout/fragment_signup_0", R.layout.fragment_signup);
      LAYOUT_BY_TAG.put("layout/fragment_terms_0", R.layout.fragment_terms);
      // The final entry again covers fragment_transaction_list. Both tables list the same 31
      // layouts in the same order, which makes a missing or mismatched entry easy to spot by
      // comparing the two blocks side by side.
      LAYOUT_BY_TAG.put("layout/fragment_transaction_list_0", R.layout.fragment_transaction_list);
    }
  }
}
