/*
 * Shows the app's about screen: the version with its build date, a header capped to part of the
 * display height, and rows that lead to settings screens, help and a menu for copying the version.
 * Dependencies are injected in onAttach, before any other callback uses them. The view binding
 * exists only from onCreateView to onDestroyView, so the scroll listener reads it nullably. Rows
 * marked secure open a PIN check dialog when a PIN is set, handing it the chosen screen and this
 * class's result key. The listener registered in onCreate reads the screen back from the result
 * bundle under the same key and navigates. System back and the toolbar arrow both exit through the
 * router.
 */
package app.about

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.google.android.material.snackbar.Snackbar
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import com.quanovik.tk.R
import app.balance.*
import app.about.DimenUtil.dpToPx
import app.di.AppComponentHolder
import app.dialog.TrackerCheckDialog
import app.extbutton.ExtBtButtonRepository
import com.github.terrakok.cicerone.Router
import app.pin.PinDataHelper
import app.preferences.bundle.ScreenRoutes
import app.server.ServerRepository
import device.settings.DeviceSettings

/**
 * Фрагмент с информацией о приложении и переходами к разделам настроек
 */
class AboutFragment2 : Fragment() {
    /**
     * Репозиторий внешней кнопки
     */
    @Inject
    lateinit var extBtButtonRepository: ExtBtButtonRepository

    /* *
     * Репозиторий серверов
     */
    @Inject
    lateinit var serverRepository: ServerRepository

    /* *
     * Настройки приложения
     */
    @Inject
    lateinit var preferenceManager: DeviceSettings

    /* *
     * Объект для хранения данных о PIN
     */
    @Inject
    lateinit var pinDataHelper: javax.inject.Provider<PinDataHelper>

    /* *
     * Роутер для навигации
     */
    @Inject
    lateinit var router: Router

