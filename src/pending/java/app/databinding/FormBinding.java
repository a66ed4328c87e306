package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds every view of the form under a ConstraintLayout root: 27 buttons, 4 edit fields, 28 labels
 * and two nested bindings.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button sixthButton;

  @NonNull
  public final Button seventhButton;

  @NonNull
  public final Button eighthButton;

  @NonNull
  public final Button ninthButton;

  @NonNull
  public final Button tenthButton;

  @NonNull
  public final Button eleventhButton;

  @NonNull
  public final Button twelfthButton;

  @NonNull
  public final Button thirteenthButton;

  @NonNull
  public final Button fourteenthButton;

  @NonNull
  public final Button fifteenthButton;

  @NonNull
  public final Button sixteenthButton;

  @NonNull
  public final Button seventeenthButton;

  @NonNull
  public final Button eighteenthButton;

  @NonNull
  public final Button nineteenthButton;

  @NonNull
  public final Button twentiethButton;

  @NonNull
  public final Button twentyFirstButton;

  @NonNull
  public final Button twentySecondButton;

  @NonNull
  public final Button twentyThirdButton;

  @NonNull
  public final Button twentyFourthButton;

  @NonNull
  public final Button twentyFifthButton;

  @NonNull
  public final Button twentySixthButton;

  @NonNull
  public final Button twentySeventhButton;

  @NonNull
  public final EditText editOne;

  @NonNull
  public final EditText editTwo;

  @NonNull
  public final EditText editThree;

  @NonNull
  public final EditText editFour;

  /**
   * percentPicker and rangePicker are nested bindings, not views, and their own views are reached
   * through them.
   */
  @NonNull
  public final ButtonGridBinding percentPicker;

  @NonNull
  public final EditFormBaseBinding rangePicker;

  /**
   * label is a separate view from labelOne through labelTwentySeven, which makes 28 labels in all.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelNine;

  @NonNull
  public final TextView labelTen;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final TextView labelTwelve;

  @NonNull
  public final TextView labelThirteen;

  @NonNull
  public final TextView labelFourteen;

  @NonNull
  public final TextView labelFifteen;

  @NonNull
  public final TextView labelSixteen;

  @NonNull
  public final TextView labelSeventeen;

  @NonNull
  public final TextView labelEighteen;

  @NonNull
  public final TextView labelNineteen;

  @NonNull
  public final TextView labelTwenty;

  @NonNull
  public final TextView labelTwentyOne;

  @NonNull
  public final TextView labelTwentyTwo;

  @NonNull
  public final TextView labelTwentyThree;

  @NonNull
  public final TextView labelTwentyFour;

  @NonNull
  public final TextView labelTwentyFive;

  @NonNull
  public final TextView labelTwentySix;

  @NonNull
  public final TextView labelTwentySeven;

  /**
   * The constructor takes 62 arguments: the root, 27 buttons, 4 edit fields, 2 nested bindings and
   * 28 labels. Because of the long runs of same-typed parameters, two swapped buttons or labels
   * still compile and silently bind the wrong view. Callers must keep this exact order.
   */
  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull Button fifthButton, @NonNull Button sixthButton, @NonNull Button seventhButton,
      @NonNull Button eighthButton, @NonNull Button ninthButton, @NonNull Button tenthButton,
      @NonNull Button eleventhButton, @NonNull Button twelfthButton,
      @NonNull Button thirteenthButton, @NonNull Button fourteenthButton,
      @NonNull Button fifteenthButton, @NonNull Button sixteenthButton,
      @NonNull Button seventeenthButton, @NonNull Button eighteenthButton,
      @NonNull Button nineteenthButton, @NonNull Button twentiethButton,
      @NonNull Button twentyFirstButton, @NonNull Button twentySecondButton,
      @NonNull Button twentyThirdButton, @NonNull Button twentyFourthButton,
      @NonNull Button twentyFifthButton, @NonNull Button twentySixthButton,
      @NonNull Button twentySeventhButton, @NonNull EditText editOne, @NonNull EditText editTwo,
      @NonNull EditText editThree, @NonNull EditText editFour,
      @NonNull ButtonGridBinding percentPicker, @NonNull EditFormBaseBinding rangePicker,
      @NonNull TextView label, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull TextView labelEight,
      @NonNull TextView labelNine, @NonNull TextView labelTen, @NonNull TextView labelEleven,
      @NonNull TextView labelTwelve, @NonNull TextView labelThirteen,
      @NonNull TextView labelFourteen, @NonNull TextView labelFifteen,
      @NonNull TextView labelSixteen, @NonNull TextView labelSeventeen,
      @NonNull TextView labelEighteen, @NonNull TextView labelNineteen,
      @NonNull TextView labelTwenty, @NonNull TextView labelTwentyOne,
      @NonNull TextView labelTwentyTwo, @NonNull TextView labelTwentyThree,
      @NonNull TextView labelTwentyFour, @NonNull TextView labelTwentyFive,
      @NonNull TextView labelTwentySix, @NonNull TextView labelTwentySeven) {
    // References are stored as given, and nothing here checks the @NonNull annotations.
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.ninthButton = ninthButton;
    this.tenthButton = tenthButton;
    this.eleventhButton = eleventhButton;
    this.twelfthButton = twelfthButton;
    this.thirteenthButton = thirteenthButton;
    this.fourteenthButton = fourteenthButton;
    this.fifteenthButton = fifteenthButton;
    this.sixteenthButton = sixteenthButton;
    this.seventeenthButton = seventeenthButton;
    this.eighteenthButton = eighteenthButton;
    this.nineteenthButton = nineteenthButton;
    this.twentiethButton = twentiethButton;
    this.twentyFirstButton = twentyFirstButton;
    this.twentySecondButton = twentySecondButton;
    this.twentyThirdButton = twentyThirdButton;
    this.twentyFourthButton = twentyFourthButton;
    this.twentyFifthButton = twentyFifthButton;
    this.twentySixthButton = twentySixthButton;
    this.twentySeventhButton = twentySeventhButton;
    this.editOne = editOne;
    this.editTwo = editTwo;
    this.editThree = editThree;
    this.editFour = editFour;
    this.percentPicker = percentPicker;
    this.rangePicker = rangePicker;
    this.label = label;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.labelFourteen = labelFourteen;
    this.labelFifteen = labelFifteen;
    this.labelSixteen = labelSixteen;
    this.labelSeventeen = labelSeventeen;
    this.labelEighteen = labelEighteen;
    this.labelNineteen = labelNineteen;
    this.labelTwenty = labelTwenty;
    this.labelTwentyOne = labelTwentyOne;
    this.labelTwentyTwo = labelTwentyTwo;
    this.labelTwentyThree = labelTwentyThree;
    this.labelTwentyFour = labelTwentyFour;
    this.labelTwentyFive = labelTwentyFive;
    this.labelTwentySix = labelTwentySix;
    this.labelTwentySeven = labelTwentySeven;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout passed first, never a nested binding's root.
    return rootView;
  }
}
