package cn.addapp.pickers.listeners;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/**
 * Stand-in for the addapp pickers library's OnLinkageListener: told the address picked.
 */
public interface OnLinkageListener {
    void onAddressPicked(Province province, City city, County county);
}
