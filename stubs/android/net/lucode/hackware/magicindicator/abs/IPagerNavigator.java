/* Stand-in for MagicIndicator (not served): a small working tab strip that follows a ViewPager. */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
