/*
 * A top-level drawer entry built on a fresh IconItem.
 */
package drawer

import items.IconItem
import pager.PagerItem

class PrimaryPagerItem : PagerItem(IconItem())
