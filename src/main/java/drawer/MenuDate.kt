package drawer

import java.util.Date

/** The date of a menu entry. */
class MenuDate(val date: Date)