    /**
     * Resolved on first use, which needs the fragment to be attached. The service lookup may
     * return null, and showCopyMenu then shows nothing.
     */
    private val clipboardManagerLazy by lazy {
        ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Every access through safeBinding or
     * binding!! has to stay inside that window.
     */
    private var binding: AboutBinding? = null

    /**
     * Небезопасная привязка
     */
    private val safeBinding: AboutBinding
        get() = binding!!

    /**
     * Injection runs here, before onCreate, so the router and repositories are ready for the
     * result listener and every view callback. The back callback is tied to this fragment's
     * lifecycle: it is active only while the fragment is at least started, and it is removed on
     * destroy.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Внедрение зависимостей
        AppComponentHolder.Companion.appComponent.injectRequestHelper(this)
        // Обработчик события назад
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    router.exit()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Обработчик возврата на страницу, после указания PIN
        setFragmentResultListener(RESULT_REQUEST_KEY) { _, bundle ->
            val screen = requireNotNull(
                bundle.getSerializable(screenKey) as? ScreenRoutes.PreferenceScreen
            )
            // Runs when a result arrives under RESULT_REQUEST_KEY, the key that bindRowClick gives
            // the PIN dialog. requireNotNull throws if the bundle holds no PreferenceScreen under
            // screenKey.
            router.navigateTo(screen.toScreen())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AboutBinding
            .inflate(inflater, container, false)

        // The header's layout params must be ConstraintLayout params, or the cast below throws.
        val heightBottomSheet = binding?.header
        if (heightBottomSheet != null) {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay
                .getMetrics(metrics)
            // The height is only ever reduced. For example, on a 2000 px tall display the limit is
            // 600 px, so a 700 px header becomes 600 px and a 500 px header is left as it is.
            val height = (metrics.heightPixels * 0.30f).toInt()
            val l = heightBottomSheet.layoutParams
            (l as ConstraintLayout.LayoutParams).apply {
                if (height < this.height) {
                    this.height = height
                    // Setting the params again is what makes the view lay out with the new height.
                    heightBottomSheet.layoutParams = l
                }
            }
        }

        return safeBinding.root
    }

    override fun onDestroyView() {
        // The listener is removed first, while safeBinding can still resolve. Binding is cleared
        // last so the fragment keeps no reference to the destroyed views.
        safeBinding
            .scrollView
            .viewTreeObserver
            .removeOnScrollChangedListener(scrollListener)
        super.onDestroyView()
        binding = null
    }

    /**
     * Слушатель скроллинга для добавления тени к панели
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        // Reads binding nullably and context through let, so a call after the view or the fragment
        // is gone does nothing.
        binding?.apply {
            // A scroll offset of zero or less means the content is at the top, so the toolbar
            // loses its shadow. Any other offset sets the elevation from dpToPx with 4.
            if (scrollView.scrollY <= 0) {
                toolbar.elevation = 0f
            } else {
                this@AboutFragment2.context?.let {
                    toolbar.elevation = dpToPx(it, 4)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val window = requireActivity().window

        // Изменение цвета панелей состояния/навигации
        window.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.system_bars)
        window.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.system_bars)

        // Назад
        safeBinding
            .toolbar
            .setNavigationOnClickListener { goBack(it) }

        // The version label and the copied text both read versionText.
        safeBinding.version.text = versionText

        // Прослушиватель пролистывания
        safeBinding
            .scrollView
            .viewTreeObserver
            .addOnScrollChangedListener(scrollListener)

        safeBinding.apply {
            setOf(logo, appTitle, version).forEach {
                // All three views open the same copy menu, anchored to the view that was tapped.
                it.setOnClickListener(::showCopyMenu)
            }
        }

        // Must run after the binding is inflated, because setupViews reads it with !!.
        setupViews()
    }

    /**
     * The fixed string is parsed as epoch seconds and multiplied by 1000 to get milliseconds. It
     * is then shown as a local date in the device's time zone, using the day, month and year
     * pattern.
     */
    private val buildDate: String
        get() = Instant
            .ofEpochMilli("1731998839".toLong() * 1000L)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .format(DateTimeFormatter.ofPattern("d MMMM yyyy г."))

    /**
     * Recomputed on every read, so the date follows the current time zone.
     */
    private val versionText: String
        get() = buildString {
            append("версия 3.2")
            1
                .takeIf { it > 1 }
                ?.let { append(" ($it)") }
            append(" от $buildDate")
        }

    /**
     * Установить обработчики событий на требуемые элементы
     */
    private fun setupViews() {
        // Основные настройки
        binding!!.settings.rowMain
            .root
            .bindRowClick(
                isSecure = true,
                preferenceProvider = { ScreenRoutes.PreferenceScreen.MAIN },
            )
        // Настройки безопасности
        binding!!.settings.rowSecure
            .root
            .bindRowClick(
                isSecure = true,
                preferenceProvider = { ScreenRoutes.PreferenceScreen.SECURE },
            )
        // Параметры уведомлений
        binding!!.settings.rowNotification
            .root
            .bindRowClick(
                isSecure = true,
                preferenceProvider = { ScreenRoutes.PreferenceScreen.NOTIFICATION },
            )
        // Настройки внешней кнопки
        binding!!.settings.rowExtButton
            .root
            .bindRowClick(
                isSecure = true,
                preferenceProvider = { ScreenRoutes.PreferenceScreen.PRITOK_BTK_01 },
            )
        // Информация для разработчика
        binding!!.settings.rowDeveloper
            .root
            .bindRowClick(
                isSecure = false,
                preferenceProvider = { ScreenRoutes.PreferenceScreen.INFO_DEVELOPER }
            )
        // Справка
        binding!!.settings.rowHelp.root
            .setOnClickListener { openHelpPage(it) }

        // The alert wording is chosen when the hardware button is set to send an alert, and the
        // server master pass wording otherwise. The chosen text fills the main row's summary, next
        // to the formatted balance threshold.
        val serverCodePreferenceKey =
            if (preferenceManager.isHardwareButtonSendAlert())
                R.string.describe_alert
            else
                R.string.describe_tk_03_server_master_pass

        val serverCodeType = requireContext()
            .getString(serverCodePreferenceKey)
        val balanceThreshold = requireContext().getString(
            R.string.summary_balance_threshold,
            (preferenceManager.balance().threshold())
                .formattedRubBalance,
            serverCodeType
        )

        binding!!.settings.rowMain
            .summary
            .setText(balanceThreshold)

        // Описание подключения ПИН
        if (pinDataHelper.get().isPinSet()) {
            // Включаем переключатель и задаём описание
            binding!!.settings.rowSecure.setChecked(true)
            // Only the branch where a PIN is set replaces the summary. With no PIN, the layout's
            // own summary text stays.
            binding!!.settings.rowSecure.summary.text = "ПИН установлен"
        } else {
            // Выключаем переключатель
            binding!!.settings.rowSecure.setChecked(false)
        }

        // Описание подключения внешней кнопки
        // Указываем статус подключения
        binding!!.settings.rowExtButton
            .summary
            .setText(
                if (extBtButtonRepository.isConnected()) {
                    // The connection state is read once, when the views are set up. The text does
                    // not change while the screen stays open.
                    R.string.ext_bt_button_connected
                } else {
                    R.string.ext_bt_button_not_connected
                }
            )
    }

    /**
     * Назад
     */
    private fun goBack(v: View) {
        // Leaves the screen the same way as the back callback registered in onAttach.
        router.exit()
    }

    /**
     * Открытие раздела помощи в режиме онлайн
     */
    private fun openHelpPage(v: View) {
        // If no app can open the online help, or starting the activity throws any other exception,
        // the built-in help screen opens instead.
        try {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://docs.example/mobile/help/tk/3/android/index.html")
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also { intent ->
                ContextCompat.startActivity(requireContext(), intent, null)
            }
        } catch (e: Exception) {
            router.navigateTo(ScreenRoutes.Help.screen())
        }
    }

    /**
     * Установить обработчик перехода на экран настроек
     *
     * @param isSecure     Защищено ли ПИН?
     * @param preferenceProvider поставщик окна настроек
     */
    private fun View.bindRowClick(
        isSecure: Boolean = true,
        preferenceProvider: () -> ScreenRoutes.PreferenceScreen,
    ) {
        // The provider is called on each click, not when the listener is bound. A secure row with
        // a PIN set passes its screen to the PIN dialog, and navigation then happens in the
        // onCreate listener. Every other case, including all non-secure rows, navigates at once.
        setOnClickListener {
            val preference = preferenceProvider()
            Log.d("ttt", preference.toString())
            // Проверяем, что переход защищён
            if (isSecure && pinDataHelper.get().isPinSet()) {
                // Переход защищён, открываем окно проверки ПИН
                TrackerCheckDialog
                    .show(
                        parentFragmentManager,
                        RESULT_REQUEST_KEY,
                        bundleOf(SCREEN_ARG_KEY to preference)
                    )
            } else {
                router.navigateTo(preference.toScreen())
            }
        }
    }

    /**
     * Показать меню для копирования
     */
    private fun showCopyMenu(v: View) {
        // Without a clipboard service the menu is not shown at all.
        val clipboardManager = clipboardManagerLazy ?: return
        PopupMenu(requireContext(), v).apply {
            menuInflater.inflate(R.menu.menu_app_version, menu)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.copy_app_version -> {
                        val builder = requireContext()
                        // The copied text is the app name followed by versionText in brackets.
                        clipboardManager.setPrimaryClip(
                            ClipData.newPlainText(
                                "Версия приложения",
                                "${builder.getString(R.string.app_name)} ($versionText)",
                            )
                        )
                        // Уведомление пользователя о завершении
                        Snackbar.make(
                            requireView(),
                            "Скопирована информация о приложении",
                            Snackbar.LENGTH_SHORT
                        ).show()
                        // Returning true marks the item as handled. Other item ids fall through to
                        // false.
                        true
                    }
                    else -> false
                }
            }
        }.show()
    }

    /**
     * SCREEN_ARG_KEY, used when building the dialog bundle, and screenKey, used when reading the
     * result, return the same string, so both sides match.
     */
    private companion object {
        /**
         * Аргумент типа экрана
         *
         * Значением выступает объект [ScreenRoutes.PreferenceScreen]
         *
         * @see screenKey
         */
        private const val SCREEN_ARG_KEY = "screen"

        /**
         * Ключ обработчика результата для окна проверки ПИН
         */
        private val RESULT_REQUEST_KEY: String = AboutFragment2::class.java.name

        /**
         * Ключ аргумента, который содержит информацию о типе открываемого экрана при верной ПИН
         */
        val screenKey: String
            get() = SCREEN_ARG_KEY
    }
}
