/*
 * Shows a five-band equalizer screen and keeps it in step with the equalizer held by a bound
 * SoundService. onCreate starts the service if it is not running and binds to it. Once connected,
 * a delayed block fetches the EqualizerController, sizes the seekbars from the band level range
 * and draws the current preset. Preset picks and redraws go through Prefs: the chosen name is
 * stored, the controller restores its levels, and refreshEqualizerUi reads them back. Views set in
 * onCreateView, plus engine and bandStep set after connection, must all exist before
 * refreshEqualizerUi or onPresetSelected run.
 */
package app.equalizer.ui

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.equalizer.ui.preset.popup.adapter.PresetSelectListener
import app.prefs.Prefs
import com.example.soundbooster.util.ViewUtils
import audio.equalizer.EqualizerController
import com.example.soundbooster.customview.SwitchButton
import com.example.soundbooster.playback.service.SoundService
import com.manh.lib.view.audio.VerticalSeekbarView
import io.soundboost.studiopro.R
import java.text.DecimalFormat

class EqualizerFragment : Fragment(), PresetSelectListener {

    var effectEnabled = false
    /**
     * Number of seekbar steps, set once the service connects as the band level span divided by
     * 100; it stays 0 until then.
     */
    var bandStep = 0
    var spinnerLayout: RelativeLayout? = null

    /**
     * Set only when the attaching context is an Activity; onCreateView reads it for the toolbar,
     * so any other host makes that read throw.
     */
    private lateinit var activity: Activity
    private var serviceBound: Boolean = false

    lateinit var switchEffect: SwitchButton

    var soundService: SoundService? = null
    var mContext: Context? = null

    lateinit var seekbar60: VerticalSeekbarView
    lateinit var seekbar230: VerticalSeekbarView
    lateinit var seekbar910: VerticalSeekbarView
    lateinit var seekbar3k6: VerticalSeekbarView
    lateinit var seekbar14k: VerticalSeekbarView

    lateinit var saveButton: ImageView
    lateinit var gainLabel60: TextView
    lateinit var gainLabel230: TextView
    lateinit var gainLabel910: TextView
    lateinit var gainLabel3k6: TextView
    lateinit var gainLabel14k: TextView

    lateinit var freqLabel60: TextView
    lateinit var freqLabel230: TextView
    lateinit var freqLabel910: TextView
    lateinit var freqLabel3k6: TextView
    lateinit var freqLabel14k: TextView

    lateinit var genreText: TextView
    lateinit var presetNames: List<String>

    lateinit var engine: EqualizerController
    var presetPopup: PopupWindow? = null

    private val logTag = "EqualizerFragment"

    private val decimalPattern: String = "#.##"
    private val unitHz: String = "Hz"
    private val unitKHz: String = "kHz"
    private val unitDb: String = "dB"

    /**
     * Callbacks arrive on the main thread, so the Handler created inside posts its delayed setup
     * back to that same thread.
     */
    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            soundService = (binder as SoundService.LocalBinder).service
            // The service now calls back into this fragment; onDestroy clears this reference
            // before unbinding.
            soundService!!.playbackListener = EqualizerServiceCallback(this@EqualizerFragment)

            Handler().postDelayed({
                // A screen left in the meantime has no views to set up.
                if (view == null) return@postDelayed
                // engine is lateinit and first assigned here, so refreshEqualizerUi or
                // onPresetSelected running before this block throws.
                engine = soundService!!.equalizerController
                soundService!!.reloadEqualizer()
                engine.equalizer!!.bandLevelRange.let {
                    // Android reports the range in millibels, so each step is one dB; for example
                    // a range of -1500 to 1500 gives 3000 / 100 = 30 steps.
                    bandStep = (it[1] - it[0]) / 100
                    Log.e(logTag, " " + it[0] + " " + it[1])
                    Log.e(logTag, "lenght " + bandStep)
                }

                // All five bands share one step count, since the range is read once for the whole
                // equalizer.
                seekbar60.max = bandStep
                seekbar230.max = bandStep
                seekbar910.max = bandStep
                seekbar3k6.max = bandStep
                seekbar14k.max = bandStep

                refreshEqualizerUi()

                // Change listeners are attached only after refreshEqualizerUi has placed each
                // seekbar.
                seekbar60.setOnVerticalSeekbarViewChangeListener(Band0SeekListener(this@EqualizerFragment))
                seekbar230.setOnVerticalSeekbarViewChangeListener(Band1SeekListener(this@EqualizerFragment))
                seekbar910.setOnVerticalSeekbarViewChangeListener(Band2SeekListener(this@EqualizerFragment))
                seekbar3k6.setOnVerticalSeekbarViewChangeListener(Band3SeekListener(this@EqualizerFragment))
                seekbar14k.setOnVerticalSeekbarViewChangeListener(Band4SeekListener(this@EqualizerFragment))

            }, 500)

