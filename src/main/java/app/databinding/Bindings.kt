/*
 * Binds two layouts to typed view fields: each class looks up its views once, when it is
 * constructed. Its static inflate creates the layout with no parent, so the caller must attach
 * root to a container itself.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import info.camposha.rustlibraries.R

/** The views of cards.xml on the playlists screen. */
class PlaylistsBinding(@JvmField val root: View) {
    /**
     * The fields are non-null, so a layout that lacks any of these ids makes construction throw
     * instead of yielding a null view.
     */
    @JvmField val bg: LinearLayoutCompat = root.findViewById(R.id.bg)
    @JvmField val cards: LinearLayout = root.findViewById(R.id.cards)

    companion object {
        // With a null parent, the root's XML layout params take effect only once the caller adds
        // root to a container.
        @JvmStatic fun inflate(inflater: LayoutInflater) = PlaylistsBinding(inflater.inflate(R.layout.cards, null))
    }
}

/** The views of videos_pager.xml. */
class VideosPagerBinding(@JvmField val root: View) {
    @JvmField val drawer: DrawerLayout = root.findViewById(R.id.drawer)
    @JvmField val pager: ViewPager = root.findViewById(R.id.pager)
    @JvmField val menu: LinearLayout = root.findViewById(R.id.menu)

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = VideosPagerBinding(inflater.inflate(R.layout.videos_pager, null))
    }
}
