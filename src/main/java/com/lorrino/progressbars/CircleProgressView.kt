package com.lorrino.progressbars

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.progress.animation.CircleProgressAnimationListener
import com.norlabex.mars.R

/**
 * Circular progress ring that draws a full background ring with the progress arc on top, both
 * using the same stroke width.
 */
class CircleProgressView : View {

    private val progressPaint: Paint
    private val backgroundPaint: Paint

    // Ajoutez un attribut pour stocker l'angle actuel du progrès
    internal var sweepAngle: Float

    // Ajoutez un attribut pour le RectF qui contiendra notre cercle
    private lateinit var progressBounds: RectF

    // Ajoutez un attribut pour stocker la taille de la ligne (stroke) du cercle
    private var strokeWidth: Float

    /**
     * The value is stored as given, and each assignment starts a new 300 ms animation.
     */
    var progress: Int = DEFAULT_PROGRESS
        set(value) {
            val rawValue = value
            field = rawValue
            // Maps progress to degrees at 3.6 per unit, so 50 becomes 180°. The animation starts
            // from the current sweepAngle, not from zero.
            ValueAnimator.ofFloat(sweepAngle, value * 3.6F).apply {
                interpolator = animationInterpolator
                duration = 300L

                addUpdateListener(CircleProgressAnimationListener(this@CircleProgressView))
                start()
            }
        }

    companion object {
        const val DEFAULT_PROGRESS = 0
    }

    private val animationInterpolator by lazy { DecelerateInterpolator() }

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defaultAttr: Int = 0) : super(
        context,
        attributeSet,
        defaultAttr
    ) {
        // Définir la valeur par défaut de l'épaisseur de la ligne du cercle de progression
        strokeWidth = 16 * Resources.getSystem().displayMetrics.density
        // Définir l'angle de balayage par défaut
        sweepAngle = 250f

        // Couleurs par défaut si pas de template sur le XML
        val defaultColor = Color.parseColor("#55E552")
        val defaultBackgroundColor = Color.parseColor("#EFEFEF")

        // Permet de gérer les events OnTouch
        isClickable = true

        // Récupération et enregistrement des valeurs de template fourni par le XML
        context.obtainStyledAttributes(attributeSet, R.styleable.Progress).apply {
            val backgroundColor = getColor(R.styleable.Progress_background_color, defaultBackgroundColor)
            val progressColor = getColor(R.styleable.Progress_progress_color, defaultColor)
            val initialProgress: Int = getInteger(R.styleable.Progress_initial_progress, DEFAULT_PROGRESS)
            // An XML dimension is returned in pixels. The default is 16dp converted with the
            // system density, so 48px at density 3.
            val strokeProgress: Float = getDimension(R.styleable.Progress_stroke_width,
                strokeWidth
            )
            strokeWidth = strokeProgress

            // Créér l'outil de dessin correspondant au progrès, en appliquant les paramètres reçus
            progressPaint = Paint().apply {
                isAntiAlias = true
                color = progressColor
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeWidth = strokeProgress
            }

            // Créér l'outil de dessin correspondant au background, en appliquant les paramètres reçus
            backgroundPaint = Paint().apply {
                isAntiAlias = true
                color = backgroundColor
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeWidth = strokeProgress
            }

            // Must stay last: the setter reads sweepAngle (250 at this point) as the animation
            // start, and the animation redraws with the paints, so both must already be set.
            progress = initialProgress
        }
    }

    /**
     * Relies on onSizeChanged having set progressBounds first. Angle 90 is the bottom of the
     * circle, and arcs sweep clockwise from there.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Dessinez le background du cercle de progression, à l'endroit défini par progressBounds
        canvas.drawArc(progressBounds, 90f, 360f, false, backgroundPaint)
        // Dessinez la progression
        canvas.drawArc(progressBounds, 90f, sweepAngle, false, progressPaint)
    }

    /**
     * Bounds use the shorter measured side for both right and bottom, so the circle is square. For
     * example, stroke 48 and a 600 x 800 view give offset 98 and RectF(98, 98, 502, 502).
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        // Déterminez la taille et la position du cercle
        val shortestSide = Math.min(width, height)

        // Ajoutez un offset pour éloigner le cercle des bords de la vue
        val strokeWidthOffset = strokeWidth + 50
        val left = strokeWidthOffset
        val top = strokeWidthOffset
        val right = (shortestSide - strokeWidthOffset)
        val bottom = (shortestSide - strokeWidthOffset)

        // Créez le RectF qui contiendra le dessin du cercle
        progressBounds = RectF(left, top, right, bottom)

    }

}
