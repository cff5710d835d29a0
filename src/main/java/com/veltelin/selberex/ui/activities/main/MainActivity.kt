/*
 * Hosts the country-selection screen: onCreate builds the view model, its five observers and the
 * locale objects from one shared AppSettingsStore, then styles the title and starts a remote
 * config fetch. Both fetchRemoteConfig and selectCountry set the loading state and publish the
 * same widget-id list on navigationState before starting asynchronous work, whose results come
 * back through a ViewHolderWrapper or MainResponseTask callback. The lateinit fields are set only
 * in onCreate, so the other methods rely on it having run.
 */
package com.veltelin.selberex.ui.activities.main

import app.adapters.OptionsAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.selberex.wrapper.ViewHolderWrapper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veltelin.selberex.BaseApplication
import com.veltelin.selberex.R
import com.veltelin.selberex.databinding.ActivityMainBinding
import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment
import app.telemetry.MultiRoleHandler
import app.viewmodel.ViewModelFactory
import app.languagesettings.LocaleManager
import app.selberex.main.MainActivityObserver
import app.selberex.main.MainResponseTask
import app.selberex.main.MainViewModel
import app.push.AppSettingsStore
import app.push.CountryList
import app.push.CountryRepository
import app.push.NotificationHelper
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.logging.AppLogger
import java.util.ArrayList

/**
 * Main activity - host for MessageWidgetFragment
 */
