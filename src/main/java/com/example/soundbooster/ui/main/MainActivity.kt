/*
 * Hosts the main booster screen. It starts and binds the playback service, requests runtime
 * permissions, asks for an in-app review, and stacks the equalizer and volume screens in one
 * container. A seek bar sized to the music stream's maximum shows the volume, and the volume keys
 * write into the view model's volume LiveData, whose volume and muted values are observed back
 * into the UI. A local broadcast receiver listens for the song info and state-change actions, and
 * a listener is set on the bound service. Helper listener classes receive this activity and reach
 * its state through public fields and the companion's static accessors. onDestroy undoes the
 * binding, the service listener and the receiver that onCreate set up.
 */
package com.example.soundbooster.ui.main

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.example.soundbooster.playback.service.SoundService
import com.example.soundbooster.ui.about.AboutActivity
import app.equalizer.ui.EqualizerFragment
import app.ui.main.EqToggleListener
import app.ui.main.MainReceiver
import app.ui.main.MainServiceListener
import app.ui.main.MaxVolumeWarningListener
import app.ui.main.MuteObserver
import app.ui.main.SeekBarListener
import app.ui.main.TitleResetRunnable
import app.ui.main.VolumeObserver
import app.ui.main.VolumeViewModel
import app.volume.VolumeFragment
import com.example.soundbooster.util.Permissions
import com.example.soundbooster.util.ViewUtils
import com.facebook.adx.feedback.FeedbackActivity
import com.facebook.adx.util.SdkLog
import com.facebook.adx.webview.Webview
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import io.soundboost.studiopro.R
import kotlinx.android.synthetic.main.activity_main.*
import framework.app.base.ads.helper.AdHelper
import unnamed.MediaKeyClickListener
import unnamed.VolumeButtonListener

class MainActivity : AppCompatActivity() {
    private var isServiceBound = false
    lateinit var mainViewModel: VolumeViewModel
    private var soundService: SoundService? = null
    lateinit var audioManager: AudioManager
    /**
     * Zero until onCreate reads the music stream maximum, which also becomes the seek bar's max.
     */
    var maxVolume: Int = 0
    private lateinit var localReceiver: BroadcastReceiver
    /**
     * Set true in onCreate, where the volume screen is the one of the two added fragments left
     * visible.
     */
    var volumeShowing: Boolean = false
    private lateinit var volumeSeekBar: AppCompatSeekBar
    lateinit var songTitleView: TextView
    lateinit var songArtistView: TextView
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * One instance is kept because unbindService must receive the same connection object that was
     * passed to bindService.
     */
    val serviceConnection = SoundServiceConnection()

