/* Stand-in for MagicIndicator (not served): a small working tab strip that follows a ViewPager. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {
    /** The title at position in titleContainer is now the selected one. */
    void onPageSelected(LinearLayout titleContainer, int position);
}