            Log.e(logTag, "mConnection")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            serviceBound = false
        }
    }

    /**
     * Writes the chosen name and position to Prefs before restoring and redrawing, because
     * refreshEqualizerUi looks the levels up by the stored name. soundService is dereferenced with
     * !!, so a pick made before the service connects throws.
     */
    override fun onPresetSelected(position: Int) {
        Log.e(logTag, "onClick")

        val selectedPresetName = presetNames[position]

        Prefs.putValue("curr_preset_name", selectedPresetName)
        Prefs.putValue("curr_preset_pos", position)
        engine.restorePresetLevels()

        refreshEqualizerUi()
        genreText.text = presetNames[position]

        soundService!!.updatePresetName()

        presetPopup?.dismiss()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        if (context is Activity) {
            activity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same intent starts the service, only when it is not already running, and binds it;
        // BIND_AUTO_CREATE creates the service for the binding if needed.
        val intent = Intent(requireContext(), SoundService::class.java)

        if (!SoundService.isRunning) {
            ContextCompat.startForegroundService(requireContext(), intent)
            Log.d("Sound", "notplay")
        } else {
            Log.d("Sound", "isplay")
        }

        requireContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)

        // Runtime checks exist from API 23 on; all three permissions are requested together if any
        // one is missing, under request code 911.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && (requireContext().checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED
                    || requireContext().checkSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED
                    || requireContext().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.MODIFY_AUDIO_SETTINGS,
                    Manifest.permission.INTERNET,
                    Manifest.permission.RECORD_AUDIO
                ), 911
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for request code 911 are looked at here.
        if (requestCode == 911) {
            if (grantResults.isNotEmpty()) {
                val grantResult = grantResults[0]
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_equalizer, container, false)

        Log.e(logTag, "onCreateView ")
        activity.findViewById<Toolbar>(R.id.toolbar)
            .setNavigationIcon(R.drawable.ic_toolbar_hamburger)

        // The switch's starting state comes from the effect_status_change preference, not from the
        // service.
        this.effectEnabled = Prefs.getBooleanOrTrue("effect_status_change")
        val currentPresetName: String = Prefs.getStringValue("curr_preset_name")

        val arrowBox = view.findViewById<ImageView>(R.id.iv_genre)
        genreText = view.findViewById(R.id.tv_spn_eq)
        // An empty stored name leaves the label with its layout text.
        if ("" != currentPresetName) {
            genreText.text = currentPresetName
        }

        spinnerLayout = view.findViewById(R.id.layout_spinner)
        spinnerLayout!!.apply {
            setOnClickListener(SpinnerToggleListener(this@EqualizerFragment,arrowBox))
        }

        seekbar60 = view.findViewById(R.id.seekbar_eq_60hz)
        seekbar230 = view.findViewById(R.id.seekbar_eq_230hz)
        seekbar910 = view.findViewById(R.id.seekbar_eq_910hz)
        seekbar3k6 = view.findViewById(R.id.seekbar_eq_3k6hz)
        seekbar14k = view.findViewById(R.id.seekbar_eq_14khz)

        freqLabel60 = view.findViewById(R.id.tv_freg_eq_60hz)
        freqLabel230 = view.findViewById(R.id.tv_freg_eq_230hz)
        freqLabel910 = view.findViewById(R.id.tv_freg_eq_910hz)
        freqLabel3k6 = view.findViewById(R.id.tv_freg_eq_3k6hz)
        freqLabel14k = view.findViewById(R.id.tv_freg_eq_14khz)

        gainLabel60 = view.findViewById(R.id.tv_db_eq_60hz)
        gainLabel230 = view.findViewById(R.id.tv_db_eq_230hz)
        gainLabel910 = view.findViewById(R.id.tv_db_eq_910hz)
        gainLabel3k6 = view.findViewById(R.id.tv_db_eq_3k6hz)
        gainLabel14k = view.findViewById(R.id.tv_db_eq_14khz)

        saveButton = view.findViewById(R.id.iv_save_eq)

        switchEffect = view.findViewById(R.id.sw_eq_effect)
        switchEffect.apply {
            // The listener is set after the initial state, so setting that state does not go
            // through SwitchChangeListener.
            setEnabledSwitchButton(effectEnabled)
            setOnListener(SwitchChangeListener(this@EqualizerFragment))
        }

        saveButton.apply {
            setOnClickListener(SaveDialogListener(this@EqualizerFragment))
        }

        return view
    }

    override fun onDestroy() {
        // Detaching the callback before unbinding stops the service from calling into a destroyed
        // fragment.
        soundService?.playbackListener = null
        requireContext().unbindService(connection)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Seekbars are released before the root view, while requireView still returns the view; it
        // would throw after super.onDestroyView.
        seekbar60.release()
        seekbar14k.release()
        seekbar230.release()
        seekbar3k6.release()
        seekbar910.release()

        val rootView = requireView().findViewById<RelativeLayout>(R.id.root_view)
        ViewUtils.releaseViews(rootView)

        System.gc()
        super.onDestroyView()
    }

    /**
     * Labels each band with its centre frequency, then places the seekbars from a two-step Prefs
     * lookup. curr_preset_name gives a name, and that name is the key of a comma-separated list of
     * levels in millibels. Each level is integer-divided by 100 into dB for the label. The offset
     * is that dB value minus half of bandStep: with level 300 and bandStep 30, the label reads
     * "3dB" and the offset is 3 + (-15) = -12.
     */
    fun refreshEqualizerUi() {

        setFrequencyText(0, freqLabel60)
        setFrequencyText(1, freqLabel230)
        setFrequencyText(2, freqLabel910)
        setFrequencyText(3, freqLabel3k6)
        setFrequencyText(4, freqLabel14k)

        if ("" != Prefs.getStringValue("curr_preset_name")) {

            try {
                // Sized from the equalizer's own band count, while five entries are read below.
                val levels = arrayOfNulls<Short>(engine.equalizer!!.numberOfBands.toInt())
                var k = 0
                val values: Array<String> = TextUtils.split(
                    Prefs.getStringValue(
                        Prefs.getStringValue(
                            "curr_preset_name"
                        )
                    ), ","
                )
                // More values than bands throws ArrayIndexOutOfBoundsException, and a non-numeric
                // or out-of-range value throws NumberFormatException; the catch below handles
                // both.
                for (value in values) {
                    levels[k++] = value.toShort()
                }

                // Fewer than five stored values leaves a null slot, so !! throws and control goes
                // to the warning dialog.
                seekbar60.setOffset((levels[0]!! / 100) + (-1 * bandStep / 2))
                seekbar230.setOffset((levels[1]!! / 100) + (-1 * bandStep / 2))
                seekbar910.setOffset((levels[2]!! / 100) + (-1 * bandStep / 2))
                seekbar3k6.setOffset((levels[3]!! / 100) + (-1 * bandStep / 2))
                seekbar14k.setOffset((levels[4]!! / 100) + (-1 * bandStep / 2))

                setGainText(gainLabel60, (levels[0]!! / 100))
                setGainText(gainLabel230, (levels[1]!! / 100))
                setGainText(gainLabel910, (levels[2]!! / 100))
                setGainText(gainLabel3k6, (levels[3]!! / 100))
                setGainText(gainLabel14k, (levels[4]!! / 100))

            } catch (e: Exception) {
                // Any failure above, including a missing equalizer, ends in an unsupported-device
                // warning, and the seekbars keep their earlier positions.
                e.printStackTrace()
                Log.e(logTag, "exception " + e)
                AlertDialog.Builder(requireContext(), R.style.AppTheme_NoActionBar)
                    .setTitle(resources.getString(R.string.dialog_title_warning))
                    .setMessage(getString(R.string.dialog_unsupported_warning_message))
                    .show()
            }

        } else {
            // With no current preset name, every band shows 0 and "0dB", placed as the preset
            // levels above are.
            seekbar60.setOffset(-1 * bandStep / 2)
            seekbar230.setOffset(-1 * bandStep / 2)
            seekbar910.setOffset(-1 * bandStep / 2)
            seekbar3k6.setOffset(-1 * bandStep / 2)
            seekbar14k.setOffset(-1 * bandStep / 2)
            setGainText(gainLabel60, 0)
            setGainText(gainLabel230, 0)
            setGainText(gainLabel910, 0)
            setGainText(gainLabel3k6, 0)
            setGainText(gainLabel14k, 0)
        }
    }

    /**
     * Appends the dB unit with no space, so 3 becomes "3dB" and -12 becomes "-12dB".
     */
    fun setGainText(view: TextView, text: Int) {
        view.text = text.toString() + unitDb
    }

    /**
     * getCenterFreq returns milliHertz, so dividing by 1000 gives whole Hz; for example 230000
     * becomes 230 and shows "230Hz".
     */
    fun setFrequencyText(frequencyIndex: Short, view: TextView) {
        val frequency = engine.equalizer!!.getCenterFreq(frequencyIndex) / 1000

        if (frequency < 1000) {
            view.text = frequency.toString() + unitHz

            // Only exactly 60 Hz gets a space added on each side.
            if (frequency == 60) {
                view.text = " $frequency$unitHz" + " "
            }

        } else {
            // frequencies of 1000 Hz and above are shown in kHz
            val frequencyStr = DecimalFormat(decimalPattern).format(
                (frequency.toFloat() / 1000f).toDouble()
            )
            // Values of 1000 Hz and up are shown in kHz with at most two decimals and no trailing
            // zeros: 3600 gives "3.6kHz" and 14000 gives "14kHz".
            view.text = frequencyStr + unitKHz
        }
    }

    companion object {
        /**
         * Case-insensitive membership test over list, returning false for an empty list; the
         * fragment argument is not read.
         */
        fun containsIgnoreCase(
            eqFragment: EqualizerFragment,
            str: String,
            list: List<String>
        ): Boolean {

            for (s in list) {
                if (str.equals(s, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

        /**
         * Turns all five band seekbars on or off together; it must run after onCreateView, since
         * the seekbars are lateinit.
         */
        fun setSeekbarsEnabled(fragment: EqualizerFragment, enabled: Boolean) {
            fragment.seekbar60.setEnable(enabled)
            fragment.seekbar230.setEnable(enabled)
            fragment.seekbar910.setEnable(enabled)
            fragment.seekbar3k6.setEnable(enabled)
            fragment.seekbar14k.setEnable(enabled)
        }
    }

}