    /**
     * isServiceBound turns true once bindService succeeds, and onDestroy unbinds only in that
     * case. A disconnected service stays bound, and the system reconnects it.
     */
    inner class SoundServiceConnection : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast assumes the binder is SoundService's LocalBinder and throws otherwise. The
            // listener set below lets the service call back into this activity.
            val binder = service as SoundService.LocalBinder
            soundService = binder.service
            isServiceBound = true
            soundService?.playbackListener = MainServiceListener(this@MainActivity)
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            soundService = null
        }
    }

    /**
     * Each call adds the fragment into nav_host_fragment and pushes a back stack entry. A fragment
     * tagged "Equalizer" is added hidden, so after onCreate's two calls the volume screen is the
     * one shown.
     */
    private fun showFragment(fragment: Fragment, tag: String) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.nav_host_fragment, fragment, tag)
        ft.addToBackStack("BackStack")
        if ("Equalizer" == tag) ft.hide(fragment)
        ft.commit()
    }

    fun updatePlayPauseButton(button: View) {
        // Shows the play icon when no music is active and the pause icon while music plays.
        button.setBackgroundResource(if (!audioManager.isMusicActive) R.drawable.ic_play else R.drawable.ic_pause)
    }

    /**
     * Closes an open drawer first; otherwise it finishes the activity outright and never pops the
     * fragment back stack.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START))
            drawer_layout.closeDrawer(GravityCompat.START)
        else
            finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= 21) {
            window.setBackgroundDrawableResource(R.drawable.bg_main)
        }
        setContentView(R.layout.activity_main)


        // The review flow runs only when the review class is present at runtime. The request
        // completes on the main thread, and its result goes to AdHelper together with the manager
        // and this activity.
        if (!AdHelper.isClassAvailable(
                "com.google.android.play.core.review.ReviewManager"
            )
        ) {
            SdkLog.log("No class: com.google.android.play.core.review.ReviewManager")
        } else {
            val context: Context = applicationContext ?: this
            val reviewManager = ReviewManagerFactory.create(context)
            val reviewRequest: Task<ReviewInfo> = reviewManager.requestReviewFlow()
            val listener = OnCompleteListener<ReviewInfo> { task -> AdHelper.handleReviewResult(reviewManager, this, task) }
            reviewRequest.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener)
        }
        // Each missing permission is requested in its own call with request code 0xC8, which is
        // 200, the code checked in onRequestPermissionsResult. Below API 23 nothing is requested.
        val list = Permissions.requiredPermissions
        if (Build.VERSION.SDK_INT >= 23) {
            for (permission in list) {
                if (!ViewUtils.isGranted(this, permission)) {
                    requestPermissions(arrayOf(permission), 0xC8)
                }
            }
        }
        mainViewModel = ViewModelProvider(this).get(VolumeViewModel::class.java)

        val intent = Intent(this, SoundService::class.java)
        // The service is started in the foreground only when it reports it is not running. Binding
        // follows in both cases, and BIND_AUTO_CREATE creates the service if needed; the
        // connection callback then fills soundService.
        if (!SoundService.isRunning) {
            ContextCompat.startForegroundService(this, intent)
            Log.e("PlayerService", "notplay")
        }
        else
            Log.e("PlayerService", "isplay")
        isServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

        // register BroadcastReceiver
        localReceiver = MainReceiver(this)
        // The receiver gets this activity and handles these two local actions until onDestroy
        // unregisters it.
        val intentFilter = IntentFilter().apply {
            addAction("get_song_info")
            addAction("song_state_change")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(
                localReceiver, intentFilter
        )

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.post(TitleResetRunnable(this))

        toolbar_eq_btn.setOnClickListener(EqToggleListener(this))
        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        // Declares the drawer as the openable layout so that NavigationUI.navigateUp in
        // onSupportNavigateUp can work with it.
        appBarConfiguration = AppBarConfiguration.Builder().setOpenableLayout(drawerLayout).build()
        volumeShowing = true
        // A recreated activity gets both screens back from its saved state.
        if (savedInstanceState == null) {
            showFragment(EqualizerFragment(), "Equalizer")
            showFragment(VolumeFragment(), "Volume")
        }
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        volumeSeekBar = sb_main_change_volume
        // The seek bar runs from 0 to the stream maximum, so one step is one system volume step.
        // With a maximum of 15, progress 15 is full volume.
        volumeSeekBar.max = maxVolume
        volumeSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        volumeSeekBar.setOnSeekBarChangeListener(SeekBarListener(this))
        // The three preset buttons get listeners indexed 0, 1 and 2, and the max button gets a
        // warning listener instead. The media buttons below likewise share one listener class,
        // told apart by 0, 1 and 2.
        btn_main_60.setOnClickListener(
                VolumeButtonListener(0, this)
        )
        btn_main_100.setOnClickListener(VolumeButtonListener(1, this))
        btn_main_160.setOnClickListener(VolumeButtonListener(2, this))
        btn_main_max.setOnClickListener(MaxVolumeWarningListener(this))
        songTitleView = tv_main_song_title
        songArtistView = tv_main_song_artist
        ib_main_song_next.setOnClickListener(MediaKeyClickListener(0, this))
        ib_main_song_previous.setOnClickListener(MediaKeyClickListener(1, this))
        updatePlayPauseButton(ib_main_song_play_pause)
        ib_main_song_play_pause.setOnClickListener(MediaKeyClickListener(2, this))
        tv_main_song_title.isSelected = true
        tv_main_song_artist.isSelected = true
        // Observed last, after audioManager, volumeSeekBar and the song views are assigned, since
        // the observers receive this activity and may read those lateinit fields.
        mainViewModel.volume.observe(this, VolumeObserver(this))
        mainViewModel.muted.observe(this, MuteObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped if the service was never bound, since unbinding a connection that was never
        // bound throws. The service's listener holds this activity, so it is cleared first.
        soundService?.playbackListener = null
        if (isServiceBound) {
            unbindService(serviceConnection)
            isServiceBound = false
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // Volume keys are consumed, so the system does not change the volume itself. The
                // target is one step from the seek bar's progress, so 7 becomes 6 or 8, and it
                // goes to the view model's volume LiveData rather than to the AudioManager. Other
                // keys keep the default handling.
                mainViewModel.volume.value = volumeSeekBar.progress - 1
                return true
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                mainViewModel.volume.value = volumeSeekBar.progress + 1
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each request holds one permission, so grantResults[0] is that permission's result. A
        // granted RECORD_AUDIO turns the equalizer on, any other granted permission changes
        // nothing, and a refusal or empty result shows a toast.
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                for (permission in permissions) {
                    if (android.Manifest.permission.RECORD_AUDIO == permission) {
                        mainViewModel.eqEnabled.value = true
                    }
                }
            } else {
                Toast.makeText(this, "Bạn đã từ chối cấp đủ quyền", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // Falls back to the default up handling when NavigationUI does not handle it.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    fun openPrivacyPolicy(item: MenuItem) {
        Webview.launch(this, getString(R.string.link_privacy_policy))
    }

    fun rateForUs(item: MenuItem) {
        // Tries the store app first, and opens the web store page when no app handles the market
        // scheme.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + packageName
                    )
                )
            )
        }
    }

    fun shareApp(item: MenuItem) {
        val intentShareApp = Intent(Intent.ACTION_SEND).apply { type = "text/plain" }
        // When no app accepts plain-text sends, a toast is shown instead of the chooser. The
        // shared text is the share_content string followed directly by the package name.
        if (intentShareApp.resolveActivity(packageManager) != null) {
            intentShareApp.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            intentShareApp.putExtra(
                Intent.EXTRA_TEXT,
                    getString(R.string.share_content) + packageName
            )
            startActivity(Intent.createChooser(intentShareApp, getString(R.string.share_title)))
        } else {
            Toast.makeText(this, getString(R.string.share_fail_content), Toast.LENGTH_SHORT).show()
        }
    }

    fun toAboutScreen(item: MenuItem) {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    fun writeFeedback(item: MenuItem) {
        FeedbackActivity.start(this)
    }

    companion object {
        @JvmStatic
        fun setVolumeButtonStateOn(activity: MainActivity, btn: Button) {
            when(btn.id) {
                R.id.btn_main_100 -> {
                    btn.setBackgroundResource(R.drawable.btn_main_volume_on_100)

                }
                R.id.btn_main_160 -> {
                    btn.setBackgroundResource(R.drawable.btn_main_volume_on_160)

                }
                R.id.btn_main_60 -> {
                    btn.setBackgroundResource(R.drawable.btn_main_volume_on_60)

                }
                R.id.btn_main_max -> {
                    btn.setBackgroundResource(R.drawable.btn_main_volume_on_max)

                }
                else -> {
                    Log.e("MainActivity", "setVolumeBtnStateOn Failed!!")
                }
            }

        }

        @JvmStatic
        fun setAllVolumeButtonsOff(activity: MainActivity) {
            activity.btn_main_60.setBackgroundResource(R.drawable.btn_main_volume_off_60)
            activity.btn_main_100.setBackgroundResource(R.drawable.btn_main_volume_off_100)
            activity.btn_main_160.setBackgroundResource(R.drawable.btn_main_volume_off_160)
            activity.btn_main_max.setBackgroundResource(R.drawable.btn_main_volume_off_max)
        }

        @JvmStatic
        fun getAudioManager(activity: MainActivity) = activity.audioManager

        @JvmStatic
        fun getMainViewModel(activity: MainActivity) = activity.mainViewModel

    }

}
