// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// the indicator drawn under a CommonNavigator's titles. It gets the titles' bounds (onPositionDataProvide,
// after every layout, in the coordinates of the indicator view) and the pager's events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
