// Stand-in for MagicIndicator's IPagerTitleView: a tab title (a View) told when its tab is selected or not.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /**
     * No onEnter/onLeave scroll callbacks here, unlike the library's interface.
     */
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
