// Stand-in for MagicIndicator's IPagerIndicator: a View drawn over the tab strip that follows the pager,
// given the tab title views to measure against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {

    void onPageScrolled(ViewGroup titleContainer, int position, float positionOffset);
}
