package com.sydatix.camerax_mlkit_pack

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import scanning.ScanFormatOptions
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs the camera of a barcode screen with CameraX: the live preview on [previewView], ML Kit
 * barcode reading on the analysis stream while [scanEnabled], single stills handed to [onCapture]
 * as bitmaps, and a tap-to-focus ring ([imageView]) that fades out over [focusRingSeconds].
 * The screen creates it, starts [cameraProviderFuture] and adds a [CameraProviderTask] as its
 * listener, which binds the use cases once the provider is ready.
 */
class CameraxManager(
    val context: Context,
    val previewView: PreviewView,
    val imageView: ImageView,
    val lensFacing: Int,
    val focusRingSeconds: Int,
) {
    /** While false, analysis frames are dropped unread. */
    @Volatile
    var scanEnabled = false
    var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    var cameraProvider: ProcessCameraProvider? = null
    var barcodeScanner: BarcodeScanner? = null

    /** Runs frame analysis and capture callbacks; replaced by the screen after a shutdown. */
    var executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Barcode formats to read; setting it replaces the scanner. */
    var scanFormats: ScanFormatOptions? = null
        set(value) {
            field = value
            barcodeScanner?.close()
            barcodeScanner = value?.let {
                try {
                    BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(it.formats).build())
                } catch (e: IllegalStateException) {
                    // ML Kit was not initialised in this process: frames are then not read.
                    Log.w("CameraxManager", "no barcode scanner", e)
                    null
                }
            }
        }

    /** The raw text of a barcode read, on the main thread. */
    var onResult: ((String) -> Unit)? = null
    var onError: ((Exception) -> Unit)? = null

    /** A captured still, upright, on the executor's thread. */
    var onCapture: ((Bitmap) -> Unit)? = null

    /** False while the focus ring is fading out. */
    var animationFinished = true
    val imageCapture: ImageCapture = ImageCapture.Builder()
        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        .build()

    /** True while the preview is stopped (see [togglePreview]). */
    var previewPaused = false
        private set
    private var preview: Preview? = null
    private var analysis: ImageAnalysis? = null
    private var camera: Camera? = null
    private val rotationListener = RotationListener(this, context)
    private val destroyObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) rotationListener.disable()
    }

    /**
     * Stops the live preview and barcode reading when they run, and starts them again when
     * stopped. Captures keep working while stopped. Safe to call from any thread.
     */
    fun togglePreview() {
        ContextCompat.getMainExecutor(context).execute {
            val provider = cameraProvider ?: return@execute
            if (previewPaused) {
                previewPaused = false
                bindCameraUseCases(this, provider)
            } else {
                previewPaused = true
                preview?.let { provider.unbind(it) }
                analysis?.let { provider.unbind(it) }
            }
        }
    }

    /**
     * Takes one still and hands it to [onCapture], turned upright. Errors go to [onError].
     * Nothing happens before the camera is bound.
     */
    fun captureFrame() {
        if (cameraProvider == null || executor.isShutdown) return
        imageCapture.takePicture(executor, captureCallback)
    }

    /** Receives each still that [captureFrame] asks for, on the executor's thread. */
    val captureCallback = object : ImageCapture.OnImageCapturedCallback() {
        override fun onCaptureSuccess(image: ImageProxy) {
            try {
                onCapture?.invoke(upright(image))
            } finally {
                image.close()
            }
        }

        override fun onError(exception: ImageCaptureException) {
            onError?.invoke(exception)
        }
    }

    /** Reads each frame of the analysis stream, on the executor's thread (see [analyze]). */
    val analyzer = ImageAnalysis.Analyzer { frame -> analyze(frame) }

    /** Focuses and meters on a point of the preview and shows the focus ring there. */
    fun focusAt(x: Float, y: Float) {
        val cam = camera ?: return
        val point = previewView.meteringPointFactory.createPoint(x, y)
        cam.cameraControl.startFocusAndMetering(
            FocusMeteringAction.Builder(point).setAutoCancelDuration(focusRingSeconds.toLong(), TimeUnit.SECONDS).build()
        )
        imageView.animate().cancel()
        imageView.x = x - imageView.width / 2f
        imageView.y = y - imageView.height / 2f
        imageView.alpha = 1f
        imageView.visibility = View.VISIBLE
        animationFinished = false
        imageView.animate()
            .alpha(0f)
            .setDuration(focusRingSeconds * 1000L)
            .setListener(HideViewAnimatorListener(this))
            .start()
    }

    private fun analyze(frame: ImageProxy) {
        val scanner = barcodeScanner
        if (!scanEnabled || scanner == null || previewPaused) {
            frame.close()
            return
        }
        val input = InputImage.fromBitmap(frame.toBitmap(), frame.imageInfo.rotationDegrees)
        scanner.process(input)
            .addOnSuccessListener { barcodes ->
                barcodes.firstNotNullOfOrNull { it.rawValue }?.let { text -> onResult?.invoke(text) }
            }
            .addOnFailureListener { e -> onError?.invoke(e) }
            .addOnCompleteListener { frame.close() }
    }

    private fun upright(image: ImageProxy): Bitmap {
        val bitmap = image.toBitmap()
        val degrees = image.imageInfo.rotationDegrees
        if (degrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    companion object {
        /** The manager shared by the screen that uses the camera; the screen clears it on destroy. */
        @Volatile
        @JvmField
        var instance: CameraxManager? = null

        /**
         * Binds preview, capture and (unless the preview is paused) analysis to the screen's
         * lifecycle. Must run on the main thread; the context must be a LifecycleOwner. Without a
         * matching camera nothing is bound and onError hears why.
         */
        @SuppressLint("ClickableViewAccessibility")
        fun bindCameraUseCases(manager: CameraxManager, provider: ProcessCameraProvider) {
            val owner = manager.context as LifecycleOwner
            val selector = CameraSelector.Builder().requireLensFacing(manager.lensFacing).build()
            val preview = Preview.Builder().build().also { it.setSurfaceProvider(manager.previewView.surfaceProvider) }
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also { it.setAnalyzer(manager.executor, manager.analyzer) }
            provider.unbindAll()
            manager.preview = preview
            manager.analysis = analysis
            manager.previewPaused = false
            manager.camera = try {
                provider.bindToLifecycle(owner, selector, preview, manager.imageCapture, analysis)
            } catch (e: IllegalArgumentException) {
                // No camera with the lens asked for (or none at all): reported, nothing is shown.
                manager.onError?.invoke(e)
                return
            }
            manager.rotationListener.enable()
            owner.lifecycle.addObserver(manager.destroyObserver)
            manager.previewView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) manager.focusAt(event.x, event.y)
                true
            }
        }
    }
}