open class MainActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivityMainBinding
    lateinit var viewModel: MainViewModel
    /**
     * Nullable because the lookup by id yields null when no fragment has that id.
     */
    @JvmField var messageWidget: MessageWidgetFragment? = null
    lateinit var countryAdapter: OptionsAdapter

    // Locale management
    lateinit var appSettingsStore: AppSettingsStore
    lateinit var translations: CountryRepository
    lateinit var countrySelector: CountryRepository
    lateinit var localeManager: LocaleManager

    companion object {
        const val INITIAL_STATE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Version specific setup, done before super.onCreate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Both branches install the splash screen, which has to happen before super.onCreate.
            installSplashScreen()
        } else {
            installSplashScreen()
        }

        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Log event
        AppLogger.logEvent("onCreate", "app.lendapp.example | MainActivity")

        viewModel = ViewModelProvider(this, ViewModelFactory(
            applicationContext, 1)
        ).get(MainViewModel::class.java) as MainViewModel
        // Each LiveData gets its own observer, told apart only by the index 0 to 4; all are bound
        // to this activity's lifecycle.
        viewModel.viewState.observe(this, MainActivityObserver(this, 0))
        viewModel.errorMessage.observe(this, MainActivityObserver(this, 1))
        viewModel.navigationState.observe(this, MainActivityObserver(this, 2))
        viewModel.countries.observe(this, MainActivityObserver(this, 3))
        viewModel.activeCountry.observe(this, MainActivityObserver(this, 4))

        // Get fragment reference
        messageWidget = supportFragmentManager.findFragmentById(R.id.messageWidgetFragment) as MessageWidgetFragment?

        // Initialize Locale
        appSettingsStore = AppSettingsStore(applicationContext, 7)
        // Both repositories and localeManager need appSettingsStore, so it has to be created
        // first; translations comes from getInstance, while countrySelector is built from the
        // store alone.
        translations = CountryRepository.getInstance(applicationContext, appSettingsStore)
        countrySelector = CountryRepository.fromStore(appSettingsStore)
        localeManager = LocaleManager.of(appSettingsStore, countrySelector)

        // A boolean extra in the launching intent overrides the stored logging flag and is
        // persisted, so later launches without the extra keep it.
        val extras = intent.extras
        if (extras != null && extras.containsKey("RELEASE_VERSION_LOGGING_ENABLED")) {
            val state = extras.getBoolean("RELEASE_VERSION_LOGGING_ENABLED", false)
            val store = appSettingsStore.preferences.edit()
            store.putBoolean("RELEASE_VERSION_LOGGING_ENABLED", state)
            store.apply()
        }
        // Read back from preferences so the global flag holds either the new extra or an earlier
        // saved value.
        BaseApplication.releaseVersionLoggingEnabled = appSettingsStore.preferences.getBoolean(
            "RELEASE_VERSION_LOGGING_ENABLED", false)
        if (BaseApplication.releaseVersionLoggingEnabled)
            // When logging is on, the thread running onCreate pauses for 3000 ms before the rest
            // of setup.
            SystemClock.sleep(3000)

        binding.continueButton.setOnClickListener(this)

        // Apply current language
        val lang = localeManager.settingsStore.preferences.getString("APP_INTERFACE_LANGUAGE", null)
            ?: "en"
        localeManager.setLanguage(this, null, lang)

        // Initialize country selection adapter
        countryAdapter = OptionsAdapter(applicationContext, this, ArrayList<Any>())
        binding.recycler.adapter = countryAdapter
        binding.recycler.isNestedScrollingEnabled = false
        binding.recycler.layoutManager = GridLayoutManager(this, 3) // Show countries in a grid

        AppLogger.setupWindow(window, binding.contentLayout)

        binding.continueButton.text = translations.translate("continue_forward")

        // Both highlight strings must occur in the translated title, since indexOf returns -1
        // otherwise and setSpan rejects a negative start; only the first match is coloured. For
        // the title Choose your country with highlight your, the span covers 7 to 11.
        translations.translate("country_selection_title").apply {
            val h1 = translations.translate("country_selection_title_highlight_1")
            val h2 = translations.translate("country_selection_title_highlight_2")
            val start1 = indexOf(h1)
            val end1 = start1 + h1.length
            val start2 = indexOf(h2)
            val end2 = start2 + h2.length

            SpannableString(this).also {
                it.setSpan(ForegroundColorSpan(getColor(R.color.brand)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(ForegroundColorSpan(getColor(R.color.brand)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.title.text = it
            }
        }

        viewModel.hasNotificationPermission = NotificationHelper.areNotificationsEnabled(this)
        // Runs last because it sets the loading state and publishes the widget-id request.
        fetchRemoteConfig()
    }

    /**
     * An intent delivered to the existing instance only switches the view back to country
     * selection; its extras are not read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.setViewState("VIEW_STATE_COUNTRY_SELECTION")
    }

    /**
     * Only the continue button is handled; it logs the click and refetches remote config, as
     * onCreate does.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.continueButton -> {
                AppLogger.logClick(view)
                fetchRemoteConfig()
            }
        }
    }

    /**
     * Trigger remote config fetch from Firebase.
     *
     * The fetched values are activated before the completion callback runs.
     */
    fun fetchRemoteConfig() {
        // Set state to loading
        viewModel.setViewState("VIEW_STATE_LOADING")

        // Pass the requested ids to the view model
        ArrayList<String>().apply {
            // The error widget id always comes first, followed by the ids from CountryList.
            add("MAIN_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID")
            addAll(CountryList.messageWidgetIds())
            viewModel.navigationState.value = this
        }

        // Get remote config SDK singleton
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        // Fetch remote config from Firebase and activate it
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, ViewHolderWrapper(27, this))
    }

    // UI event: country selected
    fun selectCountry(code: String?, animate: Boolean) {
        // Set country local
        countrySelector.setCountry(this, code, animate)
        // Show loading and request data for the selected country
        viewModel.setViewState("VIEW_STATE_LOADING")
        // Read after setCountry has run; the cast allows null, which is passed to
        // fetchDynamicTexts as is.
        val country = viewModel.countryRepository.countryId as String?
        ArrayList<String>().apply {
            add("MAIN_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID")
            addAll(CountryList.messageWidgetIds())
            viewModel.navigationState.value = this
        }
        // The response goes to a MainResponseTask bound to the view model with index 2, while the
        // remote config path completes through ViewHolderWrapper.
        viewModel.executor.fetchDynamicTexts(MainResponseTask(viewModel, 2), country)
    }
}
