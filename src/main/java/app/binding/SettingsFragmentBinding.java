/*
 * Abstract binding for a settings screen that holds twelve view references: five switches, three
 * text views, a back button, a divider, a search input and a list. Each one is final and set once
 * by the constructor. There are no bindable variables, so the class only gives typed access to
 * these views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final SwitchCompat blacklistModeSwitch;

  @NonNull
  public final TextView appSettingsHeader;

  @NonNull
  public final SwitchCompat receiverOnlySwitch;

  @NonNull
  public final TextView receiverOnlyHelp;

  @NonNull
  public final SwitchCompat selectAllSwitch;

  @NonNull
  public final SwitchCompat showSystemAppsSwitch;

  @NonNull
  public final SwitchCompat whatsAppWebSwitch;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Typed as plain View, so any view class in that layout position fits.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatEditText searchInput;

  /**
   * Switches and texts come first rather than in layout order. SettingsFragmentBindingImpl casts
   * its slots to match this sequence, so any reordering must change there too.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    @NonNull SwitchCompat blacklistModeSwitch, @NonNull TextView appSettingsHeader,
                                    @NonNull SwitchCompat receiverOnlySwitch, @NonNull TextView receiverOnlyHelp,
                                    @NonNull SwitchCompat selectAllSwitch, @NonNull SwitchCompat showSystemAppsSwitch,
                                    @NonNull SwitchCompat whatsAppWebSwitch,
                                    @NonNull AppCompatImageView backButton, @NonNull View divider,
                                    @NonNull TextView header, @NonNull RecyclerView recyclerView,
                                    @NonNull AppCompatEditText searchInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blacklistModeSwitch = blacklistModeSwitch;
    this.appSettingsHeader = appSettingsHeader;
    this.receiverOnlySwitch = receiverOnlySwitch;
    this.receiverOnlyHelp = receiverOnlyHelp;
    this.selectAllSwitch = selectAllSwitch;
    this.showSystemAppsSwitch = showSystemAppsSwitch;
    this.whatsAppWebSwitch = whatsAppWebSwitch;
    this.backButton = backButton;
    this.divider = divider;
    this.header = header;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
  }
}
