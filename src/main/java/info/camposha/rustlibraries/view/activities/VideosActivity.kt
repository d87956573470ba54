/*
 * Shows AppState.filteredItems in a ViewPager and builds the drawer that moves it. onCreate adds a
 * home entry, then one group per year, newest year first, with that year's child entries when the
 * group is expanded, then one entry per page title. The titles list is shared: the title entries
 * are added for whatever it holds at that point, while the adapter reads it on every call. Each
 * page is a TextView listing pageVideos for its title, and every drawer entry runs its action and
 * then closes the drawer.
 */
package info.camposha.rustlibraries.view.activities

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.PagerAdapter
import app.base.BaseActivity
import app.databinding.VideosPagerBinding
import app.settings.AppState
import app.settings.ResourceParser
import app.ui.handlers.ConfigureHomeTabAction
import app.ui.handlers.DialogConfirmListener
import app.ui.handlers.DismissClickListener
import app.ui.handlers.EmptyClickListener
import app.ui.handlers.ExpandableGroupBuilder
import app.ui.handlers.MenuIconProvider
import app.ui.handlers.TabItemBuilder
import drawer.ExpandablePagerItem
import drawer.MenuDate
import drawer.PrimaryPagerItem
import info.camposha.rustlibraries.R
import items.BaseItem
import items.IconItem

/** The selected videos in a pager, one page per title, with the drawer that moves it. */
class VideosActivity : BaseActivity() {
    @JvmField var binding: VideosPagerBinding? = null
    @JvmField val titles = ArrayList<String>()
    @JvmField var currentPage = 0
    @JvmField var currentTitle = ""
    @JvmField var selectedPosition = 0
    @JvmField var selectedTitle = ""
    /**
     * The handler is bound to the main looper, so whatever is posted to it runs on the UI thread.
     */
    @JvmField var handler: Handler? = null
    /**
     * The list is taken from AppState once, when the activity is constructed.
     */
    private val videos = AppState.filteredItems

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(Looper.getMainLooper())
        binding = VideosPagerBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Taps on the drawer's empty space stop there instead of reaching the page below.
        binding!!.menu.setOnClickListener(EmptyClickListener())
        // The title is the first extra, or null when there are none.
        title = extras.firstOrNull()
        val home = PrimaryPagerItem()
        // ConfigureHomeTabAction sets the entry up first; the name is then overwritten with the
        // Home string.
        ConfigureHomeTabAction(this).invoke(home)
        home.item.name = getString(R.string.home)
        addMenuEntry(home.item)
        // Videos are grouped by their year as text, and reverseOrder sorts the keys descending, so
        // "2023" comes before "2021".
        val years = videos.groupBy { ResourceParser.getYear(ResourceParser.parseDate(it.date)).toString() }.toSortedMap(reverseOrder())
        for (year in years.entries) {
            val group = ExpandablePagerItem()
            group.item.name = year.key
            ExpandableGroupBuilder(year, this).invoke(group)
            addMenuEntry(group.item)
            // Children of an expanded group get 1 January of that year as their date ("2023" gives
            // "2023-01-01"), which picks their icon through MenuIconProvider.
            if (group.item.expanded) group.children.forEach { addMenuEntry(it.item, MenuDate(ResourceParser.parseDate(year.key + "-01-01"))) }
        }
        titles.forEachIndexed { page, label -> addMenuEntry(PrimaryPagerItem().also { TabItemBuilder(this, page, label).invoke(it); it.item.name = label }.item) }
        binding!!.pager.adapter = object : PagerAdapter() {
            override fun getCount() = titles.size
            // Each page's view is the object that instantiateItem returns, so an identity check is
            // enough.
            override fun isViewFromObject(view: View, page: Any) = view === page
            override fun getPageTitle(position: Int) = titles[position]
            override fun instantiateItem(container: ViewGroup, position: Int) = TextView(this@VideosActivity).apply {
                // Each video shows as its title and date, with a blank line between videos.
                text = pageVideos(titles[position]).joinToString("\n\n") { it.title + "\n" + it.date }
                setPadding(32, 32, 32, 32)
                container.addView(this)
            }
            // The page removed is the same view that instantiateItem added.
            override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
        }
    }

    /** The videos of a page: every one, newest first, on "Latest", else those of the page's date. */
    fun pageVideos(label: String) = if (label == getString(R.string.latest)) videos.sortedByDescending { it.date }
        else videos.filter { ResourceParser.formatDate(this, it.date) == label }

    private fun addMenuEntry(item: BaseItem, date: MenuDate? = null) {
        val entry = TextView(this)
        entry.text = item.name
        // The left padding is 32 pixels per level: entries that are not IconItem count as level 1
        // (32 pixels), and level 3 gives 96.
        entry.setPadding(32 * ((item as? IconItem)?.level ?: 1), 24, 24, 24)
        entry.setTextColor((item as? IconItem)?.contentColor?.color(this) ?: Color.WHITE)
        val accent = item.accentColor?.color(this) ?: Color.WHITE
        // An entry given a date gets its icon from MenuIconProvider by resource id; otherwise an
        // IconItem's own icon is drawn in the accent colour, white by default.
        if (date != null) entry.setCompoundDrawablesWithIntrinsicBounds(MenuIconProvider().iconOf(date, item.name), 0, 0, 0)
        else (item as? IconItem)?.icon?.let { entry.setCompoundDrawablesWithIntrinsicBounds(it.drawable(this, accent), null, null, null) }
        // An entry without an action only closes the drawer.
        entry.setOnClickListener { view ->
            item.action?.handle(view)
            binding!!.drawer.closeDrawers()
        }
        binding!!.menu.addView(entry)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The only item here is Reload, so onOptionsItemSelected treats any selection as a reload
        // request.
        menu.add(R.string.reload)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Yes hands off to DialogConfirmListener in mode 1; No dismisses the dialog.
        AlertDialog.Builder(this).setTitle(R.string.reload).setMessage(R.string.reload_prompt_msg)
            .setPositiveButton(R.string.yes, DialogConfirmListener(this, 1)).setNegativeButton(R.string.no, DismissClickListener(0)).show()
        return true
    }
}
