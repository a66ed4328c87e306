/*
 * Gives typed access to a navigation bar layout: five image buttons, an image, a bottom navigation
 * view and a title text, all set once at construction. Subclasses must supply updateViews.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class AbstractNavBarBinding
  extends ViewDataBinding
{
  @NonNull
  public final ImageButton firstButton;
  @NonNull
  public final ImageButton secondButton;
  @NonNull
  public final ImageButton thirdButton;
  @NonNull
  public final ImageButton fourthButton;
  @NonNull
  public final ImageButton fifthButton;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final BottomNavigationView navigationView;
  @NonNull
  public final TextView titleText;
  
  /**
   * The two ConstraintLayout arguments are accepted but not stored, so only the eight listed views
   * can be reached through this binding.
   */
  public AbstractNavBarBinding(Object bindingComponent, View root, ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton, ImageButton fourthButton, ImageButton fifthButton, ImageView imageView, BottomNavigationView navigationView, TextView titleText, ConstraintLayout layout, ConstraintLayout otherLayout)
  {
    // The base class tracks zero observable fields, so it has no local field ids to report changes
    // for.
    super(bindingComponent, root, 0);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.imageView = imageView;
    this.navigationView = navigationView;
    this.titleText = titleText;
  }
  
  /**
   * Left to each subclass to define which of these views it refreshes.
   */
  public abstract void updateViews();
}
