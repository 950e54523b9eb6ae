/*
 * Maps this app's layout resources to binding classes for the data binding library. getDataBinder
 * first translates layout resource ids through INTERNAL_LAYOUT_ID_LOOKUP into internal ids 1 to
 * 18, then switches on them and checks the root view's tag before it builds the binding.
 * getLayoutId goes the other way, from a tag string to a resource id, by matching against
 * LAYOUT_NAMES, so the constants, the lookup table and that array must keep the same order. BR ids
 * turn back into variable names from BR_NAMES, and one library mapper is reported as a dependency.
 */
package com.obrarex.bridge;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.binding.EncryptionFragmentBindingImpl;
import app.binding.AboutFragmentBindingImpl;
import app.binding.GettingStartedFragmentBindingImpl;
import app.binding.OptimizationFragmentBindingImpl;
import app.binding.FeedbackFragmentBindingImpl;
import app.binding.PrivacyToggleBinding;
import app.binding.SettingsFragmentBindingImpl;
import app.binding.ViewPagerTabsBinding;
import app.binding.NotificationItemBinding;
import app.binding.IncomingCallBinding;
import app.binding.LoginBinding;
import app.binding.MainBinding;
import app.binding.BridgeStatusBinding;
import app.binding.RegisterBinding;
import app.binding.SettingsBinding;
import app.binding.BottomSheetDeviceMenuBindingImpl;
import app.binding.WhitelistSectionBinding;
import app.binding.FragmentBottomSheetDialogInputBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this mapper does not own. Each id equals its LAYOUT_NAMES
   * index plus one.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYAPPSETTINGS = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;

  private static final int LAYOUT_ACTIVITYHELP = 4;

  private static final int LAYOUT_ACTIVITYINCOMINGCALL = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONHISTORY = 8;

  private static final int LAYOUT_ACTIVITYREGISTER = 9;

  private static final int LAYOUT_ACTIVITYSETTINGS = 10;

  private static final int LAYOUT_BOTTOMSHEETDEVICEMENU = 11;

  private static final int LAYOUT_FRAGMENTAPPSETTINGS = 12;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETDIALOGINPUT = 13;

  private static final int LAYOUT_FRAGMENTENCRYPTION = 14;

  private static final int LAYOUT_FRAGMENTGETTINGSTARTED = 15;

  private static final int LAYOUT_FRAGMENTOPTIMIZATION = 16;

  private static final int LAYOUT_INSTALLEDAPPSROW = 17;

  /**
   * This is the highest id and must equal LAYOUT_NAMES.length, since getLayoutId looks up the
   * value i + 1 for each index.
   */
  private static final int LAYOUT_VIEWHISTORYNOTIFICATIONROW = 18;

  /**
   * Keyed by R.layout id and valued by the internal ids above; the initial capacity of 18 matches
   * the 18 puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Every layout that getDataBinder handles needs a put here; otherwise get returns 0 and the
    // switch is skipped.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.activity_app_settings, LAYOUT_ACTIVITYAPPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.activity_incoming_call, LAYOUT_ACTIVITYINCOMINGCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.activity_notification_history, LAYOUT_ACTIVITYNOTIFICATIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.bottomsheet_device_menu, LAYOUT_BOTTOMSHEETDEVICEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.fragment_app_settings, LAYOUT_FRAGMENTAPPSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.fragment_bottom_sheet_dialog_input, LAYOUT_FRAGMENTBOTTOMSHEETDIALOGINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.fragment_encryption, LAYOUT_FRAGMENTENCRYPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.fragment_getting_started, LAYOUT_FRAGMENTGETTINGSTARTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.fragment_optimization, LAYOUT_FRAGMENTOPTIMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.installed_apps_row, LAYOUT_INSTALLEDAPPSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obrarex.bridge.R.layout.view_history_notification_row, LAYOUT_VIEWHISTORYNOTIFICATIONROW);
  }

  /**
   * Layout names in the order of the internal ids above (index 0 is LAYOUT_ACTIVITYABOUT), for
   * getLayoutId.
   */
  private static final String[] LAYOUT_NAMES = {"activity_about", "activity_app_settings",
      "activity_feedback", "activity_help", "activity_incoming_call", "activity_login",
      "activity_main", "activity_notification_history", "activity_register", "activity_settings",
      "bottomsheet_device_menu", "fragment_app_settings", "fragment_bottom_sheet_dialog_input",
      "fragment_encryption", "fragment_getting_started", "fragment_optimization",
      "installed_apps_row", "view_history_notification_row"};

  /**
   * Variable names by BR id, as the bindings' setters notify them.
   */
  private static final String[] BR_NAMES = {"_all", "item", "bugSelected", "selectedIndex", "device",
      "showEmpty", "showContent", "premium", "notification", "notificationNative", "otherSelected",
      "visible", "suggestionSelected", "deviceName", "vibrationBurst", "vibrationDisabled",
      "vibrationLong", "vibrationMedium", "vibrationShort"};

  @Override
  public int getLayoutId(String tag) {
    // A null tag fails the loop condition at once, so it falls through to return 0 without calling
    // equals.
    for (int i = 0; tag != null && i < LAYOUT_NAMES.length; i++) {
      // Tags are matched as layout/<name>_0; for example, layout/activity_help_0 matches at i = 3.
      if (tag.equals("layout/" + LAYOUT_NAMES[i] + "_0")) {
        // Continuing the example, indexOfValue(3 + 1) finds the entry valued LAYOUT_ACTIVITYHELP,
        // and keyAt returns its key, R.layout.activity_help. indexOfValue scans the values
        // linearly.
        return INTERNAL_LAYOUT_ID_LOOKUP.keyAt(INTERNAL_LAYOUT_ID_LOOKUP.indexOfValue(i + 1));
      }
    }
    // 0 means no layout of this module matches, which includes a null tag or a tag with a suffix
    // other than _0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Out-of-range ids give null instead of throwing: 0 yields "_all", 18 yields "vibrationShort",
    // and 19 or any negative id yields null.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper listed, the one from the library's baseAdapters
    // package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id that was not put into INTERNAL_LAYOUT_ID_LOOKUP yields 0, so the check below
    // skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tag is required before the switch runs; a root view without one throws a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag layout/<name>_0 for its layout and otherwise throws
      // IllegalArgumentException with the received tag. Cases exist for all 18 internal ids, so
      // every positive id either returns a binding or throws.
      switch(localizedLayoutId) {
        // The class built in each case does not always share its layout's name, so read the
        // pairing from the case: activity_about is bound by AboutFragmentBindingImpl.
        case  LAYOUT_ACTIVITYABOUT: {
          if("layout/activity_about_0".equals(tag)) {
            return new AboutFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPSETTINGS: {
          if("layout/activity_app_settings_0".equals(tag)) {
            return new SettingsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new FeedbackFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        // activity_help yields a ViewPagerTabsBinding, so callers that cast the result must use
        // that type.
        case  LAYOUT_ACTIVITYHELP: {
          if("layout/activity_help_0".equals(tag)) {
            return new ViewPagerTabsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINCOMINGCALL: {
          if("layout/activity_incoming_call_0".equals(tag)) {
            return new IncomingCallBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_incoming_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new LoginBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // activity_notification_history is bound by BridgeStatusBinding, not by a class named
        // after the layout.
        case  LAYOUT_ACTIVITYNOTIFICATIONHISTORY: {
          if("layout/activity_notification_history_0".equals(tag)) {
            return new BridgeStatusBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if("layout/activity_register_0".equals(tag)) {
            return new RegisterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDEVICEMENU: {
          if("layout/bottomsheet_device_menu_0".equals(tag)) {
            return new BottomSheetDeviceMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottomsheet_device_menu is invalid. Received: " + tag);
        }
        // fragment_app_settings yields WhitelistSectionBinding, while activity_app_settings above
        // yields SettingsFragmentBindingImpl.
        case  LAYOUT_FRAGMENTAPPSETTINGS: {
          if("layout/fragment_app_settings_0".equals(tag)) {
            return new WhitelistSectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMSHEETDIALOGINPUT: {
          if("layout/fragment_bottom_sheet_dialog_input_0".equals(tag)) {
            return new FragmentBottomSheetDialogInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_sheet_dialog_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENCRYPTION: {
          if("layout/fragment_encryption_0".equals(tag)) {
            return new EncryptionFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_encryption is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGETTINGSTARTED: {
          if("layout/fragment_getting_started_0".equals(tag)) {
            return new GettingStartedFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_getting_started is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTIMIZATION: {
          if("layout/fragment_optimization_0".equals(tag)) {
            return new OptimizationFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_optimization is invalid. Received: " + tag);
        }
        // installed_apps_row yields PrivacyToggleBinding.
        case  LAYOUT_INSTALLEDAPPSROW: {
          if("layout/installed_apps_row_0".equals(tag)) {
            return new PrivacyToggleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for installed_apps_row is invalid. Received: " + tag);
        }
        // view_history_notification_row yields NotificationItemBinding.
        case  LAYOUT_VIEWHISTORYNOTIFICATIONROW: {
          if("layout/view_history_notification_row_0".equals(tag)) {
            return new NotificationItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_history_notification_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0; null signals that this mapper has no binding for the
    // layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a layout of this module, only the first view's tag is checked, and a null tag throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, whether or not the layout belongs to
    // this module.
    return null;
  }
}
