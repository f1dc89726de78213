package com.example.soundbooster.utils

import android.app.Application
import android.content.Context

class GlobalApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        lateinit var appContext: Context
    }
}
