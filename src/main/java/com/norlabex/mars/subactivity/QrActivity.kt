/*
 * Runs a camera preview that decodes QR and other barcodes through a shared CameraxManager, and
 * measures the brightness of captured frames to work out, store and show correction values. Each
 * button pauses the preview with togglePreview, asks for a frame, and calls setGreyImg. setGreyImg
 * renders ivCapturePreview to bitmaps and writes averaged colour, grey and luma values into shared
 * fields. Fixed-rate timers (100 ms for the progress ring, one second for the grey sequence) chain
 * further captures and measurements, and each chain ends in a notice or result dialog.
 * cameraPaused records whether the preview is toggled off, and busy locks the buttons while a
 * sequence runs.
 */
package com.norlabex.mars.subactivity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope

import com.sydatix.camerax_mlkit_pack.CameraProviderTask
import com.sydatix.camerax_mlkit_pack.CameraxManager
import com.sydatix.camerax_mlkit_pack.core.ReaderType
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.norlabex.mars.R
import com.norlabex.mars.barcode.ScannerOverlay
import com.norlabex.mars.fragments.dialog.AverageResultDialog
import com.norlabex.mars.fragments.dialog.QrNoticeDialog

import filters.ColorFilterPresets
import scanning.ScanFormatOptions

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors

