/*
 * Shows the music stream volume on an arc slider that writes back to the view model, and feeds a
 * Visualizer from an audio session. onCreate binds SoundService, registers VolumeReceiver for
 * session-id broadcasts and loads the saved global-support flag. onCreateView puts the stream
 * volume and the permission state into the activity-scoped VolumeViewModel, and onActivityCreated
 * attaches observers that redraw the arc and start the Visualizer. Listener classes reach back
 * into public fields such as viewModel, rootView, audioManager and lastCapture. onDestroyView
 * frees the arc's bitmaps, and onDestroy undoes the binding, the receiver and the Visualizer.
 */
package app.volume

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.AudioManager
import android.media.audiofx.Visualizer
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.Prefs
import app.ui.main.VolumeViewModel
import com.example.soundbooster.util.ViewUtils
import com.example.soundbooster.playback.service.SoundService
import io.soundboost.studiopro.R
import kotlinx.android.synthetic.main.fragment_volume.*
import kotlinx.android.synthetic.main.fragment_volume.view.*

class VolumeFragment : Fragment() {
    // Set by VisualizerCaptureListener once session 0 yields sound; starts from the saved
    // preference.
    var globalSupport = false
    private var bound = false

    private var soundService: SoundService? = null
    private lateinit var context: Context
    private lateinit var activity: Activity
    // Compared against each FFT frame by VisualizerCaptureListener, which allocates it on its
    // first frame.
    var lastCapture: ByteArray? = null
    lateinit var audioManager: AudioManager
    private var maxVolume: Int = 0
    private var visualizer: Visualizer? = null
    lateinit var viewModel: VolumeViewModel

    lateinit var rootView: View
    private lateinit var localReceiver: BroadcastReceiver


    // bound records whether onDestroy must call unbindService. A disconnected service is still
    // bound, and the system reconnects it.
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            soundService = (service as SoundService.LocalBinder).service
            bound = true
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            soundService = null
        }
    }

    // Called with session 0 by PermissionObserver and with a broadcast session id by
    // VolumeReceiver; each call releases the current Visualizer and replaces it with a new one.
    fun setupVisualizer(sessionId: Int) {
        Log.d("SoundReceiver", "setupVisualizerFx $sessionId")
        // Releasing first frees the current native Visualizer before the field is overwritten by
        // the new one.
        visualizer?.release()
        visualizer = Visualizer(sessionId)
        // Capture size can only be changed while the Visualizer is disabled, so it is switched off
        // first; index 1 of the range is the largest size.
        visualizer?.enabled = false
        visualizer?.captureSize = Visualizer.getCaptureSizeRange()[1]
        // The rate is half the maximum, in milliHertz; the flags request FFT frames and no
        // waveform.
        visualizer?.setDataCaptureListener(
            VisualizerCaptureListener(this),
            Visualizer.getMaxCaptureRate() / 2,
            false,
            true
        )
        visualizer!!.enabled = true
    }

    // Observers attach after onCreateView has set volume and eqEnabled, and LiveData hands them
    // the latest values, so the arc and the Visualizer are set up on the first pass.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.volume.observe(viewLifecycleOwner, VolumeLevelObserver(this))
        viewModel.eqEnabled.observe(viewLifecycleOwner, PermissionObserver(this))

    }

    // Keeps its own context and activity fields, and activity is set only when the context is an
    // Activity; onCreate reads activity.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        if (context is Activity) {
            activity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // kết nối service
        val intent = Intent(activity, SoundService::class.java)
        // bindService reports whether binding started, so onDestroy unbinds even if
        // onServiceConnected has not yet run.
        bound = activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        // Scoped to the activity, so any fragment getting it from the same activity shares volume
        // and eqEnabled.
        viewModel =
            ViewModelProvider(this.requireActivity()).get(VolumeViewModel::class.java)

        // khởi tạo receiver
        Log.d("VolumeFragment", "setupBroadCast()")
        localReceiver = VolumeReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction("catch_session_id")
        LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, intentFilter)

        // The session id resets to 0 on each creation, matching the session the capture listener
        // tests for global support.
        Prefs.putValue("session_id_value", 0)
        globalSupport = Prefs.getBooleanOrFalse("is_global_support")

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewFragment = inflater.inflate(R.layout.fragment_volume, container, false)
        rootView = viewFragment
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // With a max of 15 and a current volume of 7, the arc below shows 7 of 15 steps.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        activity.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_toolbar_hamburger)

        // gía trij volumê ban đầu
        viewModel.volume.value = curVolume


        with(rootView) {
            // thiết lập max volume cho arc_progress
            arc_progress_volume_change_volume.max = this@VolumeFragment.maxVolume

            arc_progress_volume_change_volume.progress = curVolume
            arc_progress_volume_change_volume.invalidate()
            // kéo thanh volume
            arc_progress_volume_change_volume.onSeekBarChangeListener = VolumeSeekListener(
                this@VolumeFragment
            )
        }

        // RECORD_AUDIO is a runtime permission from Android M on; earlier versions grant it at
        // install, so eqEnabled is true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ViewUtils.isGranted(context, Manifest.permission.RECORD_AUDIO)) {
                // đã được cập quyền ghi âm
                viewModel.eqEnabled.value = true
            } else {
                // chưa được cấp quyền ghi âm
                viewModel.eqEnabled.value = false
            }
        } else {
            // do android install cho rồi
            viewModel.eqEnabled.value = true
        }

        return viewFragment
    }


    override fun onDestroy() {
        if (bound) {
            activity.unbindService(serviceConnection)
            bound = false
        }
        visualizer?.release()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver)
        super.onDestroy()
    }


    // Recycles the arc's four bitmaps and passes root_view to ViewUtils.releaseViews before the
    // view is destroyed.
    override fun onDestroyView() {
        with(rootView) {
            // giải phóng các bitmap của arc progress
            arc_progress_volume_change_volume.apply {
                mBitmapProgress.recycle()
                mBitmapButton.recycle()
                mBitmapBgProgress.recycle()
                mBitmapBgButton.recycle()
            }

            ViewUtils.releaseViews(this@VolumeFragment.root_view)
            System.gc()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (activity.isFinishing) {


        } else {

        }
    }
}
