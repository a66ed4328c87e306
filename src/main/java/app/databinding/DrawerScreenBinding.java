/*
 * Abstract base for a data-bound screen with a drawer layout, a navigation view, a menu button and
 * an included toolbar binding. Subclasses map the views and pass them to its constructor to be
 * stored in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class DrawerScreenBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final Button menuButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final ToolbarTitleBinding includedToolbar;

  static {
    NONE = 0;
  }

  public DrawerScreenBinding(Object _bindingComponent, View _root, Button menuButton,
      DrawerLayout drawerLayout, NavigationView navigationView,
      ToolbarTitleBinding includedToolbar) {
    // The third argument tells ViewDataBinding how many local fields this binding may observe,
    // here one.
    super(_bindingComponent, _root, 1);
    this.menuButton = menuButton;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.includedToolbar = includedToolbar;
  }
}