import kotlin.math.round
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QrActivity : AppCompatActivity() {
    /**
     * Set from the process-wide CameraxManager.instance in initCameraManager. It stays null while
     * camera permission is missing, so every use goes through a safe call.
     */
    var cameraManager: CameraxManager? = null
    private lateinit var previewView: PreviewView
    private lateinit var focusRing: ImageView
    /**
     * Holds the cropped captured frame. setGreyImg measures whatever this view currently draws,
     * not the camera bitmap itself.
     */
    lateinit var ivCapturePreview: ImageView
    lateinit var btnCapturePhoto: Button
    private lateinit var btnTuenGary: Button
    lateinit var btnCorrection: Button
    lateinit var btnOliy: CheckBox
    lateinit var mCircleProgress: CircularProgressIndicator
    private lateinit var tvCorrectionInfo: TextView
    private lateinit var tvResultQr: TextView
    private lateinit var tvReadResult: TextView
    /**
     * Grey-filtered render of ivCapturePreview from the latest setGreyImg call, handed to the
     * result dialog; reading it before any measurement throws, as it is lateinit.
     */
    lateinit var mBm: Bitmap
    /**
     * Unfiltered render from the latest setGreyImg call.
     */
    lateinit var originalBm: Bitmap
    /**
     * Red-channel average of the grey render as text. The handler's final step parses it back to
     * Float, and the result dialog shows it.
     */
    private lateinit var mValue: String
    /**
     * Per-channel averages (0–255, truncated) of the unfiltered render. Locals with the same names
     * in setGreyImg hold the grey-image values instead.
     */
    var avgR = 0f
    var avgG = 0f
    var avgB = 0f
    /**
     * Same number as mValue, kept as a Float.
     */
    var meanGray = 0f
    /**
     * Average BT.601 luma of the unfiltered render, in the range 0..1.
     */
    var meanLuma = 0f
    private lateinit var infoItem: MenuItem
    /**
     * One dialog instance is shared by the start-up notice, the info menu and the correction
     * results. Callers set title and message right before show.
     */
    private val noticeDialog = QrNoticeDialog(this)
    private var showNotice: Boolean = true
    /**
     * Targets that measurements are subtracted from: correctionValue = referenceValue - grey
     * level, and correctionBright = referenceBright - luma.
     */
    private val referenceValue = 171
    private val referenceBright = 0.65f

    private val cameraPermissions = mutableListOf("android.permission.CAMERA").toTypedArray()

    var useOffset = false
    private val permissionRequestCode = 10

    /**
     * Counts showResultDialog calls; its parity decides whether the result dialog opens.
     */
    private var clickCount = 0
    /**
     * Only reference to the running progress timer. startProgressTimer overwrites it, so an old
     * timer must be cancelled before a new one starts.
     */
    private var progressTimer: Timer? = null
    /**
     * Progress ring value. It rises by 10 on every timer tick and counts as done at 100.
     */
    var progressCounter = 0
    /**
     * True while togglePreview has turned the preview off. Every toggle in this class is paired
     * with a flip of this flag so the two stay in step.
     */
    var cameraPaused = false
    /** While busy, the capture, correction and offset buttons are disabled. */
    var busy = false
        set(value) {
            // The three buttons are lateinit, so assigning busy before onCreate binds them throws
            // UninitializedPropertyAccessException.
            field = value
            btnCapturePhoto.isEnabled = !value
            btnCorrection.isEnabled = !value
            btnOliy.isEnabled = !value
        }
    private var greyTimer: Timer? = null
    /**
     * Latest computed corrections, also persisted to MARS_PREF under CorrectionValue and
     * CorrectionBright.
     */
    private var correctionValue = 0
    private var correctionBright = 0f
    /**
     * Ticks of greyTimer in the current correction run; the second tick ends the run.
     */
    private var greyTicks = 0


    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr)
        previewView = this.findViewById(R.id.previewView)
        focusRing = this.findViewById(R.id.viewFocusRing)
        val btnScan: Button = this.findViewById(R.id.btnScan)
        ivCapturePreview = this.findViewById(R.id.ivCapturePreview)
        btnCapturePhoto = this.findViewById(R.id.btnCapturePhoto)
        btnCorrection = this.findViewById(R.id.btnCorrection)
        val imgGuide: ImageView = this.findViewById(R.id.imgGuide)
        val previewViewO: View = this.findViewById(R.id.previewViewO)
        btnTuenGary = this.findViewById(R.id.btnTurnGary)
        mCircleProgress = this.findViewById(R.id.circularProgress)
        val mScannerOverlay: ScannerOverlay = this.findViewById(R.id.qrFrame)
        val s = this.application.getSharedPreferences("MARS_PREF", MODE_PRIVATE)
        s.getInt("CorrectionValue", 0)
        s.getFloat("CorrectionBright", 0.toFloat())
        btnOliy = this.findViewById(R.id.cb_on_off)
        tvCorrectionInfo = this.findViewById(R.id.textCorrection)
        tvResultQr = this.findViewById(R.id.textResultQR)
        // Shows the reference brightness and grey level that corrections are computed against.
        tvCorrectionInfo.text =
            "校正標準值：\n" + referenceBright.toString() + "\n " + referenceValue.toString()
        // Without permission the camera is set up later, in onRequestPermissionsResult, once the
        // user grants it.
        if (hasCameraPermission()) {
            initCameraManager()
        } else {
            ActivityCompat.requestPermissions(this, cameraPermissions, permissionRequestCode)
        }
        // showAnalyzerInfo clears showNotice, so onResume, which follows onCreate, does not show
        // the notice a second time. onStop sets the flag again for the next return.
        if (showNotice) showAnalyzerInfo()
        // Starts the two-stage correction measurement, progress timer mode 2 then mode 1; this
        // path does not set busy.
        btnCapturePhoto.setOnClickListener {
            startCorrectionProgress()
        }
        // The flag is only stored here; showResultDialog hands it to the result dialog.
        btnOliy.setOnCheckedChangeListener { _, isChecked ->
            useOffset = isChecked
            Toast.makeText(baseContext,
                if (isChecked) "已啟用亮度補正" else "已停用亮度補正",
                Toast.LENGTH_SHORT).show()
        }
        btnCorrection.setOnClickListener {
            // Zeroed before the grey timer starts, because the timer ends the run once greyTicks
            // reaches 2.
            greyTicks = 0
            if (!busy) {
                busy = true
                startGreyCapture()
            }
        }
        btnTuenGary.setOnClickListener {
            // Runs the result sequence that ends in AverageResultDialog.
            startProgressCapture()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun startGreyCapture() {
        // Pauses a running preview and requests a frame on the IO dispatcher. The mode-5
        // measurement then runs at once on the UI thread, so it reads what ivCapturePreview
        // already shows. A new frame reaches that view only through the onCapture callback set in
        // initCameraManager.
        lifecycleScope.launch(Dispatchers.IO) {
            if (!cameraPaused) {
                cameraManager?.togglePreview()
                cameraPaused = !cameraPaused
            }
            cameraManager?.captureFrame()
        }
        setGreyImg(ivCapturePreview, mode = 5)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private val messageHandler = Handler(QrMessageCallback(this))

    @RequiresApi(Build.VERSION_CODES.O)
    private class QrMessageCallback(private val activity: QrActivity) : Handler.Callback {
        @RequiresApi(Build.VERSION_CODES.O)
        override fun handleMessage(msg: Message): Boolean {
            // With the preview running, this only pauses it and captures nothing; with it already
            // paused, it requests a frame. Either way the current image is then measured again.
            if (msg.what == 1) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    if (!activity.cameraPaused) {
                        activity.cameraManager?.togglePreview()
                        activity.cameraPaused = !activity.cameraPaused
                    } else {
                        activity.cameraManager?.captureFrame()
                    }
                }
                activity.setGreyImg(activity.ivCapturePreview, mode = 1)
            }
            if (msg.what == 2) {
                // meanLuma is rounded to three decimals: 0.6234 becomes 623.4, rounds to 623, and
                // gives 0.623.
                val originValue = (activity.meanLuma * 1000).roundToInt() / 1000f
                // setGreyImg writes mValue as a Float's toString, so parsing it back succeeds once
                // a measurement has run.
                val originBright = activity.mValue.toFloat()
                // With a grey level of 150.0: (171 - 150.0).toInt() = 21. A fractional result is
                // truncated toward zero.
                activity.correctionValue = (activity.referenceValue - originBright).toInt()
                val correctionValue = activity.correctionValue
                // With luma 0.623: 0.65 - 0.623 = 0.027. The message shows round(2.7) / 100 =
                // 0.03, while the stored value keeps the unrounded difference.
                activity.correctionBright = activity.referenceBright - originValue
                val correctionBright = activity.correctionBright
                val title = "     ${activity.getString(R.string.equivalentStd)}     "
                val message1 = "${activity.getString(R.string.condition)}${activity.getString(R.string.notice_message)}"
                val message2 = "${activity.getString(R.string.condition)}${
                    activity.getString(R.string.equivalentStd2)}${
                    round(correctionBright * 100) / 100}${
                    activity.getString(R.string.equivalentStd3)}${
                    correctionValue}${
                    activity.getString(R.string.equivalentStd4)}"
                activity.noticeDialog.title = title
                activity.noticeDialog.message = String.format("%s%s", message1, message2)
                // Each key is written with apply(), which updates memory at once and writes to
                // disk in the background.
                activity.application.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("CorrectionValue", correctionValue)
                    .apply()
                activity.application.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                    .edit()
                    .putFloat("CorrectionBright", correctionBright)
                    .apply()
                activity.application.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                    .getInt("CorrectionValue", 0)
                activity.application.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
                    .getFloat("CorrectionBright", 0f)
                // Resets the ring and unlocks the buttons before the dialog opens. The grey timer
                // already cancelled itself on the tick that sent this message.
                activity.progressCounter = 0
                activity.progressTimer?.cancel()
                activity.busy = false
                activity.noticeDialog.show(activity.supportFragmentManager, "AnalyzerInfoDialog")
            }
            // Every message counts as handled, including what values other than 1 and 2.
            return true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu, menu)
        infoItem = menu.findItem(R.id.action_info)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Builds the same notice as showAnalyzerInfo, adding the battery hint at 10 % or less, but
        // leaves showNotice unchanged.
        if (item.itemId == R.id.action_info) {
            noticeDialog.title = getString(R.string.alert)
            if (batteryPercent(this) <= 10) {
                noticeDialog.message = String.format(" %s\n\n %s\n\n %s\n\n %s \n\nP.S. %s",
                    getString(R.string.notice_message1),
                    getString(R.string.notice_message2),
                    getString(R.string.notice_message3),
                    getString(R.string.notice_message4),
                    getString(R.string.notice_message_battery))
            } else {
                noticeDialog.message = String.format(" %s\n\n %s\n\n %s\n\n %s",
                    getString(R.string.notice_message1),
                    getString(R.string.notice_message2),
                    getString(R.string.notice_message3),
                    getString(R.string.notice_message4))
            }
            noticeDialog.show(supportFragmentManager, "AnalyzerInfoDialog")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Stops both timers so no tick runs after destruction, then releases the camera. It
        // unbinds use cases, shuts down the executor, closes the scanner and clears the shared
        // instance, so the next initCameraManager builds a new manager.
        super.onDestroy()
        greyTimer?.cancel()
        progressTimer?.cancel()
        cameraManager?.let {
            it.scanEnabled = false
            it.cameraProvider?.unbindAll()
            it.scanEnabled = false
            it.executor.shutdown()
            it.barcodeScanner?.close()
            CameraxManager.instance = null
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission is checked again instead of reading grantResults, so the outcome follows the
        // current permission state.
        if (requestCode == permissionRequestCode) {
            if (hasCameraPermission()) {
                initCameraManager()
            } else {
                Toast.makeText(this,
                    "Permissions not granted by the user.",
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun initCameraManager() {
        // Shared manager instance, created once under the companion lock
        val manager = CameraxManager.instance ?: synchronized(CameraxManager) {
            CameraxManager.instance ?: CameraxManager(this, previewView, focusRing, 1, 3).also {
                CameraxManager.instance = it
            }
        }
        cameraManager = manager
        // A manager whose executor was shut down, as onDestroy does, gets a new single-thread
        // executor before camera setup continues.
        if (manager.executor.isShutdown || manager.executor.isTerminated) {
            manager.executor = Executors.newSingleThreadExecutor()
        }
        // The provider uses the manager's own context, which is this activity when the manager is
        // created here.
        val cameraContext = manager.context
        manager.cameraProviderFuture = ProcessCameraProvider.getInstance(cameraContext)
        // Once the provider future completes, CameraProviderTask runs on the main thread with the
        // manager.
        manager.cameraProviderFuture?.addListener(CameraProviderTask(manager),
            ContextCompat.getMainExecutor(cameraContext))
        cameraManager?.let {
            val formats = intArrayOf(
                ReaderType.FORMAT_QR_CODE.format,
                ReaderType.FORMAT_EAN_8.format,
                ReaderType.FORMAT_EAN_13.format,
                ReaderType.FORMAT_UPC_E.format,
                ReaderType.FORMAT_UPC_A.format,
                ReaderType.FORMAT_AZTEC.format)
            // The formats are merged into one bitwise-OR mask. Seeding with formats[0] includes
            // that format twice, which OR leaves unchanged.
            var combinedFormat = formats[0]
            for (format in formats) {
                combinedFormat = combinedFormat or format
            }
            it.scanFormats = ScanFormatOptions(combinedFormat)
        }
        cameraManager?.scanEnabled = true
        // Each decoded value replaces the text of tvResultQr.
        cameraManager?.onResult = { result ->
            println("QR RESULT ----------> $result")
            tvResultQr.text = result
        }
        cameraManager?.onError = {
            println(it)
        }
        // runOnUiThread posts the view update to the main thread, whatever thread delivers the
        // bitmap; the frame is cropped before display.
        cameraManager?.onCapture = { capturedBitmap ->
            runOnUiThread {
                ivCapturePreview.setImageBitmap(cropBitmap(this, capturedBitmap))
            }
        }
    }

    private fun hasCameraPermission(): Boolean {
        // Every entry must be granted; the list holds only the camera permission.
        return cameraPermissions.all {
            ContextCompat.checkSelfPermission(baseContext,
                it) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onResume() {
        // The toolbar is set up again on every resume, and the progress ring is hidden in case a
        // sequence was interrupted.
        super.onResume()
        val title = getString(R.string.barcode_recognition)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val toolbarTitle: TextView = toolbar.findViewById(R.id.toolbar_title)
        toolbarTitle.text = title
        toolbarTitle.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        mCircleProgress.visibility = View.GONE
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (showNotice) showAnalyzerInfo()
    }

    override fun onStop() {
        // Resumes a preview left paused by a capture. The flag is cleared before togglePreview so
        // that flag and preview state stay paired.
        super.onStop()
        showNotice = true
        if (this.cameraPaused) {
            this.cameraPaused = false
            cameraManager?.togglePreview()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun setGreyImg(imageView: ImageView, mode: Int) {
        val colorMatrixFull = ColorMatrix()
        colorMatrixFull.setSaturation(-1f)
        val greyFilterSet = ColorMatrixColorFilter(colorMatrixFull)
        val filterPaint: Paint = Paint()
        // Preset index 2 supplies the matrix for the grey render; the !! throws if that preset has
        // no matrix.
        filterPaint.colorFilter = ColorMatrixColorFilter(ColorFilterPresets.presets[2].matrix!!)
        val greyBitmap = imageView.drawToBitmap(Bitmap.Config.ARGB_8888)
        // The bitmap is drawn onto its own canvas through the filter, replacing its pixels with
        // the filtered version.
        Canvas(greyBitmap).drawBitmap(greyBitmap, 0.0f, 0.0f, filterPaint)
        val colorMatrixDes = ColorMatrix()
        colorMatrixDes.setSaturation(1f)
        val originalFilterSet = ColorMatrixColorFilter(colorMatrixDes)
        val originalPaint: Paint = Paint()
        originalPaint.colorFilter = originalFilterSet
        // A second, unfiltered render feeds the luma and colour averages.
        val originalBitmap = imageView.drawToBitmap(Bitmap.Config.ARGB_8888)
        mBm = greyBitmap
        var redBucket: Long = 0
        var greenBucket: Long = 0
        var blueBucket: Long = 0
        var pixelCount: Long = 0
        // The sums are divided with integer division, so averages are truncated: a red sum of
        // 1,234,567 over 10,000 pixels gives 123, not 123.46.
        for (i in 0 until greyBitmap.height) {
            for (j in 0 until greyBitmap.width) {
                val c: Int = greyBitmap.getPixel(j, i)
                pixelCount++
                redBucket += Color.red(c)
                greenBucket += Color.green(c)
                blueBucket += Color.blue(c)
            }
        }
        // These locals shadow the avgR, avgG and avgB fields. The grey averages are only logged,
        // and the fields receive the unfiltered averages further down.
        val avgR = (redBucket / pixelCount).toFloat()
        val avgG = (greenBucket / pixelCount).toFloat()
        val avgB = (blueBucket / pixelCount).toFloat()
        android.util.Log.d("QrActivity", "grey image average R/G/B: $avgR/$avgG/$avgB")
        // The red channel average of the grey image is used as the grey level
        mValue = avgR.toString()
        meanGray = avgR
        originalBm = originalBitmap
        var total = 0
        var totalLuma = 0f
        // Each channel is scaled to 0..1 and weighted 0.299, 0.587 and 0.114 (BT.601 luma), so
        // meanLuma lies in 0..1. A pure white pixel adds 1.0; a pure red one adds 0.299.
        for (i in 0 until originalBitmap.width) {
            for (j in 0 until originalBitmap.height) {
                total++
                val c: Int = originalBitmap.getPixel(i, j)
                // The mask applies before the shift, because the infix and and shr have equal
                // precedence and group left to right. For 0xFF336699 this gives red 0x33, green
                // 0x66 and blue 0x99.
                val red = c and 0x00FF0000 shr 16
                val green = c and 0x0000FF00 shr 8
                val blue = c and 0x000000FF shr 0
                // Each step widens to Double and narrows back to Float, so the running sum keeps
                // Float precision.
                totalLuma = (blue / 255f * 0.114 + (green / 255f * 0.587 +
                        (red / 255f * 0.299 + totalLuma))).toFloat()
            }
        }
        // total equals width × height, the same pixel count the other loops use.
        meanLuma = totalLuma / total.toFloat()
        var redBucket2: Long = 0
        var greenBucket2: Long = 0
        var blueBucket2: Long = 0
        var pixelCount2: Long = 0
        for (i in 0 until originalBitmap.height) {
            for (j in 0 until originalBitmap.width) {
                val c: Int = originalBitmap.getPixel(j, i)
                pixelCount2++
                redBucket2 += Color.red(c)
                greenBucket2 += Color.green(c)
                blueBucket2 += Color.blue(c)
            }
        }
        val originalR = (redBucket2 / pixelCount2).toFloat()
        val originalG = (greenBucket2 / pixelCount2).toFloat()
        val originalB = (blueBucket2 / pixelCount2).toFloat()
        android.util.Log.d("QrActivity", "original image average R/G/B: $originalR/$originalG/$originalB")
        this.avgR = originalR
        this.avgG = originalG
        this.avgB = originalB
        if (mode == 2) {
            startProgressTimer(4)
        }
        if (mode == 3) {
            cancelProgressTimer()
            showResultDialog()
        }
        if (mode == 4) {
            cancelProgressTimer()
            showResultDialog()
        }
        // greyTimer fires at once and then every second.
        if (mode == 5) {
            var greyValue = 0.0
            greyTimer = Timer()
            greyTimer?.scheduleAtFixedRate(object : TimerTask() {
                @RequiresApi(Build.VERSION_CODES.O)
                override fun run() {
                    // TimerTask.run executes on the Timer's own thread, so the work is posted to
                    // the UI thread, where views and the measurement fields are used.
                    runOnUiThread {
                    lifecycleScope.launch(Dispatchers.IO) {
                        if (!cameraPaused) {
                            cameraManager?.togglePreview()
                            cameraPaused = !cameraPaused
                        }
                        cameraManager?.captureFrame()
                    }
                    setGreyImg(ivCapturePreview, mode = 1)
                    greyValue = (meanLuma * -478.9133018 + meanGray * 3.682347166) +
                            -52.06416631
                    // These interim corrections are replaced when the handler processes what=2,
                    // which recomputes them from mValue and the rounded luma.
                    correctionValue = (referenceValue - meanGray).toInt()
                    correctionBright = referenceBright - meanLuma
                    val message = Message()
                    message.what = 1
                    greyTicks += 1
                    // The first tick (greyTicks 1) sends what=1. The second tick (greyTicks 2)
                    // cancels the timer and sends what=2.
                    if (greyTicks >= 2) {
                        greyTimer?.cancel()
                        message.what = 2
                    }
                    messageHandler.sendMessage(message)
                    }
                }
            }, 0, 1 * 1000.toLong())
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun startCorrectionProgress() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (!cameraPaused) {
                cameraManager?.togglePreview()
                cameraPaused = !cameraPaused
            }
            cameraManager?.captureFrame()
        }
        progressCounter = 0
        mCircleProgress.visibility = View.VISIBLE
        mCircleProgress.setProgress(progressCounter, true)
        setGreyImg(ivCapturePreview, mode = 1)
        startProgressTimer(2)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun startProgressCapture() {
        if (!busy) {
            busy = true
            lifecycleScope.launch(Dispatchers.IO) {
                if (!cameraPaused) {
                    cameraManager?.togglePreview()
                    cameraPaused = !cameraPaused
                }
                cameraManager?.captureFrame()
            }
            progressCounter = 0
            mCircleProgress.visibility = View.VISIBLE
            mCircleProgress.setProgress(progressCounter, true)
            setGreyImg(ivCapturePreview, mode = 2)
        }
    }

    private fun startProgressTimer(mode: Int) {
        // Delay 1 ms, period 100 ms, and +10 per tick, so the branch for the given mode runs on
        // the tenth tick, about one second after the start.
        progressTimer = Timer()
        progressTimer?.scheduleAtFixedRate(object : TimerTask() {
            @RequiresApi(Build.VERSION_CODES.O)
            override fun run() {
                // Ticks are posted to the UI thread because they update the ring and read or write
                // view-backed state.
                runOnUiThread {
                progressCounter += 10
                mCircleProgress.setProgress(progressCounter, true)
                if (progressCounter >= 100) {
                    // Uses meanGray and meanLuma directly, without the handler path's
                    // three-decimal rounding, and builds the dialog message from string resources
                    // only.
                    if (mode == 1) {
                        cancelProgressTimer()
                        setGreyImg(ivCapturePreview, mode = 1)
                        val originValue = meanGray
                        val originBright = meanLuma
                        correctionValue = (referenceValue - originValue).toInt()
                        correctionBright = referenceBright - originBright
                        noticeDialog.title = "     ${getString(R.string.equivalentStd)}     "
                        noticeDialog.message = String.format("%s%s",
                            getString(R.string.notice_message),
                            getString(R.string.equivalentStd5))
                        application.getSharedPreferences("MARS_PREF", MODE_PRIVATE)
                            .edit()
                            .putInt("CorrectionValue", correctionValue)
                            .apply()
                        application.getSharedPreferences("MARS_PREF", MODE_PRIVATE)
                            .edit()
                            .putFloat("CorrectionBright", correctionBright)
                            .apply()
                        val correctionValue =
                            application.getSharedPreferences("MARS_PREF", MODE_PRIVATE)
                                .getInt("CorrectionValue", 0)
                        val correctionBright =
                            application.getSharedPreferences("MARS_PREF", MODE_PRIVATE)
                                .getFloat("CorrectionBright", 0f)
                        progressCounter = 0
                        progressTimer?.cancel()
                        noticeDialog.show(supportFragmentManager, "AnalyzerInfoDialog")
                    } else if (mode == 2) {
                        // Like the handler's what=1 step: a running preview is only paused, a
                        // paused one gets a frame request. It then measures and restarts the timer
                        // in mode 1.
                        cancelProgressTimer()
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (!cameraPaused) {
                                cameraManager?.togglePreview()
                                cameraPaused = !cameraPaused
                            } else {
                                cameraManager?.captureFrame()
                            }
                        }
                        setGreyImg(ivCapturePreview, mode = 1)
                        progressCounter = 0
                        startProgressTimer(1)
                    } else if (mode == 3) {
                        // Pauses first if needed, then always requests a frame, unlike the branch
                        // for mode 2.
                        cancelProgressTimer()
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (cameraPaused) {
                                cameraManager?.captureFrame()
                            } else {
                                cameraManager?.togglePreview()
                                cameraPaused = !cameraPaused
                                cameraManager?.captureFrame()
                            }
                        }
                        setGreyImg(ivCapturePreview, mode = 3)
                    } else if (mode == 4) {
                        // First half of the result sequence: setGreyImg with mode 4 calls
                        // showResultDialog, and clickCount becomes odd, so no dialog yet. Mode 5
                        // then runs after about another second.
                        cancelProgressTimer()
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (cameraPaused) {
                                cameraManager?.captureFrame()
                            } else {
                                cameraManager?.togglePreview()
                                cameraPaused = !cameraPaused
                                cameraManager?.captureFrame()
                            }
                        }
                        setGreyImg(ivCapturePreview, mode = 4)
                        progressCounter = 0
                        startProgressTimer(5)
                    } else {
                        // Reached with mode 5 from the mode-4 branch. Its setGreyImg call makes
                        // the second showResultDialog call, which opens the dialog.
                        cancelProgressTimer()
                        lifecycleScope.launch(Dispatchers.IO) {
                            if (cameraPaused) {
                                cameraManager?.captureFrame()
                            } else {
                                cameraManager?.togglePreview()
                                cameraPaused = !cameraPaused
                                cameraManager?.captureFrame()
                            }
                        }
                        setGreyImg(ivCapturePreview, mode = 4)
                    }
                }
                }
            }
        }, 1, 100.toLong())
    }

    fun showAnalyzerInfo() {
        // Cleared first, so onResume does not reopen the notice.
        showNotice = false

        noticeDialog.title = getString(R.string.alert)
        // At 10 % battery or less the battery hint is added. Since noticeDialog is shared, this
        // overwrites any title and message left from a correction result.
        if (batteryPercent(this) <= 10) {
            noticeDialog.message = String.format(" %s\n\n %s\n\n %s\n\n %s \n\nP.S. %s",
                getString(R.string.notice_message1),
                getString(R.string.notice_message2),
                getString(R.string.notice_message3),
                getString(R.string.notice_message4),
                getString(R.string.notice_message_battery))
        } else {
            noticeDialog.message = String.format(" %s\n\n %s\n\n %s\n\n %s",
                getString(R.string.notice_message1),
                getString(R.string.notice_message2),
                getString(R.string.notice_message3),
                getString(R.string.notice_message4))
        }
        noticeDialog.show(supportFragmentManager, "AnalyzerInfoDialog")
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun showResultDialog() {
        // setGreyImg already cancelled the timer before this call; a second cancel on a Timer has
        // no further effect.
        cancelProgressTimer()
        clickCount += 1
        // The result dialog is shown on every second call only
        if (clickCount % 2 == 0) {
            // Only when the flag is set is togglePreview() called, restarting the preview, and the
            // flag cleared before the dialog opens.
            if (cameraPaused) {
                cameraManager?.togglePreview()
                cameraPaused = !cameraPaused
            }
            busy = false
            // The dialog receives the grey render, the grey level text, the mean luma and the
            // offset choice, all from the latest setGreyImg.
            val resultDialog = AverageResultDialog(this)
            val original = originalBm
            resultDialog.resultBitmap = mBm
            resultDialog.averageText = mValue
            resultDialog.baseValue = meanLuma
            resultDialog.useOffset = useOffset
            resultDialog.show(supportFragmentManager, "AnalyzerResultDialog")
        }
        return
    }

    private fun cancelProgressTimer() {
        progressTimer?.cancel()
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        @RequiresApi(Build.VERSION_CODES.O)
        private fun batteryPercent(context: Context): Int {
            val iAction: Intent? = context.applicationContext.registerReceiver(null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val currentLevel = iAction?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
            val scale = iAction?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100
            return (currentLevel * 100) / scale
        }

        private fun cropBitmap(context: QrActivity, originBitmap: Bitmap): Bitmap {
            // Left and top are the preview image's view position plus fixed offsets. The width is
            // the bitmap width scaled by the view-to-preview width ratio and then by 0.875. With a
            // 1080-pixel bitmap, a 600-pixel image view and a 1080-pixel preview: 1080 × 600 /
            // 1080 = 600 in integer math, and × 0.875 = 525.
            fun byApi28(): Bitmap {
                val focusRingWidth = context.previewView.height * 3 / 4
                val left = context.ivCapturePreview.x.toInt() + 325
                val top = context.ivCapturePreview.y.toInt() + 400
                val right = left + (originBitmap.width * context.ivCapturePreview.width /
                        context.previewView.width * 0.875).toInt()
                val bottom = top + (originBitmap.height *
                        context.ivCapturePreview.height / context.previewView.height)
                // When the computed edge passes the bitmap, the size is cut to what remains from
                // left; the same applies to height. With x = 0, left is 325, so a 1080-pixel
                // bitmap leaves at most 755.
                val widthNew = if (right <= originBitmap.width) right - left
                else originBitmap.width - left
                val heightNew = if (bottom <= originBitmap.height) bottom - top
                else originBitmap.height - top
                // createBitmap throws IllegalArgumentException unless left and top lie inside the
                // bitmap and the rectangle fits; the clamping above covers only the right and
                // bottom edges.
                return Bitmap.createBitmap(originBitmap, left, top, widthNew, heightNew, null, false)
            }
            return byApi28()
        }
    }
}
