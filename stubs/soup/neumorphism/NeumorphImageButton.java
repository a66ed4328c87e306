// Stand-in for the neumorphism library (not served here): an ImageButton on a raised, rounded, softly shaded background.
package soup.neumorphism;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class NeumorphImageButton extends ImageButton {
    public NeumorphImageButton(Context context) {
        this(context, null);
    }

    public NeumorphImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public NeumorphImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Fixed colors and radius ignore neumorph attributes, unlike the library, which styles its
        // shadows from them.
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[] {0xFFFFFFFF, 0xFFE0E5EC});
        shape.setCornerRadius(12 * density);
        shape.setStroke(Math.max(1, (int) density), 0x14000000);
        setBackground(shape);
        setElevation(4 * density);
        setScaleType(ScaleType.CENTER_INSIDE);
    }
}
